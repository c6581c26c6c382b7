package com.braderen.oligoproject.sequence.dao;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.database.FeatureDao;

import java.util.List;
import java.util.Vector;

/**
 * The SNPs and other variants of the sequences and which one is selected for the searches
 * (FEATUREINFO.STATUS, at most one per sequence); the sequence's SNP state is NSEQUENCE.SNPSTATUS.
 */
public class SnpDataAccess extends FeatureDao {
	/** Variant types, in the order the SNP views list them. */
	private static final String SNP_TYPES = "('Snp', 'MNP', 'DIP', 'Mixed')";
	/** The feature state that selects a feature. */
	public static final int SELECTED = 6;

	public SnpDataAccess() {
		queryGroup = DataBaseHolder.SNP;
		tableName = queryGroup;
	}

	/** Stores new variants; one without a feature number gets the sequence's next one. */
	public void saveSnps(List aSnps) {
		for (Object o : aSnps) {
			SeqVariant v = (SeqVariant) o;
			if (v.getFeatureNo() < 0)
				v.setFeatureNo(intValue("SELECT COALESCE(MAX(FEATURENO), 0) + 1 FROM FEATUREINFO WHERE SEQNO = ?", 1, v.getSeqNo()));
			update("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, FEATURETYPE, FEATURENAME, STARTPOS, ENDPOS, BASES, TAG, USERADDED) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, TRUE)", v.getSeqNo(), v.getFeatureNo(), v.getFeatureType(), v.getFeatureName(),
					v.getStart(), v.getEnd(), v.getBases(), v.getTag());
		}
	}

	/** State SELECTED makes aFeatureNo the sequence's selected feature; another state unselects it. */
	public void setFeatureState(int aSeqNo, int aFeatureNo, int aState) {
		if (aState == SELECTED)
			update("UPDATE FEATUREINFO SET STATUS = (FEATURENO = ?) WHERE SEQNO = ?", aFeatureNo, aSeqNo);
		else
			unselectFeature(aSeqNo, aFeatureNo);
	}

	public void unselectFeature(int aSeqNo, int aFeatureNo) {
		update("UPDATE FEATUREINFO SET STATUS = FALSE WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	public void setSnpStatus(int aSeqNo, String aStatus) {
		update("UPDATE NSEQUENCE SET SNPSTATUS = ? WHERE SEQNO = ?", aStatus.isEmpty() ? " " : aStatus, aSeqNo);
	}

	public String getSeqStatus(int aSeqNo) {
		return text("SELECT SNPSTATUS FROM NSEQUENCE WHERE SEQNO = ?", aSeqNo).trim();
	}

	public List getSelectedFeatureList(int aSeqNo) {
		return variants("WHERE SEQNO = ? AND STATUS = TRUE ORDER BY FEATURENO", aSeqNo);
	}

	public List getSelectedSnps(int aSeqNo) {
		return variants("WHERE SEQNO = ? AND STATUS = TRUE AND FEATURETYPE IN " + SNP_TYPES + " ORDER BY FEATURENO", aSeqNo);
	}

	/** The selected variant of the sequence; null when none is selected. */
	public SeqVariant getSelectedSnp(int aSeqNo) {
		List aList = getSelectedSnps(aSeqNo);
		return aList.isEmpty() ? null : (SeqVariant) aList.get(0);
	}

	public boolean hasSelectedSnp(int aSeqNo) {
		return getSelectedSnp(aSeqNo) != null;
	}

	/** Deletes every variant of the sequence, with its statuses and uses. */
	public void deleteSnps(int aSeqNo) {
		for (Object o : variants("WHERE SEQNO = ? AND FEATURETYPE IN " + SNP_TYPES, aSeqNo)) {
			deleteFeatureInfo(aSeqNo, ((SeqVariant) o).getFeatureNo());
			deleteFeatureStatus(aSeqNo, ((SeqVariant) o).getFeatureNo());
			deleteFeature(aSeqNo, ((SeqVariant) o).getFeatureNo());
		}
	}

	/** Forgets which searches used the feature. */
	public void deleteFeatureInfo(int aSeqNo, int aFeatureNo) {
		update("DELETE FROM FEATURESUSEDINFO WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	/** Deletes the feature's amplicon and cross-check results (the project has one number). */
	public void deleteFeatureResults(int aSeqNo, int aFeatureNo, int aProjectNo) {
		update("DELETE FROM AMPLICONRESULT WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	/** Deletes the feature's search statuses. */
	public void deleteFeatureStatus(int aSeqNo, int aFeatureNo) {
		update("DELETE FROM NSNPSEQUENCE WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	public void deleteFeature(int aSeqNo, int aFeatureNo) {
		update("DELETE FROM FEATUREINFO WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	/** The variants as table rows: 0 name, 1 type, 2 wild base, 3 mutant base, 4 position, 5 state, 6 feature no. */
	private Vector rows(List aVariants) {
		Vector aRows = new Vector();
		for (Object o : aVariants) {
			SeqVariant v = (SeqVariant) o;
			boolean aSel = !getSelectedFeatureList(v.getSeqNo()).isEmpty()
					&& ((SeqVariant) getSelectedFeatureList(v.getSeqNo()).get(0)).getFeatureNo() == v.getFeatureNo();
			v.addAll(List.of(v.getFeatureName(), v.getFeatureType(), v.getRefBase(), v.getSnpBase(),
					Integer.valueOf(v.getStart()), aSel ? "Selected" : "Not selected", Integer.valueOf(v.getFeatureNo())));
			aRows.add(v);
		}
		return aRows;
	}

	/** Rows of the sequence's SNPs (type Snp). */
	public Vector getSnpVector(int aSeqNo) {
		return rows(variants("WHERE SEQNO = ? AND FEATURETYPE = 'Snp' ORDER BY STARTPOS", aSeqNo));
	}

	/** Rows of all the sequence's variants. */
	public Vector getMutantVector(int aSeqNo) {
		return rows(variants("WHERE SEQNO = ? AND FEATURETYPE IN " + SNP_TYPES + " ORDER BY STARTPOS", aSeqNo));
	}

	/**
	 * Records that a single search of kind aUsedFor (1 primer, 2 probe) used variant aVariantNo (the
	 * searched SequenceInfo's getPosition(), its feature number); -1 when there is no such variant.
	 */
	public void setResultStatus(int aSeqNo, int aVariantNo, int aUsedFor) {
		SeqVariant v = getVariant(aSeqNo, aVariantNo);
		int aFeatureNo = v == null ? -1 : v.getFeatureNo();
		if (intValue("SELECT COUNT(*) FROM FEATURESUSEDINFO WHERE SEQNO = ? AND FEATURENO = ? AND MSETNO = -1 AND USEDFOR = ?", 0,
				aSeqNo, aFeatureNo, aUsedFor) == 0)
			update("INSERT INTO FEATURESUSEDINFO (SEQNO, FEATURENO, SETNO, MSETNO, USEDFOR) VALUES (?, ?, -1, -1, ?)", aSeqNo,
					aFeatureNo, aUsedFor);
	}

	/** The features single searches of kind aUsedFor (1 primer, 2 probe) used for the sequence. */
	public List getMutantNoList(int aSeqNo, int aUsedFor) {
		return getMutantIndexes(aSeqNo, aUsedFor);
	}

	/** The variant's position as text ("" when there is none). */
	public String getMutantPosition(Integer aSeqNo, Integer aFeatureNo) {
		SeqVariant v = getFeature(aSeqNo.intValue(), aFeatureNo.intValue());
		return v == null ? "" : String.valueOf(v.getStart());
	}

	/** Number of mutant bases of the sequence's selected variant (bases "wild/mutant1/mutant2…"). */
	public int getMutantCount(int aSeqNo) {
		SeqVariant v = getSelectedSnp(aSeqNo);
		return v == null ? 0 : v.getBases().split("/").length - 1;
	}

	/** Whether the selected variant has more than two mutant alleles. */
	public boolean hasMoreAlleles(int aSeqNo) {
		return getMutantCount(aSeqNo) > 2;
	}

	/** Whether the sequence has a selected variant. */
	public boolean hasSnpInfo(int aSeqNo) {
		return hasSelectedSnp(aSeqNo);
	}

	public boolean containsSnpInfo(List aSeqInfoList) {
		for (Object o : aSeqInfoList)
			if (hasSnpInfo(((SequenceInfo) o).getSeqNo()))
				return true;
		return false;
	}

	/** Keeps only the first mutant base of the selected variant ("A/G/T" becomes "A/G"). */
	public void selectSingleMutant(int aSeqNo) {
		SeqVariant v = getSelectedSnp(aSeqNo);
		if (v == null)
			return;
		String[] b = v.getBases().split("/");
		if (b.length > 2)
			update("UPDATE FEATUREINFO SET BASES = ? WHERE SEQNO = ? AND FEATURENO = ?", b[0] + "/" + b[1], aSeqNo, v.getFeatureNo());
	}

	public List getSeqVariants(Integer aSeqNo) {
		return getVariants(aSeqNo.intValue());
	}

	public String getVariantName(Integer aSeqNo, Integer aFeatureNo) {
		return getLocus(aSeqNo.intValue(), aFeatureNo.intValue());
	}

	/** "name type bases at position" of the variant, as the sequence rows show it. */
	public String getVariantInfo(Integer aSeqNo, int aFeatureNo) {
		SeqVariant v = getFeature(aSeqNo.intValue(), aFeatureNo);
		return v == null ? "" : v.getFeatureName() + " " + v.getFeatureType() + " " + v.getBases() + " at " + v.getStart();
	}

	/** Feature numbers the sequence has in the shown alternate of mux set aMsetNo. */
	public List getUsedFeatureNos(int aSeqNo, int aMsetNo) {
		return ints("SELECT DISTINCT S.FEATURENO FROM SETSEQUENCEINFO S JOIN SETINFO I ON I.MSETNO = S.MSETNO AND I.SETNO = S.SETNO "
				+ "WHERE I.CHECKED = 1 AND S.SEQNO = ? AND S.MSETNO = ? AND S.FEATURENO <> -1 ORDER BY S.FEATURENO", aSeqNo, aMsetNo);
	}
}
