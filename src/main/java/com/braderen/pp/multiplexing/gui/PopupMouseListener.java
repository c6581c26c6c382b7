package com.braderen.pp.multiplexing.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the oligo panel's popup menu on the platform's popup trigger.
 */
class PopupMouseListener extends MouseAdapter
{
	final PPMuxOligoPanel itsPanel;

	PopupMouseListener(PPMuxOligoPanel aPanel)
	{
		itsPanel = aPanel;
	}

	public void mousePressed(MouseEvent aEvent)
	{
		if (aEvent.isPopupTrigger())
			itsPanel.showPopup(aEvent);
	}

	public void mouseReleased(MouseEvent aEvent)
	{
		if (aEvent.isPopupTrigger())
			itsPanel.showPopup(aEvent);
	}
}
