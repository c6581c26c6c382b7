package com.braderen.pp.multiplexing.actions;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.ProgressModel;

import java.util.List;

/**
 * Writes the selected multiplex set with the export dialog's settings, off the event thread, and
 * ends the progress model so its dialog closes. Primer columns go with types that have primers,
 * tag columns with sets that carry tags.
 */
class ExportSetTask extends Thread
{
	private MultiplexSetActions itsController;
	private ExportDlg itsDlg;
	private ProgressModel itsModel;
	private List itsSeqList;
	private int itsType;
	private boolean isOverlapExist;
	private boolean hasReplace;

	ExportSetTask(MultiplexSetActions aController, ExportDlg aDlg, ProgressModel aModel, List aSeqList, int aType, boolean aOverlapExist, boolean aHasReplace)
	{
		itsController = aController;
		itsDlg = aDlg;
		itsModel = aModel;
		itsSeqList = aSeqList;
		itsType = aType;
		isOverlapExist = aOverlapExist;
		hasReplace = aHasReplace;
	}

	public void run()
	{
		try {
			itsController.exportSetData(itsDlg.getExportInfo(), itsModel, itsSeqList, itsType, isOverlapExist, hasReplace);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			itsModel.setDone();
		}
	}
}
