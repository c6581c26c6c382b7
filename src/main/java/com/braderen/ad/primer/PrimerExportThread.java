package com.braderen.ad.primer;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.ProgressModel;

import java.util.List;

/**
 * Runs a primer export off the event thread: per mutant when the selection holds mutations,
 * otherwise per sequence. The progress model is done when the export ends, however it ends.
 */
class PrimerExportThread extends Thread {

	private PrimerSearchManager itsManager;
	private ExportDlg itsDlg;
	private ProgressModel itsModel;
	private List itsSeqList;
	private boolean isMultipleSnps;

	PrimerExportThread(PrimerSearchManager aManager, ExportDlg aDlg, ProgressModel aModel, List aSeqList, boolean aMultipleSnps) {
		itsManager = aManager;
		itsDlg = aDlg;
		itsModel = aModel;
		itsSeqList = aSeqList;
		isMultipleSnps = aMultipleSnps;
	}

	public void run() {
		try {
			if (isMultipleSnps) {
				itsManager.exportOligosForSet(itsDlg.getExportInfo(), itsModel, itsSeqList, false);
			} else {
				itsManager.exportOligos(itsDlg.getExportInfo(), itsModel, itsSeqList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			itsModel.setDone();
		}
	}
}
