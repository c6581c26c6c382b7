package com.braderen.oligoproject.general.manager;

import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.general.database.DataAccess;

import java.util.Iterator;

/**
 * Looks up the features (mutations) of the project's sequences by sequence and feature number.
 */
public class InfoManager {

	private static final InfoManager itsInstance = new InfoManager();

	public static InfoManager getInstance() {
		return itsInstance;
	}

	public String getFeatureName(int aSeqNo, int aFeatureNo) {
		return DataAccess.getFeatureDao().getFeatureName(aSeqNo, aFeatureNo);
	}

	/** The feature aFeatureNo of sequence aSeqNo; null when there is none. */
	public SeqVariant getVariant(int aSeqNo, int aFeatureNo) {
		for (Iterator it = DataAccess.getFeatureDao().getVariants(aSeqNo).iterator(); it.hasNext();) {
			SeqVariant variant = (SeqVariant) it.next();
			if (variant.getFeatureNo() == aFeatureNo) {
				return variant;
			}
		}
		return null;
	}
}
