package com.braderen.oligoproject.general.database;

import com.braderen.common.general.data.CommonConstants;

import java.util.List;

/**
 * Amplicon results (table AMPLICONRESULT) of a sequence or feature, and the search statuses of
 * sequences: single (NSEQUENCE) and in multiplex sets (SETSEQUENCEINFO).
 */
public class ResultDao extends BaseDao {
	private static final List<String> SET_STATUS_COLS = List.of("PRIMERSEARCHSTATUS", "CAPTUREPROBESEARCHSTATUS", "ASPESEARCHSTATUS");

	/** Deletes the results of one sequence and feature in mux set aMsetNo (-1: single sequence). */
	public void deleteResults(int aMsetNo, int aSeqNo, int aFeatureNo) {
		update("DELETE FROM AMPLICONRESULT WHERE MSETNO = ? AND SEQNO = ? AND FEATURENO = ?", aMsetNo, aSeqNo, aFeatureNo);
	}

	/** Deletes the sequence's results of search type aType in a set (feature -1). */
	public void deleteResults(int aMsetNo, int aSetNo, int aSeqNo, int aType) {
		update("DELETE FROM AMPLICONRESULT WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? AND FEATURENO = -1 AND SEARCHTYPE = ?", aMsetNo,
				aSetNo, aSeqNo, aType);
	}

	/** Deletes the results of search type aType of the feature that starts at aPos. */
	public void deletePositionResults(int aMsetNo, int aSetNo, int aSeqNo, int aPos, int aType) {
		update("DELETE FROM AMPLICONRESULT WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? AND SEARCHTYPE = ? AND FEATURENO IN "
				+ "(SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = ? AND STARTPOS = ?)", aMsetNo, aSetNo, aSeqNo, aType, aSeqNo, aPos);
	}

	/** Deletes every result of the feature. */
	public void deleteFeatureResults(int aSeqNo, int aFeatureNo) {
		update("DELETE FROM AMPLICONRESULT WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	private static void setStatus(int aSeqNo, int aKind, String aStatus) {
		update("UPDATE NSEQUENCE SET " + (aKind == 1 ? "PRIMERSEARCHSTATUS" : "PROBESEARCHSTATUS") + " = ? WHERE SEQNO = ?", aStatus, aSeqNo);
	}

	/** The search of kind aKind (1 primer, 2 probe) found oligos for the sequence. */
	public void markFound(int aSeqNo, int aKind) {
		setStatus(aSeqNo, aKind, CommonConstants.SEARCH_STATUS[2]);
	}

	/** The search found none (the avoid cross homology flag does not change the status). */
	public void markNotFound(int aSeqNo, int aKind, int anAvoid) {
		setStatus(aSeqNo, aKind, CommonConstants.SEARCH_STATUS[3]);
	}

	/** A status column of the sequence's feature in a multiplex set; "" for an unknown column. */
	public String getSearchStatus(String aColumn, int aSeqNo, int aFeatureNo, int aSetNo, int aMsetNo) {
		if (!SET_STATUS_COLS.contains(aColumn))
			return "";
		return text("SELECT " + aColumn + " FROM SETSEQUENCEINFO WHERE SEQNO = ? AND FEATURENO = ? AND SETNO = ? AND MSETNO = ?", aSeqNo,
				aFeatureNo, aSetNo, aMsetNo);
	}
}
