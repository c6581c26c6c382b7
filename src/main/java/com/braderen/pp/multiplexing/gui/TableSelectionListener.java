package com.braderen.pp.multiplexing.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * On a new row selection, shows the primer-concentration hint for the selected block.
 */
class TableSelectionListener implements ListSelectionListener
{
	final PPMuxOligoPanel itsPanel;

	TableSelectionListener(PPMuxOligoPanel aPanel)
	{
		itsPanel = aPanel;
	}

	public void valueChanged(ListSelectionEvent aEvent)
	{
		if (aEvent.getValueIsAdjusting() || itsPanel.getTable().getSelectedRow() < 0)
			return;
		itsPanel.setStatus2Value(itsPanel.updateWarningMessage(itsPanel.getSensePrimerTm(), itsPanel.getAntiSensePrimerTm(), itsPanel.getTaqOptTm()));
	}
}
