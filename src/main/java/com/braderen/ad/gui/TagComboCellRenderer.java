/*
 * Renders tag cells as a wide combo box listing every key of the tag database. The box is coloured
 * by the cell's editability and by selection. Its selected item comes from the dialog's per-row
 * index map.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.app.OligoApp;

import java.awt.Color;
import java.awt.Component;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class TagComboCellRenderer implements TableCellRenderer {

	final AddFlexTagDlg dialog;
	
	public TagComboCellRenderer(AddFlexTagDlg dialog) {
		this.dialog = dialog;		
	}

	

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {

		// The array follows the key set's iteration order, so the stored indexes refer to
		// positions in that order.
		final String tagnames[] = new String[dialog.itsTAGDB.keySet().size()];
		int marker = 0;
		for (Iterator it = dialog.itsTAGDB.keySet().iterator(); it.hasNext();) {

			tagnames[marker] = (String) it.next();
			marker += 1;
		}

		AddFlexTagDlg.WideComboBox combobox = dialog.new WideComboBox(tagnames);
		if (dialog.itsTagTable.isCellEditable(row, col)) {
			// Editable rows alternate between two preference colours: even rows such as row 4 get
			// the first and odd rows get the second. Non-editable rows are light gray.
			if (row % 2 == 0)
				combobox.setBackground(OligoApp.getAppPreferences()
						.getAlternateRow_1_Color());
			else
				combobox.setBackground(OligoApp.getAppPreferences()
						.getAlternateRow_2_Color());
		} else
			combobox.setBackground(Color.LIGHT_GRAY);

		// This check comes after the base colouring, so the selection colour and white text
		// override it.
		if (dialog.itsTagTable.getSelectedRow() == row) {
			combobox.setBackground(dialog.itsSelColor);
			combobox.setForeground(Color.white);
		}

		// The index map is keyed by the row number as a string, e.g. "3" for row 3.
		combobox.setSelectedIndex(((Integer) dialog.itsComboBoxIndex.get(String
				.valueOf(row))).intValue());
		return combobox;

	}
}
