package com.braderen.ad.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MuxSetSelectionListener implements ListSelectionListener {
	
	final PPTopFrame frame;
	
	MuxSetSelectionListener(PPTopFrame frame) {
		this.frame = frame;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		int selectedfeatureNo = frame.getSelectedMUXSetFeatureNo();
		// -1 means no set feature is selected, so the no-argument load runs instead.
		if (selectedfeatureNo != -1)
			frame.loadSelectedTabResults(selectedfeatureNo);
		else
			frame.loadSelectedTabResults();
		// The action state is refreshed only when a row of the set table is selected.
		if (frame.itsMultiplexSetSeqPanel.getTable().getSelectedRow() != -1)
			frame.updateActionState();
	}
}
