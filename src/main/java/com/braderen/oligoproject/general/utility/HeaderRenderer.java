/*
 * Draws a centred header cell with the table header's border, font and colours. When the model is
 * a PDefaultTableModel, the column's DisplayCell from the model is drawn instead of the plain
 * title. That cell supplies a tooltip, and under type 0 the unit goes on a second line.
 */
package com.braderen.oligoproject.general.utility;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import com.braderen.common.general.data.DisplayCell;

/**
 * A column header showing a DisplayCell: type 0 puts the title and the unit on two lines,
 * other types show the title alone.
 */
public class HeaderRenderer extends DefaultTableCellRenderer {
	private int itsRendererType;

	public HeaderRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	public void setRendererType(int aType) {
		itsRendererType = aType;
	}

	/** The header value, or the model's DisplayCell of the column when the value is its title. */
	protected Object headerValue(JTable aTable, Object aValue, int aColumn) {
		if (aTable != null && aTable.getModel() instanceof PDefaultTableModel) {
			// The view column is converted to its model index, so a moved column still finds its
			// own DisplayCell.
			int aModelCol = aTable.convertColumnIndexToModel(aColumn);
			java.util.Vector aCols = ((PDefaultTableModel) aTable.getModel()).getColVector();
			if (aModelCol >= 0 && aModelCol < aCols.size() && aCols.get(aModelCol) instanceof DisplayCell)
				return aCols.get(aModelCol);
		}
		return aValue;
	}

	public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected,
			boolean hasFocus, int aRow, int aColumn) {
		Object aCell = headerValue(aTable, aValue, aColumn);
		String aText = aCell == null ? "" : aCell.toString();
		if (aCell instanceof DisplayCell) {
			DisplayCell aDisplayCell = (DisplayCell) aCell;
			// An empty or null tooltip is set to null, which clears a tooltip left from another
			// column, since one renderer is reused.
			setToolTipText(aDisplayCell.getToolTip() == null || aDisplayCell.getToolTip().isEmpty() ? null
					: aDisplayCell.getToolTip());
			if (itsRendererType == 0)
				aText = "<html><center>" + aText + "<br>" + aDisplayCell.getUnit() + "</center></html>";
		}
		setText(aText);
		if (aTable != null && aTable.getTableHeader() != null) {
			setFont(aTable.getTableHeader().getFont());
			setForeground(aTable.getTableHeader().getForeground());
			setBackground(aTable.getTableHeader().getBackground());
		}
		return this;
	}
}
