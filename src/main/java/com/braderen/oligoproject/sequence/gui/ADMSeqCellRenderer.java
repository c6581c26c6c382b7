package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the rows of the sequence tables: disabled sequences greyed, the sequence whose
 * details were opened last in bold.
 */
public class ADMSeqCellRenderer extends DefaultTableCellRenderer
{
	/** Sequence number of the sequence whose details were opened last; 0 for none. */
	public static int itsLastOpenedSeq = 0;

	public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected, boolean hasFocus, int aRow, int aColumn)
	{
		Component c = super.getTableCellRendererComponent(aTable, aValue, isSelected, hasFocus, aRow, aColumn);
		int row = aTable.convertRowIndexToModel(aRow);
		Object status = aTable.getModel().getValueAt(row, ColumnIndexes.SEQ_STATUS_COL);
		if (!isSelected)
		{
			c.setBackground(Integer.valueOf(1).equals(status) && ColumnIndexes.disabledBackground != null
					? ColumnIndexes.disabledBackground : aTable.getBackground());
		}
		boolean lastOpened = itsLastOpenedSeq != 0 && Integer.valueOf(itsLastOpenedSeq).equals(aTable.getModel().getValueAt(row, ColumnIndexes.SEQ_NO_COL));
		c.setFont(c.getFont().deriveFont(lastOpened ? Font.BOLD : Font.PLAIN));
		return c;
	}
}
