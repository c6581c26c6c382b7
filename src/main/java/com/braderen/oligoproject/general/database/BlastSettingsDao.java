package com.braderen.oligoproject.general.database;

import java.sql.ResultSet;

/**
 * BLAST settings of a sequence (table BLASTSEARCHPARAMETERS, one row per SEQNO and PARAMNO): the
 * project e-value its cross homology list was made with (PROJECTEXPECT) and the threshold the
 * user set (THRESHOLD).
 */
public class BlastSettingsDao extends BaseDao {
	public BlastSettingsDao() {
		queryGroup = DataBaseHolder.BLASTSEARCHPARAMETERS;
		tableName = queryGroup;
	}

	private static void set(int aSeqNo, int aParamNo, String aColumn, Object aValue) {
		if (update("UPDATE BLASTSEARCHPARAMETERS SET " + aColumn + " = ? WHERE SEQNO = ? AND PARAMNO = ?", aValue, aSeqNo, aParamNo) == 0)
			update("INSERT INTO BLASTSEARCHPARAMETERS (SEQNO, PARAMNO, " + aColumn + ") VALUES (?, ?, ?)", aSeqNo, aParamNo, aValue);
	}

	/** The row(s) of the sequence, with column PROJECTEXPECT (text); none when never stored. */
	public ResultSet getProjectExpect(int aSeqNo, int aParamNo) {
		return query("SELECT PROJECTEXPECT, THRESHOLD FROM BLASTSEARCHPARAMETERS WHERE SEQNO = ? AND PARAMNO = ?", aSeqNo, aParamNo);
	}

	public void updateProjectExpect(int aSeqNo, double anExpect, int aParamNo) {
		set(aSeqNo, aParamNo, "PROJECTEXPECT", String.valueOf(anExpect));
	}

	public void updateThreshold(int aSeqNo, double aThreshold, int aParamNo) {
		set(aSeqNo, aParamNo, "THRESHOLD", Double.valueOf(aThreshold));
	}

	/** The output format (HTML, XML) of the newest report of the sequence's feature (0 or -1: the whole sequence); HTML when none. */
	public String getOutputFormat(int aSeqNo, int aFeatureNo) {
		String aFormat = text("SELECT FORMAT FROM PRIMERBLASTINFO WHERE SEQNO = ? AND FEATURENO = ? ORDER BY BLASTID DESC", aSeqNo,
				aFeatureNo <= 0 ? -1 : aFeatureNo);
		return aFormat.isEmpty() ? "HTML" : aFormat;
	}
}
