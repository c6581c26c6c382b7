package com.braderen.oligoproject.general.database;

/**
 * The oligos a multiplex set's alternate holds, looked up by their start position: capture probes
 * (kind 1, CAPTUREPROBEPROPERTIES) or ASPE probes (kind 2, ASPEPRIMERPROPERTIES).
 */
public class OligoSeqDao extends BaseDao {
	private static String from(int aKind) {
		return (aKind == 1 ? " FROM CAPTUREPROBEPROPERTIES" : " FROM ASPEPRIMERPROPERTIES")
				+ " WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? AND FEATURENO = ? AND STARTPOS = ?";
	}

	/** The bases of the alternate's oligo starting at aStart; "" when the alternate has none there. */
	public String getOligoSeq(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int aStart, int aKind, int aType) {
		return text("SELECT PROBEBASES" + from(aKind), aMsetNo, aSetNo, aSeqNo, aFeatureNo, aStart);
	}

	/** The oligo's label "seqno_oligono" (as CaptureProbe.getName); "" when there is none. */
	public String getOligoLabel(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int aStart, int aKind, int aType) {
		String aNo = text("SELECT " + (aKind == 1 ? "PROBENO" : "PRIMERNO") + from(aKind), aMsetNo, aSetNo, aSeqNo, aFeatureNo, aStart);
		return aNo.isEmpty() ? "" : aSeqNo + "_" + aNo;
	}

	public boolean isOligoSeqPresent(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int aStart, int aKind, int aType) {
		return intValue("SELECT COUNT(*)" + from(aKind), 0, aMsetNo, aSetNo, aSeqNo, aFeatureNo, aStart) > 0;
	}

	/** 1 when the sequence's feature is in the alternate, else 0. */
	public int getEvalStatus(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo) {
		return intValue("SELECT COUNT(*) FROM SETSEQUENCEINFO WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? AND FEATURENO = ?", 0, aMsetNo,
				aSetNo, aSeqNo, aFeatureNo) > 0 ? 1 : 0;
	}
}
