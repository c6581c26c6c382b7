/*
 * Opens the secondary structure dialog when a click in the dialog's tag table lands on the
 * secondary structure column and that cell holds more than one character.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TagTableMouseListener extends MouseAdapter {
	
	final AddFlexTagDlg dialog;
	
	TagTableMouseListener(AddFlexTagDlg dialog) {
		this.dialog = dialog;
	}

	public void mouseClicked(MouseEvent me) {
		JTable table = (JTable) me.getSource();
		Point p = me.getPoint();
		int column = table.columnAtPoint(p);
		int row = table.rowAtPoint(p);
		// The cell value is read and cast before the table is checked, so any table this listens
		// on must hold Strings in the clicked cell.
		String cellData = (String) table.getValueAt(row, column);
		if (table.equals(dialog.itsTagTable) && column == ColumnIndexes.SEC_STRUCT_COLUMN)
			if (cellData.length() > 1) {
				dialog.launchSecStructDlg();
			}
	}
}
