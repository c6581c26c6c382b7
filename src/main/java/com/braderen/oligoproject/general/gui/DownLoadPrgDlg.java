package com.braderen.oligoproject.general.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Shows that a download or search task is running and lets the user cancel it. The dialog
 * closes by itself when the task is done; the task tells it through Progress.
 */
public class DownLoadPrgDlg extends JDialog
{
	/** What a task running under this dialog tells it. */
	public interface Progress
	{
		boolean isDone();

		void cancel();
	}

	private final Object itsTask;
	private int itsOption = JOptionPane.OK_OPTION;

	/** aTask runs on its own thread; it is watched when it is a Progress. */
	public DownLoadPrgDlg(TopFrame aParent, Object aTask, String aTitle)
	{
		super(aParent, aTitle, true);
		itsTask = aTask;
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> {
			itsOption = JOptionPane.CANCEL_OPTION;
			if (itsTask instanceof Progress)
			{
				((Progress) itsTask).cancel();
			}
			setVisible(false);
		});
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(aTitle), BorderLayout.NORTH);
		panel.add(bar, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(cancel);
		panel.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(panel);
		pack();
		setLocationRelativeTo(aParent);
	}

	/**
	 * Shows the dialog until the task is done or cancelled; CANCEL_OPTION when the user
	 * cancelled, otherwise OK_OPTION.
	 */
	public int showDownLoadPrgDlg()
	{
		if (itsTask instanceof Progress && ((Progress) itsTask).isDone())
		{
			return itsOption;
		}
		Timer timer = new Timer(200, e -> {
			if (itsTask instanceof Progress && ((Progress) itsTask).isDone())
			{
				setVisible(false);
			}
		});
		timer.start();
		setVisible(true);
		timer.stop();
		dispose();
		return itsOption;
	}
}
