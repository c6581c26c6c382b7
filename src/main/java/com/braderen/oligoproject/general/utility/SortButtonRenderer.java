/*
 * Each header cell is drawn by HeaderRenderer first, then given an icon from the sort state of a
 * PDefaultTableModel's row comparator. A column registered through setImages loses its header text
 * and shows one of its three images. Otherwise, a DisplayCell header value supplies its own up or
 * down icon name, but only while its column is the sorted one. Icon names are resolved as
 * classpath resources under /images/.
 */
package com.braderen.oligoproject.general.utility;

import java.awt.Component;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import com.braderen.common.general.data.DisplayCell;

/**
 * The header of a sortable table: the sorted column shows an up or down arrow. A column can have
 * its own three images (ascending, descending, not sorted); images are looked up in images/.
 */
public class SortButtonRenderer extends HeaderRenderer {
	/**
	 * Keyed by model column index, so a column keeps its images when the user reorders the view;
	 * each array is ordered ascending, descending, unsorted.
	 */
	private final Map<Integer, Icon[]> itsImages = new HashMap<>();

	public SortButtonRenderer() {
		setHorizontalTextPosition(SwingConstants.LEFT);
	}

	static Icon icon(String aName) {
		// A null or empty name, or a resource that cannot be found, gives a null icon, which
		// setIcon treats as no icon.
		URL aUrl = aName == null || aName.isEmpty() ? null : SortButtonRenderer.class.getResource("/images/" + aName);
		return aUrl == null ? null : new ImageIcon(aUrl);
	}

	public void setImages(int aColumn, String anUpImage, String aDownImage, String anImage) {
		itsImages.put(aColumn, new Icon[] { icon(anUpImage), icon(aDownImage), icon(anImage) });
	}

	public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected,
			boolean hasFocus, int aRow, int aColumn) {
		super.getTableCellRendererComponent(aTable, aValue, isSelected, hasFocus, aRow, aColumn);
		// The comparator stores its sort column as a model index, so the view index is converted
		// before comparing; with no table the view index is used as is.
		int aModelCol = aTable == null ? aColumn : aTable.convertColumnIndexToModel(aColumn);
		int aSort = -1; // 0 ascending, 1 descending, -1 not sorted
		if (aTable != null && aTable.getModel() instanceof PDefaultTableModel) {
			PDefaultTableModel.RowComparator aComp = ((PDefaultTableModel) aTable.getModel()).getRowComparator();
			if (aComp.getSortColumn() == aModelCol)
				aSort = aComp.isAscending() ? 0 : 1;
		}
		Icon[] anIcons = itsImages.get(aModelCol);
		Object aCell = headerValue(aTable, aValue, aColumn);
		if (anIcons != null) {
			setText("");
			// aSort doubles as the array index: a column sorted descending gives anIcons[1], and
			// an unsorted one (-1) maps to slot 2.
			setIcon(anIcons[aSort == -1 ? 2 : aSort]);
		} else if (aSort != -1 && aCell instanceof DisplayCell) {
			DisplayCell aDisplayCell = (DisplayCell) aCell;
			setIcon(icon(aSort == 0 ? aDisplayCell.getUpIcon() : aDisplayCell.getDownIcon()));
		} else {
			// The one renderer component is reused for every header cell, so the icon must be
			// cleared or the previous cell's arrow would remain.
			setIcon(null);
		}
		return this;
	}
}
