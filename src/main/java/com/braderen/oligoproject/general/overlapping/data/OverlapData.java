package com.braderen.oligoproject.general.overlapping.data;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Overlapping amplicons of one alternate of a multiplex set: where one template is in the set
 * more than once (several features), the products whose template intervals overlap would form
 * extra products in the multiplex. A result row: sequence, feature 1, product 1, feature 2,
 * product 2, overlap (bp).
 */
public class OverlapData
{
	private TopFrame itsFrame;
	private MultiplexSet itsSet;
	private List itsAmplicons = new ArrayList();
	private List itsResults = new ArrayList();

	public OverlapData(TopFrame aFrame, MultiplexSet aSet)
	{
		itsFrame = aFrame;
		itsSet = aSet;
	}

	/** The first primer pair of every set sequence and feature: {name, seq id, feature, pair}. */
	public void load()
	{
		itsAmplicons.clear();
		if (itsSet == null || itsSet.getResults().isEmpty())
			return;
		int altNo = ((MultiplexResult) itsSet.getResults().get(0)).getId();
		List seqs = ((PPTopFrame) itsFrame).getSetSeqInfo_WithMutantionInfo_Used(itsSet.getId());
		for (int i = 0; i < seqs.size(); i++) {
			SequenceInfo sInfo = (SequenceInfo) seqs.get(i);
			List pairs = DataAccess.getPrimerDao().getBestPrimerPropsForFeature(itsSet.getId(), altNo, sInfo.getSeqId(), sInfo.getFeatureNo());
			if (!pairs.isEmpty())
				itsAmplicons.add(new Object[] {sInfo.getName(), new Integer(sInfo.getSeqId()), new Integer(sInfo.getFeatureNo()), pairs.get(0)});
		}
	}

	public void compute()
	{
		itsResults.clear();
		for (int i = 0; i < itsAmplicons.size(); i++) {
			Object[] first = (Object[]) itsAmplicons.get(i);
			for (int j = i + 1; j < itsAmplicons.size(); j++) {
				Object[] second = (Object[]) itsAmplicons.get(j);
				if (!first[1].equals(second[1]))
					continue;
				PrimerPair pair1 = (PrimerPair) first[3];
				PrimerPair pair2 = (PrimerPair) second[3];
				int start1 = pair1.getSensePrimer().getStartPos();
				int start2 = pair2.getSensePrimer().getStartPos();
				int overlap = Math.min(start1 + pair1.getProdLength(), start2 + pair2.getProdLength()) - Math.max(start1, start2);
				if (overlap > 0) {
					Vector row = new Vector();
					row.add(first[0]);
					row.add(featureName(first));
					row.add(pair1.getProductPosition());
					row.add(featureName(second));
					row.add(pair2.getProductPosition());
					row.add(new Integer(overlap));
					itsResults.add(row);
				}
			}
		}
	}

	private static String featureName(Object[] aAmplicon)
	{
		int feature = ((Integer) aAmplicon[2]).intValue();
		return feature < 0 ? "" : String.valueOf(DataAccess.getSequenceDao().getFeatureName(((Integer) aAmplicon[1]).intValue(), feature));
	}

	public List getResults()
	{
		return itsResults;
	}
}
