/*
 * Meant to run off the event thread: it blocks in the task, then queues one event-thread step that
 * reports the outcome and refreshes the frame.
 */
package com.braderen.ad.primer;

import com.braderen.common.general.utility.MessageDialog;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.action.ProjectBlastTask;
import com.braderen.oligoproject.general.gui.ViewLog;

import javax.swing.SwingUtilities;

/** Runs a project BLAST, then reports a failure and shows the results of the selection. */
class ProjectBlastRunner implements Runnable {

	private final BlastActionHandler itsHandler;

	private final ProjectBlastTask itsTask;

	ProjectBlastRunner(BlastActionHandler aHandler, ProjectBlastTask aTask) {
		itsHandler = aHandler;
		itsTask = aTask;
	}

	public void run() {
		// The task runs on the calling thread, and the reporting below touches Swing, so it is
		// queued to the event thread.
		itsTask.run();
		SwingUtilities.invokeLater(() -> {
			if (itsTask.hasError()) {
				MessageDialog.showDlg(itsTask.getErrorMessage());
			} else if (OligoApp.itsMessageDoc.getLength() != 0) {
				new ViewLog(itsHandler.getTopFrame()).showLog(false);
			}
			// Every branch reaches this point, so the results are shown again and the status is
			// reset even after an error.
			itsHandler.getTopFrame().showResultsPerSeq();
			itsHandler.getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		});
	}
}
