/*
 * Keeps the status table's tooltips current as the mouse moves. It finds the cell under the
 * pointer and fetches that cell's renderer component, then attaches the panel's tooltip text for
 * that row and column.
 */
package com.braderen.ad.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

class CellToolTipMotionListener extends MouseMotionAdapter {
	
	final MutantSeqSearchStatusPanel panel;
	
	CellToolTipMotionListener(MutantSeqSearchStatusPanel panel) {
		this.panel = panel;
	}

	public void mouseMoved(MouseEvent me) {
		int column = panel.itsTable.columnAtPoint(me.getPoint());
		int row = panel.itsTable.rowAtPoint(me.getPoint());
		TableCellRenderer renderer = panel.itsTable.getCellRenderer(row,
				column);
		// The renderer is asked with a null value, and its component is cast to a JLabel, so the
		// table's renderers must produce labels.
		JLabel c = (JLabel) renderer.getTableCellRendererComponent(
				panel.itsTable, null, false, false, row, column);
		String ttt = new String("");
		ttt = panel.getRowTooltip(row, column);
		c.setToolTipText(ttt);
	}
}
