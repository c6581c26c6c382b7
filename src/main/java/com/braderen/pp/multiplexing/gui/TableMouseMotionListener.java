package com.braderen.pp.multiplexing.gui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.event.MouseInputAdapter;

/**
 * Hand cursor over the bases of rows that have a secondary structure to show.
 */
class TableMouseMotionListener extends MouseInputAdapter
{
	final PPMuxOligoPanel itsPanel;

	TableMouseMotionListener(PPMuxOligoPanel aPanel)
	{
		itsPanel = aPanel;
	}

	/** Oligo rows (row kind in cell 17 not a product) whose bases cell holds text. */
	static boolean hasStructure(PPMuxOligoPanel aPanel, int aRow)
	{
		Vector row = aPanel.getModel().getDataVector().get(aRow);
		return ((Integer) row.get(17)).intValue() != PPMuxOligoPanel.PRODUCT_ROW
			&& row.get(2) != null && row.get(2).toString().trim().length() > 1;
	}

	public void mouseMoved(MouseEvent aEvent)
	{
		int row = itsPanel.getTable().rowAtPoint(aEvent.getPoint());
		int column = itsPanel.getTable().columnAtPoint(aEvent.getPoint());
		if (row >= 0 && column == 2 && hasStructure(itsPanel, row))
			itsPanel.getTable().setCursor(new Cursor(Cursor.HAND_CURSOR));
		else
			itsPanel.getTable().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
}
