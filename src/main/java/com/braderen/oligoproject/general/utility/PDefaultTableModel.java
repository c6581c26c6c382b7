package com.braderen.oligoproject.general.utility;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import com.braderen.oligoproject.general.gui.ColumnIndexes;

/**
 * A table model whose rows may hold more values than there are columns (hidden data read by
 * index); short rows are padded. Rows sort by a clicked header; rows whose sequence status is 1
 * (disabled) stay after the enabled ones. Only the columns given to setEditingColumns can be
 * edited.
 */
public class PDefaultTableModel extends DefaultTableModel {
	private final RowComparator itsComparator = new RowComparator();
	private final SortButtonRenderer itsHeaderRenderer = new SortButtonRenderer();
	private int itsLastSortedColIndex = -1;
	private int[] itsEditingColumns = new int[0];

	public PDefaultTableModel() {
		super();
	}

	public PDefaultTableModel(Vector aData, Vector aColumns) {
		super();
		dataVector = aData;
		columnIdentifiers = aColumns;
		padRows();
	}

	/** Short rows get empty cells up to the column count; longer rows keep their extra values. */
	private void padRows() {
		for (Object aRow : dataVector)
			if (((Vector) aRow).size() < getColumnCount())
				((Vector) aRow).setSize(getColumnCount());
	}

	/** Orders rows by one column; disabled rows come last. */
	public static class RowComparator implements Comparator<Object> {
		private int itsSortColumn = -1;
		private boolean isAscending = true;

		public int getSortColumn() {
			return itsSortColumn;
		}

		public boolean isAscending() {
			return isAscending;
		}

		public int compare(Object aRow1, Object aRow2) {
			int aDiff = Boolean.compare(isDisabled(aRow1), isDisabled(aRow2));
			if (aDiff != 0 || itsSortColumn < 0)
				return aDiff;
			aDiff = compareValues(cell(aRow1, itsSortColumn), cell(aRow2, itsSortColumn));
			return isAscending ? aDiff : -aDiff;
		}

		static int compareValues(Object aValue1, Object aValue2) {
			String aText1 = aValue1 == null ? "" : aValue1.toString().trim();
			String aText2 = aValue2 == null ? "" : aValue2.toString().trim();
			if (aText1.isEmpty() || aText2.isEmpty())
				return Boolean.compare(aText1.isEmpty(), aText2.isEmpty());
			try {
				return Double.compare(Double.parseDouble(aText1), Double.parseDouble(aText2));
			} catch (NumberFormatException e) {
				return aText1.compareToIgnoreCase(aText2);
			}
		}
	}

	static Object cell(Object aRow, int aColumn) {
		List aList = (List) aRow;
		return aColumn < aList.size() ? aList.get(aColumn) : null;
	}

	static boolean isDisabled(Object aRow) {
		return Integer.valueOf(1).equals(cell(aRow, ColumnIndexes.SEQ_STATUS_COL));
	}

	public RowComparator getRowComparator() {
		return itsComparator;
	}

	/** The column last sorted ascending; -1 after a descending sort. */
	public int getLastSortedColIndex() {
		return itsLastSortedColIndex;
	}

	/** Sorts by the column: ascending, or descending when it is sorted ascending already. */
	public void sortByColumn(int aColumn) {
		itsComparator.isAscending = !(aColumn == itsComparator.itsSortColumn && itsComparator.isAscending);
		itsComparator.itsSortColumn = aColumn;
		itsLastSortedColIndex = itsComparator.isAscending ? aColumn : -1;
		sortInPrevSortOrder();
	}

	/** Sorts the rows again by the last sort (e.g. after the rows were reloaded). */
	public void sortInPrevSortOrder() {
		if (itsComparator.itsSortColumn >= 0) {
			dataVector.sort(itsComparator);
			fireTableDataChanged();
		}
	}

	public int getEnabledRowCount() {
		int aCount = 0;
		for (Object aRow : dataVector)
			if (!isDisabled(aRow))
				aCount++;
		return aCount;
	}

	/** Replaces the rows; the columns stay. */
	public void setModel(Vector aData) {
		dataVector = aData;
		padRows();
		fireTableDataChanged();
	}

	public void deleteAllRows() {
		dataVector.clear();
		fireTableDataChanged();
	}

	public Vector getColVector() {
		return columnIdentifiers;
	}

	public void setColumnIdentifiers(Vector aColumns) {
		columnIdentifiers = aColumns;
		padRows();
		fireTableStructureChanged();
	}

	public void insertRow(int aRow, Vector aRowData) {
		dataVector.insertElementAt(aRowData, aRow);
		padRows();
		fireTableRowsInserted(aRow, aRow);
	}

	public void setEditingColumns(int[] aColumns) {
		itsEditingColumns = aColumns;
	}

	public boolean isCellEditable(int aRow, int aColumn) {
		for (int aCol : itsEditingColumns)
			if (aCol == aColumn)
				return true;
		return false;
	}

	public SortButtonRenderer getHeaderRenderer() {
		return itsHeaderRenderer;
	}

	/** Draws the header with the sort renderer; a click on a column header sorts by it. */
	public void initHeaders(JTableHeader aHeader) {
		aHeader.setDefaultRenderer(itsHeaderRenderer);
		aHeader.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int aColumn = aHeader.columnAtPoint(e.getPoint());
				if (aColumn >= 0) {
					sortByColumn(aHeader.getColumnModel().getColumn(aColumn).getModelIndex());
					aHeader.repaint();
				}
			}
		});
	}
}
