/*
 * Runs the results tab's export on a separate thread with the dialog's export settings, and marks
 * the progress model done when the export ends.
 */
package com.braderen.pp.captureprobe.actions;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.ProgressModel;

import java.util.List;

/**
 * Writes the capture probe export chosen in the export dialog on its own thread, then ends the
 * progress.
 */
public class CaptureProbeExportWorker extends Thread {
	private CaptureProbeResultsTab itsTab;
	private ExportDlg itsDlg;
	private ProgressModel itsModel;
	private List itsSeqInfoList;
	private boolean isOnlySelected;
	private int itsSearchKind;

	public CaptureProbeExportWorker(CaptureProbeResultsTab aTab, ExportDlg aDlg, ProgressModel aModel,
			List aSeqInfoList, boolean aOnlySelected, int aSearchKind) {
		itsTab = aTab;
		itsDlg = aDlg;
		itsModel = aModel;
		itsSeqInfoList = aSeqInfoList;
		isOnlySelected = aOnlySelected;
		itsSearchKind = aSearchKind;
	}

	public void run() {
		try {
			itsTab.exportResults(itsDlg.getExportInfo(), itsModel, itsSeqInfoList, isOnlySelected, itsSearchKind);
		} finally {
			// In a finally block, so the progress is closed even if the export throws.
			itsModel.setDone();
		}
	}
}
