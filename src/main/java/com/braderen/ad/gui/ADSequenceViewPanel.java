package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;

import java.util.Vector;

import javax.swing.table.TableColumn;

/**
 * The sequence table: accession, definition and length of the rows of the search status table,
 * shown from the same model.
 */
class ADSequenceViewPanel extends SearchStatusPanel
{
	private static final int[] MODEL_COLUMNS = { ColumnIndexes.ACC_NO_COL, 8, 10 };

	/** aColumnNames titles the accession, definition and length columns. */
	ADSequenceViewPanel(PDefaultTableModel aModel, Vector aColumnNames, Object aSequenceList, boolean aFlag, TopFrame aFrame)
	{
		super(aModel);
		itsTable.setAutoCreateColumnsFromModel(false);
		while (itsTable.getColumnCount() > 0)
		{
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(0));
		}
		for (int i = 0; i < MODEL_COLUMNS.length; i++)
		{
			TableColumn column = new TableColumn(MODEL_COLUMNS[i]);
			column.setHeaderValue(aColumnNames.get(i));
			itsTable.addColumn(column);
		}
		itsTable.setDefaultRenderer(Object.class, new ADMSeqCellRenderer());
	}
}
