package com.braderen.ad.database;

import com.braderen.common.sequence.data.SequenceDetail;
import com.braderen.oligoproject.general.database.BaseDao;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.database.TableDef;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The project's sequences (table NSEQUENCE, group NSEQUENCE) and their per-feature search
 * statuses (NSNPSEQUENCE). Column names given by callers must be columns of the table
 * definitions.
 */
public class ADSeqModule extends BaseDao {
	private static final String DETAIL_COLS = "SEQNO, NAME, ABBRNAME, ACC, ACCESSIONNO, DEFINITION, STARTPOS, ENDPOS, SEQNUM, VERSION, BASES, TAG";

	public ADSeqModule() {
		queryGroup = "SEQUENCE";
		tableName = "NSEQUENCE";
	}

	private static PreparedStatement prepare(String aSql, Object... aValues) throws Exception {
		PreparedStatement ps = DataBaseHolder.getDatabase().prepare(aSql);
		for (int i = 0; i < aValues.length; i++)
			ps.setObject(i + 1, aValues[i]);
		return ps;
	}

	private static String column(String aTable, String aColumn) {
		for (TableDef aDef : getAllTableDefs())
			if (aDef.getTables().containsKey(aTable) && aDef.getTables().get(aTable).containsKey(aColumn))
				return aColumn;
		throw new IllegalArgumentException("no column " + aTable + "." + aColumn);
	}

	/** Value of NSEQUENCE column aColumn of the sequence; "" when there is none. */
	public String getSeqValue(int aSeqNo, String aColumn) {
		try {
			ResultSet rs = prepare("SELECT " + column("NSEQUENCE", aColumn) + " FROM NSEQUENCE WHERE SEQNO = ?", aSeqNo).executeQuery();
			return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public void setSeqValue(int aSeqNo, String aColumn, Object aValue) {
		try {
			prepare("UPDATE NSEQUENCE SET " + column("NSEQUENCE", aColumn) + " = ? WHERE SEQNO = ?", aValue, aSeqNo).executeUpdate();
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setColumnValue(int aSeqNo, String aColumn, String aValue) {
		setSeqValue(aSeqNo, aColumn, aValue);
	}

	public void updateSearchStatus(int aSeqNo, String aColumn, String aValue) {
		setSeqValue(aSeqNo, aColumn, aValue);
	}

	public String getSequence(int aSeqNo) {
		return getSeqValue(aSeqNo, "BASES");
	}

	public String getSequenceName(Integer aSeqNo) {
		return getSeqValue(aSeqNo.intValue(), "NAME");
	}

	/** Status column aColumn of one feature of the sequence (NSNPSEQUENCE row, added when missing). */
	public void updateMutantSearchStatus(int aSeqNo, int aFeatureNo, String aColumn, String aValue) {
		try {
			String aCol = column("NSNPSEQUENCE", aColumn);
			if (prepare("UPDATE NSNPSEQUENCE SET " + aCol + " = ? WHERE SEQNO = ? AND FEATURENO = ?", aValue, aSeqNo, aFeatureNo)
					.executeUpdate() == 0)
				prepare("INSERT INTO NSNPSEQUENCE (SEQNO, FEATURENO, " + aCol + ") VALUES (?, ?, ?)", aSeqNo, aFeatureNo, aValue)
						.executeUpdate();
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The primer search status of a feature holds its best pair's rating, as for a sequence. */
	public void updateMutantRating(int aSeqNo, int aFeatureNo, String aRating) {
		updateMutantSearchStatus(aSeqNo, aFeatureNo, "PRIMERSEARCHSTATUS", aRating);
	}

	/** Status column aColumn of the feature that starts at 1-based position aPos. */
	public void setPositionColumnValue(int aSeqNo, int aPos, String aColumn, String aValue) {
		try {
			ResultSet rs = prepare("SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = ? AND STARTPOS = ?", aSeqNo, aPos).executeQuery();
			while (rs.next())
				updateMutantSearchStatus(aSeqNo, rs.getInt(1), aColumn, aValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPositionStatus(int aSeqNo, int aPos, String aValue) {
		setPositionColumnValue(aSeqNo, aPos, "PROBESEARCHSTATUS", aValue);
	}

	public SequenceDetail getSequenceDetail(Integer aSeqNo) {
		return getSequenceDetail(aSeqNo.intValue(), -1);
	}

	/**
	 * The sequence's details; for a feature (aFeatureNo not -1) its bases carry the feature's
	 * mutant bases in place of the wild ones (FEATUREINFO.BASES "wild/mutant").
	 */
	public SequenceDetail getSequenceDetail(int aSeqNo, int aFeatureNo) {
		try {
			ResultSet rs = prepare("SELECT " + DETAIL_COLS + " FROM NSEQUENCE WHERE SEQNO = ?", aSeqNo).executeQuery();
			if (!rs.next())
				return null;
			String aBases = rs.getString("BASES");
			if (aFeatureNo != -1) {
				ResultSet f = prepare("SELECT STARTPOS, ENDPOS, BASES FROM FEATUREINFO WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo,
						aFeatureNo).executeQuery();
				if (f.next()) {
					String v = f.getString(3);
					aBases = aBases.substring(0, f.getInt(1) - 1) + v.substring(v.indexOf('/') + 1)
							+ aBases.substring(Math.max(f.getInt(1), f.getInt(2)));
				}
			}
			return new SequenceDetail(rs.getInt("SEQNO"), rs.getString("NAME"), rs.getString("ABBRNAME"), rs.getString("ACC"),
					rs.getString("ACCESSIONNO"), rs.getString("DEFINITION"), rs.getInt("STARTPOS"), rs.getInt("ENDPOS"),
					rs.getInt("SEQNUM"), rs.getInt("VERSION"), aBases, rs.getString("TAG"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public SequenceDetail getMutantSequenceDetail(int aSeqNo, int aFeatureNo) {
		return getSequenceDetail(aSeqNo, aFeatureNo);
	}

	/**
	 * The sequences from number aSeqNo on, sorted on the aSortCol-th (1-based) of SEQNO, NAME,
	 * ABBRNAME, ACC, ACCESSIONNO, DEFINITION, STARTPOS, ENDPOS, SEQNUM, VERSION, BASES, TAG in
	 * aDirection ("ASC" or "DESC").
	 */
	public List getSequences(int aSeqNo, Object aMode, int aSortCol, String aDirection) {
		List aList = new ArrayList();
		int aCol = Math.max(1, Math.min(aSortCol, DETAIL_COLS.split(",").length));
		try {
			ResultSet rs = prepare("SELECT " + DETAIL_COLS + " FROM NSEQUENCE WHERE SEQNO >= ? ORDER BY " + aCol
					+ ("DESC".equals(aDirection) ? " DESC" : " ASC"), aSeqNo).executeQuery();
			while (rs.next())
				aList.add(getSequenceDetail(rs.getInt(1), -1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aList;
	}

	/** The project's number (PROJECTINFO); 0 when there is none. */
	public int getProjectNo() {
		try {
			ResultSet rs = prepare("SELECT PROJECTNO FROM PROJECTINFO").executeQuery();
			return rs.next() ? rs.getInt(1) : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Stores the application mode the project is worked in. */
	public void setMode(int aMode) {
		try {
			prepare("UPDATE PROJECTINFO SET MODE = ?", aMode).executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sequence name to the names of the multiplex sets using it, for the sequences aSeqNos. */
	public HashMap findMultiplexSets(List aSeqNos) {
		HashMap aMap = new HashMap();
		try {
			PreparedStatement ps = DataBaseHolder.getDatabase().prepare("SELECT DISTINCT NSEQUENCE.NAME, MASTERSETINFO.NAME "
					+ "FROM NSEQUENCE, SETSEQUENCEINFO, MASTERSETINFO WHERE NSEQUENCE.SEQNO = ? AND SETSEQUENCEINFO.SEQNO = "
					+ "NSEQUENCE.SEQNO AND MASTERSETINFO.MSETNO = SETSEQUENCEINFO.MSETNO ORDER BY MASTERSETINFO.NAME");
			for (Object aSeqNo : aSeqNos) {
				ps.setInt(1, ((Integer) aSeqNo).intValue());
				ResultSet rs = ps.executeQuery();
				while (rs.next())
					((List) aMap.computeIfAbsent(rs.getString(1), k -> new ArrayList())).add(rs.getString(2));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMap;
	}
}
