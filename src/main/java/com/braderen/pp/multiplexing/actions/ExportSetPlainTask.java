/*
 * Adds nothing to ExportSetTask: the constructor hands every argument to the base task unchanged,
 * so the export runs exactly as there.
 */
package com.braderen.pp.multiplexing.actions;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.ProgressModel;

import java.util.List;

/**
 * ExportSetTask for sets without tags.
 */
class ExportSetPlainTask extends ExportSetTask
{
	ExportSetPlainTask(MultiplexSetActions aController, ExportDlg aDlg, ProgressModel aModel, List aSeqList, int aType, boolean aOverlapExist, boolean aHasReplace)
	{
		super(aController, aDlg, aModel, aSeqList, aType, aOverlapExist, aHasReplace);
	}
}
