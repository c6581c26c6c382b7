package com.braderen.oligoproject.general.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The stored BLAST searches (group BLAST): one PRIMERBLASTINFO row per search of a sequence
 * (SEQNO), feature (FEATURENO, -1 the whole sequence), mux set (MSETNO, SETNO; -1 single), BLAST
 * type and oligo (OLIGOID: primer pair, probe or ASPE number); its report is in BLASTRESULT.
 * CROSSHOMOLOGY holds the hits of a sequence search (list 0 the cross homology, 1 the cross
 * hybridisation list).
 */
public class BlastDao extends BaseDao {
	private static final Map<Integer, String> TYPE_NAMES = Map.of(100, "Sequence", 101, "Amplicon", 102, "Primer pair", 103,
			"Probe", 107, "Project BLAST", 108, "ASPE probe", 109, "Amplicon primer pair", 110, "Probe amplicon");
	private static final String ROWS = "SELECT BLASTTYPE, FORMAT, RESULTDATE FROM PRIMERBLASTINFO WHERE SEQNO = ? AND MSETNO = ? AND SETNO = ? ";

	public BlastDao() {
		queryGroup = DataBaseHolder.BLAST;
		tableName = queryGroup;
	}

	/** Stores a report, replacing the one of the same search. */
	public void saveResult(int aSeqNo, int aFeatureNo, int aSetNo, int aMsetNo, int aType, int anOligoId, int aGenomeType,
			String aFormat, String aText) {
		String aKey = "FROM PRIMERBLASTINFO WHERE SEQNO = ? AND FEATURENO = ? AND MSETNO = ? AND SETNO = ? AND BLASTTYPE = ? AND OLIGOID = ?";
		update("DELETE FROM BLASTRESULT WHERE BLASTID IN (SELECT BLASTID " + aKey + ")", aSeqNo, aFeatureNo, aMsetNo, aSetNo, aType,
				anOligoId);
		update("DELETE " + aKey, aSeqNo, aFeatureNo, aMsetNo, aSetNo, aType, anOligoId);
		int anId = intValue("SELECT COALESCE(MAX(BLASTID), 0) + 1 FROM PRIMERBLASTINFO", 1);
		update("INSERT INTO PRIMERBLASTINFO (BLASTID, SEQNO, FEATURENO, MSETNO, SETNO, BLASTTYPE, OLIGOID, GENOMETYPE, FORMAT) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", anId, aSeqNo, aFeatureNo, aMsetNo, aSetNo, aType, anOligoId, aGenomeType, aFormat);
		update("INSERT INTO BLASTRESULT (BLASTID, RESULT) VALUES (?, ?)", anId, aText);
	}

	/** The id of the newest report of the sequence's feature of a type; -1 when there is none. */
	public int getResultId(int aSeqNo, int aFeatureNo, int aType) {
		return intValue("SELECT COALESCE(MAX(BLASTID), -1) FROM PRIMERBLASTINFO WHERE SEQNO = ? AND FEATURENO = ? AND BLASTTYPE = ?",
				-1, aSeqNo, aFeatureNo, aType);
	}

	public int getBlastResultCount(int aSeqNo, int aType) {
		return intValue("SELECT COUNT(*) FROM PRIMERBLASTINFO WHERE SEQNO = ? AND BLASTTYPE = ?", 0, aSeqNo, aType);
	}

	private static String texts(String aWhere, Object... aValues) throws SQLException {
		StringBuilder sb = new StringBuilder();
		ResultSet rs = query("SELECT RESULT FROM BLASTRESULT WHERE BLASTID IN (SELECT BLASTID FROM PRIMERBLASTINFO WHERE " + aWhere
				+ ") ORDER BY BLASTID", aValues);
		while (rs.next())
			sb.append(rs.getString(1));
		return sb.toString();
	}

	/** Reports of the sequence's searches of a type on oligo anId; for types 100 and 107, report anId itself. */
	public String getBlastResultText(int aSeqNo, int aType, int anId) throws SQLException {
		return aType == 100 || aType == 107 ? texts("SEQNO = ? AND BLASTID = ?", aSeqNo, anId)
				: texts("SEQNO = ? AND BLASTTYPE = ? AND OLIGOID = ?", aSeqNo, aType, anId);
	}

	public String getAmpliconResultText(int anId) throws SQLException {
		return texts("BLASTID = ?", anId);
	}

	/** Reports of a multiplexed sequence's searches of a type on oligo anId. */
	public String getSetResultText(int aSeqNo, int aSetNo, int aMsetNo, int aStatus, int aType, int anId) throws SQLException {
		return texts("SEQNO = ? AND SETNO = ? AND MSETNO = ? AND BLASTTYPE = ? AND OLIGOID = ?", aSeqNo, aSetNo, aMsetNo, aType, anId);
	}

	/** Reports of the searches of a type on oligo anId of one feature of the sequence. */
	public String getMoleculeResultText(int aSeqNo, int aStatus, int aFeatureNo, int aType, int anId) throws SQLException {
		return texts("SEQNO = ? AND FEATURENO = ? AND BLASTTYPE = ? AND OLIGOID = ?", aSeqNo, aFeatureNo, aType, anId);
	}

	private static Vector rows(String aSql, Object... aValues) {
		Vector aRows = new Vector();
		try {
			ResultSet rs = query(aSql + "ORDER BY BLASTID", aValues);
			while (rs.next()) {
				Integer aType = Integer.valueOf(rs.getInt(1));
				aRows.add(new Vector(List.of(TYPE_NAMES.getOrDefault(aType, String.valueOf(aType)), rs.getString(2),
						String.valueOf(rs.getTimestamp(3)), "View", aType)));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aRows;
	}

	/** BLAST tab rows [type name, format, date, link text, BLAST type] of the sequence in a set (-1: single). */
	public Vector getResultTable(int aSeqNo, int aSetNo, int aMsetNo, int anAppMode, int[] anIds) {
		return rows(ROWS, aSeqNo, aMsetNo, aSetNo);
	}

	/** The rows of one feature of the sequence. */
	public Vector getResultTableForType(int aSeqNo, int aSetNo, int aFeatureNo, int aMsetNo, int anAppMode, int[] anIds) {
		return rows(ROWS + "AND FEATURENO = ? ", aSeqNo, aMsetNo, aSetNo, aFeatureNo);
	}

	/** The hit rows [Boolean checked, String definition, Double e-value, Integer from, Integer to] of list aListNo. */
	public List getCrossHomologyList(int aSeqNo, int aListNo) {
		List aList = new ArrayList();
		try {
			ResultSet rs = query("SELECT CHECKED, HITDEF, EVALUE, QUERYFROM, QUERYTO FROM CROSSHOMOLOGY WHERE SEQNO = ? AND LISTNO = ? "
					+ "ORDER BY HITNO", aSeqNo, aListNo);
			while (rs.next())
				aList.add(new ArrayList(List.of(Boolean.valueOf(rs.getBoolean(1)), rs.getString(2), Double.valueOf(rs.getDouble(3)),
						Integer.valueOf(rs.getInt(4)), Integer.valueOf(rs.getInt(5)))));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aList;
	}

	/** Replaces list aListNo of the sequence by aHits (rows as getCrossHomologyList gives). */
	public void updateCrossHomology(int aSeqNo, List aHits, int aListNo) {
		update("DELETE FROM CROSSHOMOLOGY WHERE SEQNO = ? AND LISTNO = ?", aSeqNo, aListNo);
		for (int i = 0; i < aHits.size(); i++) {
			List h = (List) aHits.get(i);
			update("INSERT INTO CROSSHOMOLOGY (SEQNO, LISTNO, HITNO, CHECKED, HITDEF, EVALUE, QUERYFROM, QUERYTO) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
					aSeqNo, aListNo, i, h.get(0), h.get(1), h.get(2), h.get(3), h.get(4));
		}
	}

	/** Sets the checked flag of each hit of list aListNo, in list order. */
	public void updateCheckedValues(int aSeqNo, boolean[] aChecked, int aListNo) {
		for (int i = 0; i < aChecked.length; i++)
			update("UPDATE CROSSHOMOLOGY SET CHECKED = ? WHERE SEQNO = ? AND LISTNO = ? AND HITNO = ?", aChecked[i], aSeqNo, aListNo, i);
	}

	/** The genome type of the sequence's newest sequence search (type 100); -1 when there is none. */
	public int getGenomeType(int aSeqNo, int aFeatureNo) {
		return intValue("SELECT GENOMETYPE FROM PRIMERBLASTINFO WHERE SEQNO = ? AND BLASTTYPE = 100 ORDER BY BLASTID DESC", -1, aSeqNo);
	}

	/** The best (checked) primer pair of the single sequence's feature; -1 when there is none. */
	public int getAmpliconIdForMolecule(int aSeqNo, int aFeatureNo) {
		return intValue("SELECT PRIMERPAIRNO FROM PRIMERPROPERTIES WHERE SEQNO = ? AND FEATURENO = ? AND MSETNO = -1 AND CHECKED = 1 "
				+ "ORDER BY PRIMERPAIRNO", -1, aSeqNo, aFeatureNo);
	}

	public int getAmpliconId(int aSeqNo) {
		return getAmpliconIdForMolecule(aSeqNo, -1);
	}

	/** Numbers (as text) of the sequence's checked capture probes; all its probes when anAll. */
	public List getProbeList(int aSeqNo, boolean anAll) {
		List aList = new ArrayList();
		for (Integer i : ints("SELECT PROBENO FROM CAPTUREPROBEPROPERTIES WHERE SEQNO = ? AND MSETNO = -1 AND FEATURENO = -1"
				+ (anAll ? "" : " AND CHECKED = 1") + " ORDER BY PROBENO", aSeqNo))
			aList.add(String.valueOf(i));
		return aList;
	}

	public List getClusterSearchData(int aSeqNo) {
		return getProbeList(aSeqNo, true);
	}

	/**
	 * The bases BLASTed for an oligo: sense and antisense primer of pair anOligoId (101, 102), of
	 * the pair the checked capture probe selected (109, 110), probe anOligoId (103) or ASPE probe
	 * anOligoId (108); empty when there is none.
	 */
	public List<String> getOligoBases(int aType, int aSeqNo, int aFeatureNo, int aSetNo, int aMsetNo, int anOligoId) {
		List<String> aList = new ArrayList<String>();
		String aWhere = " WHERE SEQNO = ? AND FEATURENO = ? AND MSETNO = ? AND SETNO = ? AND ";
		String aSql;
		if (aType == 101 || aType == 102)
			aSql = "SELECT SENSESEQBASE, ANTISEQBASE FROM PRIMERPROPERTIES" + aWhere + "PRIMERPAIRNO = ?";
		else if (aType == 109 || aType == 110)
			aSql = "SELECT SENSESEQBASE, ANTISEQBASE FROM AMPPRIMERPROPERTIES" + aWhere + "PRIMERPAIRNO = (SELECT MIN(SELECTEDPRIMER) "
					+ "FROM CAPTUREPROBEPROPERTIES" + aWhere + "CHECKED = 1)";
		else if (aType == 103)
			aSql = "SELECT PROBEBASES FROM CAPTUREPROBEPROPERTIES" + aWhere + "PROBENO = ?";
		else if (aType == 108)
			aSql = "SELECT PROBEBASES FROM ASPEPRIMERPROPERTIES" + aWhere + "PRIMERNO = ?";
		else
			return aList;
		Object[] aValues = aType == 109 || aType == 110 ? new Object[] { aSeqNo, aFeatureNo, aMsetNo, aSetNo, aSeqNo, aFeatureNo,
				aMsetNo, aSetNo } : new Object[] { aSeqNo, aFeatureNo, aMsetNo, aSetNo, anOligoId };
		try {
			ResultSet rs = query(aSql, aValues);
			if (rs.next())
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					aList.add(rs.getString(i));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aList;
	}

	/** Deletes the reports of the searches aWhere selects (on PRIMERBLASTINFO). */
	private static void delete(String aWhere, Object... aValues) {
		update("DELETE FROM BLASTRESULT WHERE BLASTID IN (SELECT BLASTID FROM PRIMERBLASTINFO WHERE " + aWhere + ")", aValues);
		update("DELETE FROM PRIMERBLASTINFO WHERE " + aWhere, aValues);
	}

	/** Deletes the sequence's reports of a type in a set (-1: single). */
	public void deleteBlastResults(int aSeqNo, int aMsetNo, int aSetNo, int aType) {
		delete("SEQNO = ? AND MSETNO = ? AND SETNO = ? AND BLASTTYPE = ?", aSeqNo, aMsetNo, aSetNo, aType);
	}

	/** Deletes the reports of a type of the feature that starts at aPos. */
	public void deletePositionBlastResults(int aSeqNo, int aPos, int aMsetNo, int aSetNo, int aType) {
		delete("SEQNO = ? AND MSETNO = ? AND SETNO = ? AND BLASTTYPE = ? AND FEATURENO IN (SELECT FEATURENO FROM FEATUREINFO WHERE "
				+ "SEQNO = ? AND STARTPOS = ?)", aSeqNo, aMsetNo, aSetNo, aType, aSeqNo, aPos);
	}

	/** The BLAST types of the oligos of a search kind: 1 primer pairs, 2 capture probes. */
	private static String types(int aKind) {
		return aKind == 1 ? "(101, 102)" : "(103, 109, 110)";
	}

	/** New oligos of kind aKind were designed for the sequence: its reports on the old ones go. */
	public void resetBlast(int aSeqNo, int aKind, int anAvoid) {
		delete("SEQNO = ? AND MSETNO = -1 AND BLASTTYPE IN " + types(aKind), aSeqNo);
	}

	/** As resetBlast, for the whole sequence's (not a feature's) oligos. */
	public void markBlastChecked(int aSeqNo, int aKind) {
		delete("SEQNO = ? AND MSETNO = -1 AND FEATURENO = -1 AND BLASTTYPE IN " + types(aKind), aSeqNo);
	}

	/** Whether the single sequence's pair aPairNo has reports of a type. */
	public boolean hasBlastResults(int aSeqNo, int aKind, int aType, int aPairNo) {
		return hasMutantBlastResults(aSeqNo, -1, aKind, aType, aPairNo);
	}

	public boolean hasMutantBlastResults(int aSeqNo, int aFeatureNo, int aKind, int aType, int aPairNo) {
		return intValue("SELECT COUNT(*) FROM PRIMERBLASTINFO WHERE SEQNO = ? AND FEATURENO = ? AND MSETNO = -1 AND BLASTTYPE = ? "
				+ "AND OLIGOID = ?", 0, aSeqNo, aFeatureNo, aType, aPairNo) > 0;
	}

	/** The parts of the sequence with checked hits in list aListNo: oligos must avoid them. */
	public List getAvoidSequences(int aSeqNo, int aListNo) {
		List aList = new ArrayList();
		String aBases = text("SELECT BASES FROM NSEQUENCE WHERE SEQNO = ?", aSeqNo);
		for (Object o : getCrossHomologyList(aSeqNo, aListNo)) {
			List h = (List) o;
			int aFrom = ((Integer) h.get(3)).intValue(), aTo = ((Integer) h.get(4)).intValue();
			if (((Boolean) h.get(0)).booleanValue() && aFrom >= 1 && aFrom <= aTo && aTo <= aBases.length())
				aList.add(aBases.substring(aFrom - 1, aTo));
		}
		return aList;
	}
}
