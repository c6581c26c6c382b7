/*
 * Gives a table a header whose tooltip is the header text of the column under the mouse.
 * setToolTipHeader builds this header on the table's own column model, turns off column dragging
 * and installs it on the table.
 */
package com.braderen.pp.multiplexing.gui;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table header whose tooltip is the text of the header under the mouse.
 */
public class ToolTipHeader extends JTableHeader
{
	public ToolTipHeader(TableColumnModel aModel)
	{
		super(aModel);
	}

	public static void setToolTipHeader(JTable aTable)
	{
		ToolTipHeader header = new ToolTipHeader(aTable.getColumnModel());
		// With dragging off, users cannot move columns around, so they stay in the positions the
		// table set up.
		header.setReorderingAllowed(false);
		aTable.setTableHeader(header);
	}

	public String getToolTipText(MouseEvent aEvent)
	{
		int column = columnAtPoint(aEvent.getPoint());
		// columnAtPoint returns -1 when the mouse is not over any column; returning null shows no
		// tooltip there.
		if (column < 0)
			return null;
		Object value = getColumnModel().getColumn(column).getHeaderValue();
		return value == null ? null : value.toString();
	}
}
