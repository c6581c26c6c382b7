package com.braderen.pp.captureprobe.actions;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.ProgressModel;

import java.util.List;

/**
 * The export worker used when some of the results have amplification primers (search kinds 1 and 3).
 */
public class CaptureProbeExportWorkerAlt extends CaptureProbeExportWorker {

	public CaptureProbeExportWorkerAlt(CaptureProbeResultsTab aTab, ExportDlg aDlg, ProgressModel aModel,
			List aSeqInfoList, boolean aOnlySelected, int aSearchKind) {
		super(aTab, aDlg, aModel, aSeqInfoList, aOnlySelected, aSearchKind);
	}
}
