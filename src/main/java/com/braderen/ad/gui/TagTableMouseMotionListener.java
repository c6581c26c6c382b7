/*
 * Shows a hand cursor over the tag table's secondary structure cells whose trimmed text is longer
 * than one character, and the default cursor elsewhere.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

class TagTableMouseMotionListener extends MouseInputAdapter {
	
	final AddFlexTagDlg dialog;	
	
	TagTableMouseMotionListener(AddFlexTagDlg dialog) {
		this.dialog = dialog;
	}

	public void mouseMoved(MouseEvent me) {
		JTable table = (JTable) me.getSource();
		int column = table.columnAtPoint(me.getPoint());
		int row = table.rowAtPoint(me.getPoint());
		String cellData = null;
		// Moves over any other table are ignored and leave its cursor unchanged.
		if (table.equals(dialog.itsTagTable)) {
			cellData = (String) table.getValueAt(row, column);
			// The text is trimmed first, so " x" becomes "x", has length 1, and keeps the default
			// cursor.
			if (column == ColumnIndexes.SEC_STRUCT_COLUMN
					&& (cellData.trim()).length() > 1)
				table.setCursor(new Cursor(Cursor.HAND_CURSOR));
			else
				table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
