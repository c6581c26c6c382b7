package com.braderen.oligoproject.general.search;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * A search that may also evaluate given oligos: the evaluate-and-multiplex dialogs pass the
 * evaluated sequences with their oligo properties, and whether no sequence was chosen for design.
 */
public abstract class SequenceSearchTask extends AbstractSearch {

	protected List itsSeqAndOligoPropsInfoList;
	protected boolean isNoSelSeqForDesign = false;

	public SequenceSearchTask(List aSelSeqInfoList, SearchJob aJob, ReactionConditions aRConds, TableModel aTableModel) {
		super(aSelSeqInfoList, aJob, aRConds, aTableModel);
	}

	public void setSeqAndOligoPropsInfoList(List aList) {
		itsSeqAndOligoPropsInfoList = aList;
	}

	public void setNoSelSeqForDesign(boolean aFlag) {
		isNoSelSeqForDesign = aFlag;
	}
}
