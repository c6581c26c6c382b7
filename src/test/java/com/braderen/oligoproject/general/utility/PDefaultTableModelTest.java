/*
 * Tests PDefaultTableModel on four rows with two shown columns and hidden values that reach up to
 * ColumnIndexes.SEQ_STATUS_COL. Row d has status 1 and is expected to stay last as a disabled row
 * in every sort. The tests cover toggling the sort direction, replacing rows while keeping the
 * previous sort order, and choosing which columns are editable.
 */
package com.braderen.oligoproject.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.braderen.oligoproject.general.gui.ColumnIndexes;

class PDefaultTableModelTest {

	/** A row of two shown columns and hidden data up to the sequence status column. */
	private static Vector<Object> row(Object aName, Object aValue, int aStatus) {
		Vector<Object> aRow = new Vector<>();
		aRow.add(aName);
		aRow.add(aValue);
		// setSize pads the row with nulls, so the hidden status index exists before it is set.
		aRow.setSize(ColumnIndexes.SEQ_STATUS_COL + 1);
		aRow.set(ColumnIndexes.SEQ_STATUS_COL, aStatus);
		return aRow;
	}

	private static PDefaultTableModel model() {
		Vector<Object> aRows = new Vector<>();
		aRows.add(row("b", "10", 0));
		aRows.add(row("d", "9", 1));
		aRows.add(row("a", "100", 0));
		aRows.add(row("c", " ", 0));
		Vector<Object> aCols = new Vector<>();
		aCols.add("Name");
		aCols.add("Value");
		return new PDefaultTableModel(aRows, aCols);
	}

	private static String names(PDefaultTableModel aModel) {
		StringBuilder aNames = new StringBuilder();
		for (int i = 0; i < aModel.getRowCount(); i++)
			aNames.append(aModel.getValueAt(i, 0));
		return aNames.toString();
	}

	@Test
	void sortsNumbersByValueKeepsDisabledRowsLastAndTogglesDirection() {
		PDefaultTableModel aModel = model();
		aModel.sortByColumn(1);
		// The ascending sort gives b (10), a (100), then c (blank), with the disabled d kept last.
		assertEquals("bacd", names(aModel));
		assertEquals(1, aModel.getLastSortedColIndex());
		// A second sort on the same column reverses the enabled rows to c, a, b; d still stays
		// last.
		aModel.sortByColumn(1);
		assertEquals("cabd", names(aModel));
		// In the reversed state the last-sorted index reads -1, while the comparator still keeps
		// column 1.
		assertEquals(-1, aModel.getLastSortedColIndex());
		assertEquals(1, aModel.getRowComparator().getSortColumn());
		aModel.sortByColumn(0);
		assertEquals("abcd", names(aModel));
		// Only three rows count as enabled, because d carries status 1.
		assertEquals(3, aModel.getEnabledRowCount());
	}

	@Test
	void newRowsKeepHiddenValuesAndTakeThePreviousSortOrder() {
		PDefaultTableModel aModel = model();
		aModel.sortByColumn(0);
		// Sorting twice on column 0 leaves it descending, and sortInPrevSortOrder reapplies that
		// order to the new rows, giving "yx".
		aModel.sortByColumn(0);
		Vector<Object> aRows = new Vector<>();
		aRows.add(row("x", "1", 0));
		aRows.add(row("y", "2", 0));
		aModel.setModel(aRows);
		aModel.sortInPrevSortOrder();
		assertEquals("yx", names(aModel));
		// The hidden status value of a replaced row stays readable through getValueAt.
		assertEquals(0, aModel.getValueAt(0, ColumnIndexes.SEQ_STATUS_COL));
	}

	@Test
	void onlyTheGivenColumnsAreEditable() {
		PDefaultTableModel aModel = model();
		// No column is editable until setEditingColumns names one, and after that only the named
		// columns are.
		assertFalse(aModel.isCellEditable(0, 1));
		aModel.setEditingColumns(new int[] { 1 });
		assertTrue(aModel.isCellEditable(0, 1));
		assertFalse(aModel.isCellEditable(0, 0));
	}
}
