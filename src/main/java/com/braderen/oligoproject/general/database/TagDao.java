package com.braderen.oligoproject.general.database;

/**
 * FlexTags assigned to the oligos of a multiplex set's alternate (table FLEXTAGRESULTS: TAGID the
 * tag's name, TAGSEQ its bases). A tagged oligo counts as replaced by its tag.
 */
public class TagDao extends BaseDao {
	private static final String OLIGO = " FROM FLEXTAGRESULTS WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? AND FEATURENO = ? AND OLIGONO = ?";

	public TagDao() {
		queryGroup = DataBaseHolder.FLEXTAGS;
		tableName = queryGroup;
	}

	/** The tag name of oligo anOligoNo (probe or ASPE number); "" when it has none. */
	public String getTagName(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int anOligoNo, int aClass, int aType) {
		return text("SELECT TAGID" + OLIGO, aMsetNo, aSetNo, aSeqNo, aFeatureNo, anOligoNo);
	}

	public String getTagBases(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int anOligoNo, int aClass, int aType) {
		return text("SELECT TAGSEQ" + OLIGO, aMsetNo, aSetNo, aSeqNo, aFeatureNo, anOligoNo);
	}

	public boolean isReplaced(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int anOligoNo, int aClass, int aType) {
		return intValue("SELECT COUNT(*)" + OLIGO, 0, aMsetNo, aSetNo, aSeqNo, aFeatureNo, anOligoNo) > 0;
	}

	/** The bases of the oligo's tag (row cell 22, shown before the oligo); "" when it has none. */
	public String getReplaceLog(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int anOligoNo, int aClass, int aType) {
		return getTagBases(aMsetNo, aSetNo, aSeqNo, aFeatureNo, anOligoNo, aClass, aType);
	}

	public String getReplaceDescription(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int anOligoNo, int aClass, int aType) {
		return getTagName(aMsetNo, aSetNo, aSeqNo, aFeatureNo, anOligoNo, aClass, aType);
	}

	public boolean hasReplacements(int aMsetNo, int aSetNo) {
		return intValue("SELECT COUNT(*) FROM FLEXTAGRESULTS WHERE MSETNO = ? AND SETNO = ?", 0, aMsetNo, aSetNo) > 0;
	}

	/** Drops the tags of every alternate of the set. */
	public void deleteReplacements(int aMsetNo) {
		update("DELETE FROM FLEXTAGRESULTS WHERE MSETNO = ?", aMsetNo);
	}
}
