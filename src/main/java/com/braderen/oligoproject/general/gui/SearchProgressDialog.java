/*
 * A modal dialog that polls a SearchJob every 150 ms with a Swing timer. Each tick refreshes the
 * stage label, the progress bar and the finished and failed counts. When the job reports done, the
 * tick stops the timer and hides and disposes the dialog, which ends the blocking showDlg() call.
 * Cancel only asks the job to cancel, so the dialog stays open until the job itself reports done.
 * The window close button does nothing.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.SearchJob;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Modal progress of a running search job. showDlg() returns when the job is done; Cancel stops
 * the job (the search ends at its next check) and the dialog waits for it to finish.
 */
public class SearchProgressDialog extends JDialog {

	private SearchJob itsJob;
	private boolean isUpdateWhileMux = false;
	private JProgressBar itsBar = new JProgressBar();
	private JLabel itsStageLbl = new JLabel(" ");
	private JLabel itsCountLbl = new JLabel(" ");
	private JButton itsCancelBtn = new JButton("Cancel");
	/**
	 * Created in the constructor but started only by showDlg().
	 */
	private Timer itsTimer;

	public SearchProgressDialog(Frame aFrame, SearchJob aJob) {
		super(aFrame, aJob.getName(), true);
		itsJob = aJob;
		itsBar.setStringPainted(true);
		itsCancelBtn.addActionListener(e -> {
			itsJob.cancel();
			// Disabled so cancel is requested once; the dialog still waits for the job to report
			// done.
			itsCancelBtn.setEnabled(false);
		});
		JPanel pnl = new JPanel(new GridLayout(0, 1, 4, 4));
		pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnl.add(itsStageLbl);
		pnl.add(itsBar);
		pnl.add(itsCountLbl);
		JPanel btnPnl = new JPanel();
		btnPnl.add(itsCancelBtn);
		getContentPane().add(pnl, BorderLayout.CENTER);
		getContentPane().add(btnPnl, BorderLayout.SOUTH);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(360, 170);
		setLocationRelativeTo(aFrame);
		itsTimer = new Timer(150, e -> refresh());
	}

	/** Keeps the dialog showing progress while the found oligos are multiplexed. */
	public void setUpdateWhileMux(boolean aFlag) {
		isUpdateWhileMux = aFlag;
	}

	public boolean isCanceled() {
		return itsJob.isCanceled();
	}

	private void refresh() {
		if (itsJob.isDone()) {
			itsTimer.stop();
			setVisible(false);
			dispose();
			return;
		}
		// Stage 1 reads "Multiplexing..." only after setUpdateWhileMux(true); otherwise every
		// stage reads "Searching...".
		boolean mux = itsJob.getStage() == 1 && isUpdateWhileMux;
		itsStageLbl.setText(mux ? "Multiplexing..." : "Searching...");
		// While multiplexing, the bar animates instead of showing a fraction.
		itsBar.setIndeterminate(mux);
		// The maximum is at least 1, so a job reporting 0 still gives a valid range, shown as 0%.
		itsBar.setMaximum(Math.max(1, itsJob.getMaxValue()));
		itsBar.setValue(itsJob.getCurrentValue());
		itsCountLbl.setText("Finished: " + itsJob.getFinished() + "   Failed: " + itsJob.getFailed());
	}

	public void showDlg() {
		// A job that is already done returns at once, without showing the dialog.
		if (itsJob.isDone()) {
			return;
		}
		// Started before setVisible(true) because the modal call blocks until refresh() hides the
		// dialog.
		itsTimer.start();
		setVisible(true);
	}
}
