/*
 * Renders a cell as an opaque label showing the value's text. The label is coloured by the
 * dialog's rule for that row and column, then repainted in the selection colour when it lies on
 * the tag table's selected row.
 */
package com.braderen.ad.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ColoredCellRenderer implements TableCellRenderer

{
	final AddFlexTagDlg frame;
	
	private ColoredCellRenderer(AddFlexTagDlg frame) {
		this.frame = frame;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean selected, boolean focusProvided, int x, int y) {
		ClassLoader cl = frame.itsParentFrame.getClass().getClassLoader();
		JLabel cell = new JLabel(value.toString());
		cell.setOpaque(true);
		frame.setBackgroundColor(cell, x, y);
		// Swing passes the row as x, so every cell of the selected row is highlighted.
		if (frame.itsTagTable.getSelectedRow() == x) {
			cell.setBackground(frame.itsSelColor);

		}
		return cell;
	}
}
