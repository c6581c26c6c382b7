/*
 * Renders tag table cells as opaque labels striped by row parity. A cell whose value is "Added*"
 * is drawn in red through HTML, and the selected row uses the dialog's selection colour with white
 * text.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.app.OligoApp;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class TagLabelCellRenderer implements TableCellRenderer {

	final AddFlexTagDlg dialog;	
	
	TagLabelCellRenderer(AddFlexTagDlg dialog) {
		this.dialog = dialog;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean selected, boolean focused, int row, int col) {
		JLabel l = new JLabel();
		l.setOpaque(true);

		// Only the exact text "Added*" turns red; the HTML wrapper also puts a space before it.
		if (value.toString().equals("Added*"))
			l.setText("<html><FONT Color = Red> " + value.toString()
					+ "</FONT></html>");
		else
			l.setText(value.toString());
		if (row % 2 == 0)
			l.setBackground(OligoApp.getAppPreferences()
					.getAlternateRow_1_Color());
		else
			l.setBackground(OligoApp.getAppPreferences()
					.getAlternateRow_2_Color());
		// This runs after the striping, so it overrides the row colour.
		if (dialog.itsTagTable.getSelectedRow() == row) {
			l.setBackground(dialog.itsSelColor);
			l.setForeground(Color.white);
		}
		return l;
	}

}
