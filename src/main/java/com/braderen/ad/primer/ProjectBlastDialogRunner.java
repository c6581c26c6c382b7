package com.braderen.ad.primer;

import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;

import javax.swing.SwingUtilities;

/** Shows the progress dialog of a project BLAST; it closes when the task is done. */
class ProjectBlastDialogRunner implements Runnable {

	private final DownLoadPrgDlg itsDlg;

	ProjectBlastDialogRunner(BlastActionHandler aHandler, DownLoadPrgDlg aDlg) {
		itsDlg = aDlg;
	}

	public void run() {
		SwingUtilities.invokeLater(() -> itsDlg.showDownLoadPrgDlg());
	}
}
