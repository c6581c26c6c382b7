package com.braderen.oligoproject.snp.gui;

import com.braderen.oligoproject.general.gui.TopFrame;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * The mutations of the selected sequence; a chosen row shows its position and mutant base.
 */
public class PPlexMutantPanel extends SnpPanel
{
	public PPlexMutantPanel(TopFrame aFrame, TableModel aModel)
	{
		super(aModel);
		itsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent aEvent)
			{
				if (!aEvent.getValueIsAdjusting())
					updateRowBtnSelection();
			}
		});
	}

	public void setMutantPosTxtFieldStr(String aText)
	{
		setSnpPositionTxtFieldStr(aText);
	}

	/** Selects a row and shows its mutant base and position. */
	public void setSnpPosAndBase(int aRow, Object aBase, Object aPosition)
	{
		if (aRow >= 0 && aRow < itsTable.getRowCount())
			itsTable.setRowSelectionInterval(aRow, aRow);
		setMutantBaseTxtFieldStr(String.valueOf(aBase));
		setMutantPosTxtFieldStr(String.valueOf(aPosition));
	}

	/** Fields follow the selected row (mutant base column 3, position column 4). */
	public void updateRowBtnSelection()
	{
		int row = itsTable.getSelectedRow();
		if (row < 0 || itsTable.getColumnCount() < 5)
			return;
		setMutantBaseTxtFieldStr(String.valueOf(itsTable.getModel().getValueAt(row, 3)));
		setMutantPosTxtFieldStr(String.valueOf(itsTable.getModel().getValueAt(row, 4)));
	}

	public void setEnabled()
	{
		itsTable.setEnabled(itsTable.getRowCount() > 0);
	}
}
