/*
 * On each selection change in the panel's table, tells the top frame to load the results tab and
 * the sequence details for the selected feature number.
 */
package com.braderen.ad.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FeatureSelectionListener implements ListSelectionListener {

	final MutantSeqSearchStatusPanel panel;
	
	FeatureSelectionListener(MutantSeqSearchStatusPanel panel) {
		this.panel = panel;
	}	
	
	public void valueChanged(ListSelectionEvent mevt) {
		// A cleared selection (-1) does nothing, so the frame keeps showing the last feature.
		if (panel.itsTable.getSelectedRow() != -1) {
			int selectedtogglefetureNo = panel.getSelectedFeatureNo();
			panel.itsTopFrame
					.loadSelectedTabResults(selectedtogglefetureNo);
			panel.itsTopFrame.viewSeqDetails(selectedtogglefetureNo);
		} 
	}
}
