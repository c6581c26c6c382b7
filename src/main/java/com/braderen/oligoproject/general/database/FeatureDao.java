package com.braderen.oligoproject.general.database;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.common.snp.model.SnpInfo;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The features (SNPs and other variants) of the sequences: table FEATUREINFO; positions are
 * 1-based. FEATURESUSEDINFO records the searches (USEDFOR 1 primer, 2 probe) that used a feature.
 */
public class FeatureDao extends BaseDao {
	protected static final String VARIANT_COLS = "SELECT FEATURENO, FEATURETYPE, FEATURENAME, STARTPOS, ENDPOS, BASES, TAG, SEQNO FROM FEATUREINFO ";

	public FeatureDao() {
		queryGroup = DataBaseHolder.FEATUREINFO;
		tableName = queryGroup;
	}

	/** The feature's name (locus); "" when the feature is not there (e.g. feature -1). */
	public String getLocus(int aSeqNo, int aFeatureNo) {
		return text("SELECT FEATURENAME FROM FEATUREINFO WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	public String getFeatureName(int aSeqNo, int aFeatureNo) {
		return getLocus(aSeqNo, aFeatureNo);
	}

	/** The variants of a query on VARIANT_COLS. */
	protected static List variants(String aWhere, Object... aValues) {
		List aList = new ArrayList();
		try {
			ResultSet rs = query(VARIANT_COLS + aWhere, aValues);
			while (rs.next()) {
				SeqVariant v = new SeqVariant();
				v.setSeqNo(rs.getInt(8));
				v.setFeatureNo(rs.getInt(1));
				v.setFeatureType(rs.getString(2));
				v.setFeatureName(rs.getString(3));
				v.setStart(rs.getInt(4));
				v.setEnd(rs.getInt(5));
				v.setBases(rs.getString(6));
				v.setTag(rs.getString(7));
				aList.add(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aList;
	}

	private static SeqVariant first(List aList) {
		return aList.isEmpty() ? null : (SeqVariant) aList.get(0);
	}

	/** The sequence's features in feature-number order. */
	public List getVariants(int aSeqNo) {
		return variants("WHERE SEQNO = ? ORDER BY FEATURENO", aSeqNo);
	}

	public List getVariations(int aSeqNo) {
		return getVariants(aSeqNo);
	}

	/** The feature aFeatureNo (the searches' key for a variant); null when there is none. */
	public SeqVariant getVariant(int aSeqNo, int aFeatureNo) {
		return getFeature(aSeqNo, aFeatureNo);
	}

	public SnpInfo getVariationAt(int aSeqNo, int aFeatureNo) {
		SeqVariant v = getVariant(aSeqNo, aFeatureNo);
		return v == null ? null : new SnpInfo(v);
	}

	public SeqVariant getFeature(int aSeqNo, int aFeatureNo) {
		return first(variants("WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo));
	}

	/** The sequence's features of the given types, in feature-number order. */
	public List getFeatures(int aSeqNo, String[] aTypes) {
		List aList = new ArrayList();
		for (Object o : getVariants(aSeqNo))
			if (java.util.Arrays.asList(aTypes).contains(((SeqVariant) o).getFeatureType()))
				aList.add(o);
		return aList;
	}

	/**
	 * The features of the sequence that single searches of kind aUsedFor (1 primer, 2 probe) used;
	 * for probes also -1 when whole-sequence probes or a whole-sequence error are stored.
	 */
	public List getMutantIndexes(int aSeqNo, int aUsedFor) {
		return ints("SELECT DISTINCT FEATURENO FROM FEATURESUSEDINFO WHERE SEQNO = ? AND USEDFOR = ? AND MSETNO = -1 "
				+ "AND FEATURENO <> -1 UNION SELECT FEATURENO FROM CAPTUREPROBEPROPERTIES WHERE SEQNO = ? AND MSETNO = -1 "
				+ "AND FEATURENO = -1 AND 2 = ? UNION SELECT FEATURENO FROM PPLEXPROBEERROR WHERE SEQNO = ? AND FEATURENO = -1 "
				+ "AND 2 = ? ORDER BY 1", aSeqNo, aUsedFor, aSeqNo, aUsedFor, aSeqNo, aUsedFor);
	}

	/** Whether any of the sequences has a feature. */
	public boolean hasMutants(List aSeqInfoList) {
		for (Object o : aSeqInfoList)
			if (!getVariants(((SequenceInfo) o).getSeqId()).isEmpty())
				return true;
		return false;
	}

	/** The advanced (mutation flanking) parameters apply when a selected row is a variant. */
	public boolean isAdvancedParamsAvailable(List aSeqInfoList) {
		for (Object o : aSeqInfoList)
			if (((SequenceInfo) o).getFeatureNo() != -1 || !getVariants(((SequenceInfo) o).getSeqId()).isEmpty())
				return true;
		return false;
	}

	/** Overlapping needs a sequence of mux set aMsetNo with more than one feature in the shown alternate. */
	public boolean isOverlappingPossible(int aMsetNo, int aSeqNo) {
		return intValue("SELECT COUNT(DISTINCT S.FEATURENO) FROM SETSEQUENCEINFO S JOIN SETINFO I ON I.MSETNO = S.MSETNO AND I.SETNO = S.SETNO "
				+ "WHERE I.CHECKED = 1 AND S.MSETNO = ? AND S.SEQNO = ?", 0, aMsetNo, aSeqNo) > 1;
	}

	/** The bases of the sequence with feature aFeatureNo's mutant bases in place (-1: as stored). */
	public String getFeatureSequence(int aSeqNo, int aFeatureNo) {
		String aBases = text("SELECT BASES FROM NSEQUENCE WHERE SEQNO = ?", aSeqNo);
		SeqVariant v = getFeature(aSeqNo, aFeatureNo);
		if (v == null || v.getStart() < 1 || aBases.length() < v.getEnd())
			return aBases;
		String b = v.getBases();
		return aBases.substring(0, v.getStart() - 1) + b.substring(b.indexOf('/') + 1) + aBases.substring(v.getEnd());
	}

	/** The template a structure view folds the oligo on: getFeatureSequence. */
	public String getStructInfo(int aSeqNo, int aFeatureNo) {
		return getFeatureSequence(aSeqNo, aFeatureNo);
	}
}
