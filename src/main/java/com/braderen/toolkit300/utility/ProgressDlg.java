package com.braderen.toolkit300.utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import com.braderen.common.general.data.ProgressModel;

/**
 * A modal dialog that shows a job's progress and closes when the job is done. With a cancel
 * button, pressing it interrupts the job.
 */
public class ProgressDlg extends JDialog {
	private final ProgressModel itsModel;

	public ProgressDlg(Object aParent, ProgressModel aModel, String aTitle, boolean isCancelable) {
		super(ownerOf(aParent), aTitle, ModalityType.APPLICATION_MODAL);
		itsModel = aModel;
		JProgressBar aBar = new JProgressBar(aModel);
		aBar.setIndeterminate(aModel.getMaximum() == aModel.getMinimum());
		aBar.setStringPainted(!aBar.isIndeterminate());
		JLabel aMessage = new JLabel(aModel.getMessage() + " ");
		JPanel aPanel = new JPanel(new BorderLayout(5, 5));
		aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		aPanel.add(aMessage, BorderLayout.NORTH);
		aPanel.add(aBar, BorderLayout.CENTER);
		if (isCancelable) {
			JButton aCancelBtn = new JButton("Cancel");
			aCancelBtn.addActionListener(e -> aModel.interrupt());
			aPanel.add(aCancelBtn, BorderLayout.EAST);
		}
		setContentPane(aPanel);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		aModel.addChangeListener(e -> SwingUtilities.invokeLater(() -> {
			aMessage.setText(aModel.getMessage() + " ");
			if (aModel.isDone())
				dispose();
		}));
		pack();
		setSize(Math.max(getWidth(), 350), getHeight());
		setLocationRelativeTo(getOwner());
	}

	static Window ownerOf(Object aParent) {
		if (aParent instanceof Window)
			return (Window) aParent;
		return aParent instanceof Component ? SwingUtilities.getWindowAncestor((Component) aParent) : null;
	}

	/** Shows the dialog until the job is done; returns at once if it is done already. */
	public void showDlg() {
		if (!itsModel.isDone())
			setVisible(true);
	}
}
