package com.braderen.ad.database;

import com.braderen.common.db.SqlSession;
import com.braderen.common.sequence.data.SequenceDetail;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.oligoproject.general.database.BaseDao;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.database.TableDef;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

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
		try (PreparedStatement ps = prepare("SELECT " + column("NSEQUENCE", aColumn) + " FROM NSEQUENCE WHERE SEQNO = ?", aSeqNo)) {
			ResultSet rs = ps.executeQuery();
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
			update("UPDATE NSEQUENCE SET " + column("NSEQUENCE", aColumn) + " = ? WHERE SEQNO = ?", aValue, aSeqNo);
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
			if (update("UPDATE NSNPSEQUENCE SET " + aCol + " = ? WHERE SEQNO = ? AND FEATURENO = ?", aValue, aSeqNo, aFeatureNo) == 0)
				update("INSERT INTO NSNPSEQUENCE (SEQNO, FEATURENO, " + aCol + ") VALUES (?, ?, ?)", aSeqNo, aFeatureNo, aValue);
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
		try (PreparedStatement ps = prepare("SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = ? AND STARTPOS = ?", aSeqNo, aPos)) {
			ResultSet rs = ps.executeQuery();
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
		try (PreparedStatement ps = prepare("SELECT " + DETAIL_COLS + " FROM NSEQUENCE WHERE SEQNO = ?", aSeqNo)) {
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				return null;
			String aBases = rs.getString("BASES");
			if (aFeatureNo != -1) {
				try (PreparedStatement fs = prepare("SELECT STARTPOS, ENDPOS, BASES FROM FEATUREINFO WHERE SEQNO = ? AND FEATURENO = ?",
						aSeqNo, aFeatureNo)) {
					ResultSet f = fs.executeQuery();
					if (f.next()) {
						String v = f.getString(3);
						aBases = aBases.substring(0, f.getInt(1) - 1) + v.substring(v.indexOf('/') + 1)
								+ aBases.substring(Math.max(f.getInt(1), f.getInt(2)));
					}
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
		try (PreparedStatement ps = prepare("SELECT " + DETAIL_COLS + " FROM NSEQUENCE WHERE SEQNO >= ? ORDER BY " + aCol
				+ ("DESC".equals(aDirection) ? " DESC" : " ASC"), aSeqNo)) {
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				aList.add(getSequenceDetail(rs.getInt(1), -1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aList;
	}

	/** The project's number (PROJECTINFO); 0 when there is none. */
	public int getProjectNo() {
		try (PreparedStatement ps = prepare("SELECT PROJECTNO FROM PROJECTINFO")) {
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getInt(1) : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Stores the application mode the open project is worked in (none is open at the program start). */
	public void setMode(int aMode) {
		if (!SqlSession.projectOpen)
			return;
		try {
			update("UPDATE PROJECTINFO SET MODE = ?", aMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sequence name to the names of the multiplex sets using it, for the sequences aSeqNos. */
	public HashMap findMultiplexSets(List aSeqNos) {
		HashMap aMap = new HashMap();
		try (PreparedStatement ps = DataBaseHolder.getDatabase().prepare("SELECT DISTINCT NSEQUENCE.NAME, MASTERSETINFO.NAME "
				+ "FROM NSEQUENCE, SETSEQUENCEINFO, MASTERSETINFO WHERE NSEQUENCE.SEQNO = ? AND SETSEQUENCEINFO.SEQNO = "
				+ "NSEQUENCE.SEQNO AND MASTERSETINFO.MSETNO = SETSEQUENCEINFO.MSETNO ORDER BY MASTERSETINFO.NAME")) {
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

	/** The application mode the project is worked in (PROJECTINFO.MODE). */
	public int getModuleType() {
		try (PreparedStatement ps = prepare("SELECT MODE FROM PROJECTINFO")) {
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getInt(1) : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 2 when the project's sequences have variants (FEATUREINFO rows), else 1. */
	public int getSnpDataStatus() {
		try (PreparedStatement ps = prepare("SELECT COUNT(*) FROM FEATUREINFO")) {
			ResultSet rs = ps.executeQuery();
			return rs.next() && rs.getInt(1) > 0 ? 2 : 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/** The details of sequence aSeqNo, as the BLAST tasks take them. */
	public SequenceDetail getSeqModel(int aSeqNo) {
		return getSequenceDetail(aSeqNo, -1);
	}

	/** The probe the capture probe search chose for the sequence's feature (CURRENTPROBE). */
	public void setCurrentProbe(CaptureProbe aProbe, int aSeqNo) {
		updateMutantSequence(aSeqNo, aProbe.getFeatureNo(), aProbe.getBases());
	}

	/** Makes aBases the current probe of the sequence's feature. */
	public void updateMutantSequence(int aSeqNo, int aFeatureNo, String aBases) {
		try {
			if (update("UPDATE CURRENTPROBE SET BASES = ? WHERE SEQNO = ? AND FEATURENO = ?", aBases, aSeqNo, aFeatureNo) == 0)
				update("INSERT INTO CURRENTPROBE (SEQNO, FEATURENO, BASES) VALUES (?, ?, ?)", aSeqNo, aFeatureNo, aBases);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows of the sequence's variants: 0 name, 1 position, 2 primer rating (search status), 3 current probe,
	 * 4 sequence no, 5 feature no.
	 */
	public Vector getMutantRows(int aSeqNo) {
		Vector aRows = new Vector();
		try (PreparedStatement ps = prepare("SELECT F.FEATURENAME, F.STARTPOS, COALESCE(S.PRIMERSEARCHSTATUS, ' '), COALESCE(C.BASES, ''), "
				+ "F.FEATURENO FROM FEATUREINFO F LEFT JOIN NSNPSEQUENCE S ON S.SEQNO = F.SEQNO AND S.FEATURENO = F.FEATURENO "
				+ "LEFT JOIN CURRENTPROBE C ON C.SEQNO = F.SEQNO AND C.FEATURENO = F.FEATURENO WHERE F.SEQNO = ? ORDER BY F.STARTPOS",
				aSeqNo)) {
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				aRows.add(new Vector(List.of(rs.getString(1), Integer.valueOf(rs.getInt(2)), rs.getString(3), rs.getString(4),
						Integer.valueOf(aSeqNo), Integer.valueOf(rs.getInt(5)))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aRows;
	}

	/** The details view of sequence number aSeqNo. */
	public SeqDetailView getSeqDetailView(int aSeqNo) {
		return new SeqDetailView(getSequenceDetail(aSeqNo, -1));
	}

	/** Shows a sequence's details in a message window. */
	public static class SeqDetailView {
		private final SequenceDetail itsDetail;

		public SeqDetailView(SequenceDetail aDetail) {
			itsDetail = aDetail;
		}

		public void showDetails() {
			if (itsDetail == null)
				return;
			JTextArea aText = new JTextArea("Name: " + itsDetail.getName() + "\nAccession: " + itsDetail.getAccessionNo()
					+ "\nDefinition: " + itsDetail.getDefinition() + "\nLength: " + itsDetail.getSequence().length() + "\n\n"
					+ itsDetail.getSequence(), 20, 60);
			aText.setLineWrap(true);
			aText.setEditable(false);
			JOptionPane.showMessageDialog(null, new JScrollPane(aText), itsDetail.getName(), JOptionPane.PLAIN_MESSAGE);
		}
	}
}
