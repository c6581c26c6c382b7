package com.braderen.oligoproject.general.search;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.general.database.DataAccess;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Base of the oligo searches. analyze() starts execute() on its own thread and returns at once,
 * so the caller can show the progress dialog that follows the job; the job is marked done when
 * execute() ends, however it ends. Progress runs over the sum of the sequences' weights.
 */
public abstract class AbstractSearch implements Runnable {

	protected List itsSelSeqInfoList;
	protected SearchJob itsSearchPrgModel;
	protected ReactionConditions itsRConds;
	protected TableModel itsTableModel;
	protected int itsAnalysisType = 0;
	protected SequenceInfo itsSelSeqInfo;

	public AbstractSearch(List aSelSeqInfoList, SearchJob aJob, ReactionConditions aRConds, TableModel aTableModel) {
		itsSelSeqInfoList = aSelSeqInfoList;
		itsSearchPrgModel = aJob;
		itsRConds = aRConds;
		itsTableModel = aTableModel;
	}

	/** The search itself; runs on the search thread. */
	public abstract void execute();

	public void analyze() {
		int total = 0;
		for (Iterator it = itsSelSeqInfoList.iterator(); it.hasNext();) {
			total += Math.max(1, ((SequenceInfo) it.next()).getWeight());
		}
		itsSearchPrgModel.setMaxValue(total);
		Thread thread = new Thread(this, "OligoSearch");
		thread.setPriority(Thread.NORM_PRIORITY - 1);
		thread.start();
	}

	public void run() {
		try {
			execute();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			itsSearchPrgModel.setDone();
		}
	}

	public List getSelSeqInfoList() {
		return itsSelSeqInfoList;
	}

	public SequenceInfo getSelectedSeqInfo() {
		return itsSelSeqInfo;
	}

	public void setSelectedSeqInfo(SequenceInfo aInfo) {
		itsSelSeqInfo = aInfo;
	}

	/** The bases of a project sequence, upper case. */
	public String getSeqFromDB(int aSeqId) {
		String seq = DataAccess.getSequenceLookup().getSequence(aSeqId);
		return seq == null ? "" : seq.toUpperCase();
	}
}
