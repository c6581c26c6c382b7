package com.braderen.oligoproject.general.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One group of the table definitions: its tables (name and column DDL in column order) and its
 * export column lists (by list index: label to SQL select item).
 */
public class TableDef {
	private final String itsGroup;
	private final Map<String, LinkedHashMap<String, String>> itsTables = new LinkedHashMap<String, LinkedHashMap<String, String>>();
	private final Map<Integer, HashMap> itsExportLists = new HashMap<Integer, HashMap>();

	public TableDef(String aGroup) {
		itsGroup = aGroup;
	}

	public String getGroup() {
		return itsGroup;
	}

	/** Table name to its columns (name to DDL type, e.g. "INTEGER DEFAULT -1"), in order. */
	public Map<String, LinkedHashMap<String, String>> getTables() {
		return itsTables;
	}

	/** Export list aIndex: label to select item; empty when the group has none. */
	public HashMap getExportList(int anIndex) {
		HashMap aList = itsExportLists.get(anIndex);
		return aList == null ? new LinkedHashMap() : aList;
	}

	void addColumn(String aTable, String aColumn, String aType) {
		itsTables.computeIfAbsent(aTable, k -> new LinkedHashMap<String, String>()).put(aColumn, aType);
	}

	void addExport(int anIndex, String aLabel, String aSelect) {
		itsExportLists.computeIfAbsent(anIndex, k -> new LinkedHashMap()).put(aLabel, aSelect);
	}

	/** CREATE TABLE statements for every table of the group. */
	public List<String> getCreateStatements() {
		List<String> aList = new ArrayList<String>();
		for (String aTable : itsTables.keySet())
			aList.add(getCreateStatement(aTable));
		return aList;
	}

	/** The CREATE TABLE statement of one table of the group. */
	public String getCreateStatement(String aTable) {
		StringBuilder sb = new StringBuilder("CREATE TABLE ").append(aTable).append(" (");
		for (Map.Entry<String, String> c : itsTables.get(aTable).entrySet())
			sb.append(c.getKey()).append(' ').append(c.getValue()).append(", ");
		return sb.substring(0, sb.length() - 2) + ")";
	}
}
