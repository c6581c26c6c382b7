/*
 * Reads and writes the reaction conditions (salt, Mg, dNTP and oligo concentrations) kept per
 * condition number and type in REACTIONCONDITIONS, using BaseDao's parameterised query and update
 * helpers. A write replaces the row by a delete followed by an insert.
 */
package com.braderen.oligoproject.general.database;

import com.braderen.common.oligo.data.ReactionConditions;

import java.sql.ResultSet;

/** The reaction conditions a sequence's oligos were designed for (table REACTIONCONDITIONS). */
public class ConditionsDao extends BaseDao {
	public ConditionsDao() {
		queryGroup = DataBaseHolder.RCONDITION;
		tableName = queryGroup;
	}

	/** The stored conditions of aNo; the default conditions when none are stored. */
	public Object getConditions(int aNo, int aType) {
		ReactionConditions c = new ReactionConditions();
		try {
			ResultSet rs = query("SELECT SALTCONC, MGCONC, DNTPCONC, OLIGOCONC FROM REACTIONCONDITIONS WHERE CONDITIONNO = ? "
					+ "AND CONDITIONTYPE = ?", aNo, aType);
			// Only the first matching row is read. With no row, or when reading throws, c keeps
			// the defaults from new ReactionConditions().
			if (rs.next()) {
				c.setSaltConc(rs.getFloat(1));
				c.setMgConc(rs.getFloat(2));
				c.setDntpConc(rs.getFloat(3));
				c.setOligoConc(rs.getFloat(4));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	public Object getEntry(int aNo, int aType) {
		return getConditions(aNo, aType);
	}

	public void updateConditions(int aNo, int aType, ReactionConditions c) {
		update("DELETE FROM REACTIONCONDITIONS WHERE CONDITIONNO = ? AND CONDITIONTYPE = ?", aNo, aType);
		update("INSERT INTO REACTIONCONDITIONS (CONDITIONNO, CONDITIONTYPE, SALTCONC, MGCONC, DNTPCONC, OLIGOCONC) VALUES (?, ?, ?, ?, ?, ?)",
				aNo, aType, c.getSaltConc(), c.getMgConc(), c.getDntpConc(), c.getOligoConc());
	}
}
