/*
 * Runs SQL through the shared database's prepare method: it reads one sequence's bases, inserts
 * one amplicon row, and deletes the amplicon rows for a key. Each method catches every exception
 * and prints it, then returns "" or nothing, so a caller cannot tell a failure from an empty
 * result.
 */
package com.braderen.pp.primerdb;

import com.braderen.oligoproject.general.database.DataBaseHolder;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Sequence bases (NSEQUENCE.BASES) and the amplicon bases of primer pairs (AMPLICONRESULT, one row
 * per pair and search type).
 */
public class SequenceLookup {
	/** The bases of sequence aSeqNo; "" when there is none. */
	public String getSequence(int aSeqNo) {
		try {
			PreparedStatement ps = DataBaseHolder.getDatabase().prepare("SELECT BASES FROM NSEQUENCE WHERE SEQNO = ?");
			ps.setInt(1, aSeqNo);
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is read; with no row the result is "". A row whose BASES
			// is NULL returns null from getString.
			return rs.next() ? rs.getString(1) : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Each call inserts exactly one row, keyed by multiplex set, set, sequence, feature, primer
	 * pair and search type.
	 */
	public void addPrimerBases(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int aPairNo, int aType, String aBases) {
		try {
			PreparedStatement ps = DataBaseHolder.getDatabase().prepare("INSERT INTO AMPLICONRESULT "
					+ "(MSETNO, SETNO, SEQNO, FEATURENO, PPAIRNO, SEARCHTYPE, BASES) VALUES (?, ?, ?, ?, ?, ?, ?)");
			ps.setInt(1, aMsetNo);
			ps.setInt(2, aSetNo);
			ps.setInt(3, aSeqNo);
			ps.setInt(4, aFeatureNo);
			ps.setInt(5, aPairNo);
			ps.setInt(6, aType);
			ps.setString(7, aBases);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PPAIRNO is not in the WHERE clause, so this removes the rows of every primer pair stored for
	 * that set, sequence, feature and search type.
	 */
	public void clearPrimerBases(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int aType) {
		try {
			PreparedStatement ps = DataBaseHolder.getDatabase().prepare("DELETE FROM AMPLICONRESULT WHERE MSETNO = ? "
					+ "AND SETNO = ? AND SEQNO = ? AND FEATURENO = ? AND SEARCHTYPE = ?");
			ps.setInt(1, aMsetNo);
			ps.setInt(2, aSetNo);
			ps.setInt(3, aSeqNo);
			ps.setInt(4, aFeatureNo);
			ps.setInt(5, aType);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
