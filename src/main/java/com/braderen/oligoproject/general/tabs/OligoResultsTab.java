package com.braderen.oligoproject.general.tabs;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.List;

/**
 * A results tab of the main frame: the frame, the model of the tab's results table, and the
 * mutant bases and position of a variant (feature) of the first selected sequence.
 */
public abstract class OligoResultsTab {
	protected TopFrame frame;
	protected PDefaultTableModel resultsTableModel;

	public OligoResultsTab(TopFrame aFrame) {
		frame = aFrame;
	}

	public PDefaultTableModel getCaptureModel() {
		return resultsTableModel;
	}

	/** The mutant bases of the variant, "" when there is none. */
	public String getMutantBases(int aFeatureNo) {
		SeqVariant variant = getVariant(aFeatureNo);
		return variant == null ? "" : variant.getSnpBase();
	}

	/** The 1-based position of the variant, -1 when there is none. */
	public int getMutantPosition(int aFeatureNo) {
		SeqVariant variant = getVariant(aFeatureNo);
		return variant == null ? -1 : variant.getStart();
	}

	private SeqVariant getVariant(int aFeatureNo) {
		List seqInfoList = frame.getSelectedSeqInfo();
		if (seqInfoList.isEmpty())
			return null;
		return DataAccess.getSnpDao().getVariant(((SequenceInfo) seqInfoList.get(0)).getSeqId(), aFeatureNo);
	}
}
