package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the DAOs: the query group (also called table name) and the group's table definition.
 * Every definition set is remembered, so a new project gets all the tables the DAOs define.
 */
public class BaseDao {
	private static final Map<String, TableDef> itsAllDefs = new LinkedHashMap<String, TableDef>();
	protected String queryGroup;
	protected String tableName;
	protected TableDef itsTableDef;

	public void setTableDef(TableDef aDef) {
		itsTableDef = aDef;
		synchronized (itsAllDefs) {
			itsAllDefs.put(aDef.getGroup(), aDef);
		}
	}

	/** Every table definition set so far, one per group. */
	public static Collection<TableDef> getAllTableDefs() {
		synchronized (itsAllDefs) {
			return new java.util.ArrayList<TableDef>(itsAllDefs.values());
		}
	}

	/** Checks that the table definition is there before the DAO is used. */
	public void initialize() {
		if (itsTableDef == null)
			throw new IllegalStateException("no table definition for " + getClass().getName());
	}

	/** The export column list aIndex of this DAO's group: label to SQL select item. */
	public HashMap getDBColsList(int anIndex) {
		return itsTableDef == null ? new HashMap() : itsTableDef.getExportList(anIndex);
	}

	/** Closes aResult and, when it came from bind, its prepared statement. */
	private static void close(ResultSet aResult) throws Exception {
		java.sql.Statement st = aResult.getStatement();
		aResult.close();
		if (st instanceof PreparedStatement)
			st.close();
	}

	private static PreparedStatement bind(String aSql, Object[] aValues) throws Exception {
		PreparedStatement ps = DataBaseHolder.getDatabase().prepare(aSql);
		for (int i = 0; i < aValues.length; i++)
			ps.setObject(i + 1, aValues[i]);
		return ps;
	}

	/** Runs aSql with aValues as its ? parameters; an empty result when it fails. */
	protected static ResultSet query(String aSql, Object... aValues) {
		try {
			return bind(aSql, aValues).executeQuery();
		} catch (Exception e) {
			e.printStackTrace();
			return DataBaseHolder.getDatabase().executeQuery("");
		}
	}

	/** Runs an update with aValues as its ? parameters; the row count, 0 when it fails. */
	protected static int update(String aSql, Object... aValues) {
		try {
			PreparedStatement ps = bind(aSql, aValues);
			try {
				return ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The first column of every row as Integer. */
	protected static List<Integer> ints(String aSql, Object... aValues) {
		List<Integer> aList = new ArrayList<Integer>();
		try {
			ResultSet rs = query(aSql, aValues);
			try {
				while (rs.next())
					aList.add(Integer.valueOf(rs.getInt(1)));
			} finally {
				close(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aList;
	}

	/** The first column of the first row as int; aDefault when there is none. */
	protected static int intValue(String aSql, int aDefault, Object... aValues) {
		List<Integer> aList = ints(aSql, aValues);
		return aList.isEmpty() ? aDefault : aList.get(0).intValue();
	}

	/** The first column of the first row as text; "" when there is none. */
	protected static String text(String aSql, Object... aValues) {
		try {
			ResultSet rs = query(aSql, aValues);
			try {
				return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
			} finally {
				close(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
