package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;

/** Amplicon results (table AMPLICONRESULT) of a sequence or feature. */
public class ResultDao extends BaseDao {
	/** Deletes the results of one sequence and feature in mux set aMsetNo (-1: single sequence). */
	public void deleteResults(int aMsetNo, int aSeqNo, int aFeatureNo) {
		try {
			PreparedStatement ps = DataBaseHolder.getDatabase()
					.prepare("DELETE FROM AMPLICONRESULT WHERE MSETNO = ? AND SEQNO = ? AND FEATURENO = ?");
			ps.setInt(1, aMsetNo);
			ps.setInt(2, aSeqNo);
			ps.setInt(3, aFeatureNo);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
