package com.braderen.oligoproject.general.database;

import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Multiplex sets (group PPLEXMULTIPLEX): a set (MASTERSETINFO, MSETNO) has alternates (SETINFO,
 * SETNO = result id; CHECKED 1 for the one shown), each with its sequences and features and their
 * statuses (SETSEQUENCEINFO) and the messages of those that failed (ERRORINFO). Per-sequence
 * result maps are keyed "seqno_featureno".
 */
public class MultiplexDao extends BaseDao {
	private static final List<String> SET_TABLES = List.of("MASTERSETINFO", "SETINFO", "SETSEQUENCEINFO", "ERRORINFO");
	private static final List<String> OLIGO_TABLES = List.of("ASPEPRIMERPROPERTIES", "CAPTUREPROBEPROPERTIES");

	public MultiplexDao() {
		queryGroup = DataBaseHolder.PPLEXMULTIPLEX;
		tableName = queryGroup;
	}

	/** The next free set number. */
	public int nextSetId() {
		return intValue("SELECT COALESCE(MAX(MSETNO), 0) + 1 FROM MASTERSETINFO", 1);
	}

	public int getNextId() {
		return nextSetId();
	}

	/**
	 * Stores a searched set with its alternates and each alternate's chosen capture and ASPE probes;
	 * the shown one is the result with status 1 or rank 1, else the first. Statuses: primer scores,
	 * probe scores, and the ASPE dG map, else status map; failure messages: the messages map, else
	 * the ASPE status map.
	 */
	public void saveMultiplexSet(MultiplexSet aSet) {
		for (String aTable : SET_TABLES)
			update("DELETE FROM " + aTable + " WHERE MSETNO = ?", aSet.getId());
		update("INSERT INTO MASTERSETINFO (MSETNO, NAME, SEARCHTYPE) VALUES (?, ?, ?)", aSet.getId(), aSet.getName(), aSet.getType());
		List aResults = aSet.getResults();
		int aShown = 0;
		for (int i = 0; i < aResults.size(); i++)
			if (((MultiplexResult) aResults.get(i)).getStatus() == 1 || ((MultiplexResult) aResults.get(i)).getRank() == 1) {
				aShown = i;
				break;
			}
		for (int i = 0; i < aResults.size(); i++) {
			MultiplexResult r = (MultiplexResult) aResults.get(i);
			update("INSERT INTO SETINFO (MSETNO, SETNO, CHECKED, SCORE, MUXSCORE, PROBECOUNT, SETRANK) VALUES (?, ?, ?, ?, ?, ?, ?)",
					aSet.getId(), r.getId(), i == aShown ? 1 : 0, r.getScore(), r.getMultiplexScore(), r.getProbeCount(), i + 1);
			List aCaptures = new ArrayList(), anAspes = new ArrayList();
			for (Object p : r.getProbes())
				(p instanceof AspeProbe ? anAspes : aCaptures).add(p);
			DataAccess.getCaptureProbeDao().insertAllProbes(aCaptures);
			DataAccess.getPrimerDao().addAspeProps(anAspes);
			Map<Object, Object> aKeys = new HashMap<Object, Object>(r.getStatusMap());
			aKeys.putAll(r.getDGMap());
			aKeys.putAll(r.getPrimerScores());
			aKeys.putAll(r.getProbeScores());
			aKeys.putAll(r.getMessages());
			for (Object aKey : aKeys.keySet()) {
				String[] k = String.valueOf(aKey).split("_");
				Object aMsg = r.getMessages().containsKey(aKey) ? r.getMessages().get(aKey) : r.getStatusMap().get(aKey);
				update("INSERT INTO SETSEQUENCEINFO (MSETNO, SETNO, SEQNO, FEATURENO, PRIMERSEARCHSTATUS, CAPTUREPROBESEARCHSTATUS, "
						+ "ASPESEARCHSTATUS) VALUES (?, ?, ?, ?, ?, ?, ?)", aSet.getId(), r.getId(), Integer.valueOf(k[0]),
						Integer.valueOf(k[1]), status(r.getPrimerScores().get(aKey)), status(r.getProbeScores().get(aKey)),
						status(r.getDGMap().containsKey(aKey) ? r.getDGMap().get(aKey) : r.getStatusMap().get(aKey)));
				if (aMsg != null)
					update("INSERT INTO ERRORINFO (MSETNO, SETNO, SEQNO, FEATURENO, ERROR) VALUES (?, ?, ?, ?, ?)", aSet.getId(), r.getId(),
							Integer.valueOf(k[0]), Integer.valueOf(k[1]), String.valueOf(aMsg));
			}
		}
	}

	private static String status(Object aValue) {
		return aValue == null || String.valueOf(aValue).isEmpty() ? " " : String.valueOf(aValue);
	}

	public void saveSet(MultiplexSet aSet) {
		saveMultiplexSet(aSet);
	}

	/** Deletes the set, its alternates and the oligos stored for it. */
	public void deleteSet(int aMsetNo) {
		List<String> aTables = new ArrayList<String>(SET_TABLES);
		aTables.addAll(List.of("FEATURESUSEDINFO", "PRIMERPROPERTIES", "AMPPRIMERPROPERTIES", "ASPEPRIMERPROPERTIES", "CAPTUREPROBEPROPERTIES",
				"AMPLICONRESULT", "FLEXTAGRESULTS"));
		for (String aTable : aTables)
			update("DELETE FROM " + aTable + " WHERE MSETNO = ?", aMsetNo);
	}

	/** Forgets the feature in every set (its set rows and messages). */
	public void deleteFeatureResults(int aSeqNo, int aFeatureNo) {
		update("DELETE FROM SETSEQUENCEINFO WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
		update("DELETE FROM ERRORINFO WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	/** The alternate shown for the set; -1 when it has none. */
	public int getGroupNo(int aMsetNo) {
		return intValue("SELECT SETNO FROM SETINFO WHERE MSETNO = ? AND CHECKED = 1", -1, aMsetNo);
	}

	public void setGroupNo(int aMsetNo, int aSetNo) {
		update("UPDATE SETINFO SET CHECKED = CASE WHEN SETNO = ? THEN 1 ELSE 0 END WHERE MSETNO = ?", aSetNo, aMsetNo);
	}

	/** The set's alternates, best first. */
	public List getSetFeatureNos(int aMsetNo) {
		return ints("SELECT SETNO FROM SETINFO WHERE MSETNO = ? ORDER BY SETRANK", aMsetNo);
	}

	public int getSetRank(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo) {
		return intValue("SELECT SETRANK FROM SETINFO WHERE MSETNO = ? AND SETNO = ?", 0, aMsetNo, aSetNo);
	}

	/** Set table rows: 0 name, 1 type name, 2 score, 3 sequence count, 4 set no, 5 shown alternate, 6 "", 7 type. */
	public Vector getSetRows() {
		Vector aRows = new Vector();
		try {
			ResultSet rs = query("SELECT M.NAME, M.SEARCHTYPE, S.SCORE, (SELECT COUNT(*) FROM SETSEQUENCEINFO Q WHERE Q.MSETNO = M.MSETNO "
					+ "AND Q.SETNO = S.SETNO), M.MSETNO, S.SETNO FROM MASTERSETINFO M JOIN SETINFO S ON S.MSETNO = M.MSETNO "
					+ "AND S.CHECKED = 1 ORDER BY M.MSETNO");
			while (rs.next())
				aRows.add(new Vector(List.of(rs.getString(1), String.valueOf(rs.getInt(2)), Float.valueOf(rs.getFloat(3)),
						Integer.valueOf(rs.getInt(4)), Integer.valueOf(rs.getInt(5)), Integer.valueOf(rs.getInt(6)), "",
						Integer.valueOf(rs.getInt(2)))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aRows;
	}

	/**
	 * Sequence rows of an alternate: 0 name, 1 capture probe, 2 primer, 3 ASPE status, 4 "",
	 * 5 sequence no, 6-7 "", 8 BLAST status, 9 feature no.
	 */
	public Vector getSetDataRows(int aMsetNo, int aSetNo) {
		Vector aRows = new Vector();
		try {
			ResultSet rs = query("SELECT N.NAME, Q.CAPTUREPROBESEARCHSTATUS, Q.PRIMERSEARCHSTATUS, Q.ASPESEARCHSTATUS, Q.SEQNO, "
					+ "N.PROBEBLASTSEARCHSTATUS, Q.FEATURENO FROM SETSEQUENCEINFO Q JOIN NSEQUENCE N ON N.SEQNO = Q.SEQNO "
					+ "WHERE Q.MSETNO = ? AND Q.SETNO = ? ORDER BY Q.SEQNO, Q.FEATURENO", aMsetNo, aSetNo);
			while (rs.next())
				aRows.add(new Vector(Arrays.asList(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), "",
						Integer.valueOf(rs.getInt(5)), "", "", rs.getString(6), Integer.valueOf(rs.getInt(7)))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aRows;
	}

	/** The sequence rows of the set's shown alternate. */
	public Vector getSequenceRows(int aMsetNo) {
		return getSetDataRows(aMsetNo, getGroupNo(aMsetNo));
	}

	/** Why the sequence did not multiplex in the alternate (any of its features); "" when it did. */
	public String getSeqError(int aMsetNo, int aSetNo, int aSeqNo) {
		return text("SELECT ERROR FROM ERRORINFO WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? ORDER BY FEATURENO", aMsetNo, aSetNo, aSeqNo);
	}

	public String getFeatureError(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo) {
		return text("SELECT ERROR FROM ERRORINFO WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? AND FEATURENO = ?", aMsetNo, aSetNo, aSeqNo,
				aFeatureNo);
	}

	/** Export rows [sequence, message] of the alternate's failed sequences. */
	public List getExportRows(int aMsetNo, int aSetNo) {
		return errorRows(false, aMsetNo, aSetNo);
	}

	/** Export rows [sequence, feature, message] of the alternate's failed sequence features. */
	public List getDetailedExportRows(int aMsetNo, int aSetNo) {
		return errorRows(true, aMsetNo, aSetNo);
	}

	private static List errorRows(boolean aDetailed, int aMsetNo, int aSetNo) {
		List aRows = new ArrayList();
		try {
			ResultSet rs = query("SELECT N.NAME, E.FEATURENO, E.ERROR, E.SEQNO FROM ERRORINFO E JOIN NSEQUENCE N ON N.SEQNO = E.SEQNO "
					+ "WHERE E.MSETNO = ? AND E.SETNO = ? ORDER BY E.SEQNO, E.FEATURENO", aMsetNo, aSetNo);
			while (rs.next()) {
				Vector v = new Vector();
				v.add(rs.getString(1));
				if (aDetailed)
					v.add(DataAccess.getFeatureDao().getLocus(rs.getInt(4), rs.getInt(2)));
				v.add(rs.getString(3));
				aRows.add(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aRows;
	}

	/** SENSETYPE of the alternate's first oligo of the feature in table aTable; -1 when none. */
	public int getStrand(String aTable, int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo) {
		if (!OLIGO_TABLES.contains(aTable))
			return -1;
		return intValue("SELECT SENSETYPE FROM " + aTable + " WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? AND FEATURENO = ?", -1, aMsetNo,
				aSetNo, aSeqNo, aFeatureNo);
	}

	/** The set with one result: alternate aSetNo with its scores, sequences and features. */
	public MultiplexSet getMultiplexSet(String aTypeName, int aMsetNo, int aSetNo, int aType) {
		MultiplexSet aSet = new MultiplexSet(aMsetNo, text("SELECT NAME FROM MASTERSETINFO WHERE MSETNO = ?", aMsetNo));
		aSet.setType(aType);
		MultiplexResult r = new MultiplexResult(aSetNo);
		aSet.getResults().add(r);
		try {
			ResultSet rs = query("SELECT SCORE, MUXSCORE, PROBECOUNT, SETRANK, CHECKED FROM SETINFO WHERE MSETNO = ? AND SETNO = ?", aMsetNo,
					aSetNo);
			if (rs.next()) {
				r.setScore(rs.getFloat(1));
				r.setMultiplexScore(rs.getFloat(2));
				r.setProbeCount(rs.getInt(3));
				r.setRank(rs.getInt(4));
				r.setStatus(rs.getInt(5));
			}
			rs = query("SELECT SEQNO, FEATURENO FROM SETSEQUENCEINFO WHERE MSETNO = ? AND SETNO = ? ORDER BY SEQNO, FEATURENO", aMsetNo, aSetNo);
			while (rs.next()) {
				aSet.getSequenceIds().add(Integer.valueOf(rs.getInt(1)));
				aSet.getPositions().add(Integer.valueOf(rs.getInt(2)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aSet;
	}
}
