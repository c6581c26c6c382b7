package com.braderen.pp.multiplexing.gui;

import com.braderen.ad.gui.PPTopFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the bases of an oligo row opens its secondary structure: with the row's tag when it
 * has one, otherwise through the multiplex controller.
 */
class TableMouseListener extends MouseAdapter
{
	final PPMuxOligoPanel itsPanel;

	TableMouseListener(PPMuxOligoPanel aPanel)
	{
		itsPanel = aPanel;
	}

	public void mouseClicked(MouseEvent aEvent)
	{
		int row = itsPanel.getTable().rowAtPoint(aEvent.getPoint());
		int column = itsPanel.getTable().columnAtPoint(aEvent.getPoint());
		if (row < 0 || column != 2 || aEvent.isPopupTrigger() || !TableMouseMotionListener.hasStructure(itsPanel, row))
			return;
		if (itsPanel.isTagAdded(row, -1))
			itsPanel.viewSecStructWithTag(row, new int[] {-1, -1});
		else
			((PPTopFrame) itsPanel.itsTopFrame).getMultiplexManager().showSecStructureFor(row, itsPanel.getModel());
	}
}
