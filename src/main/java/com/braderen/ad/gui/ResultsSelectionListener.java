/*
 * On a results selection change, refreshes the action state, shows the per-sequence results and
 * scrolls the selection into view, in that order.
 */
package com.braderen.ad.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ResultsSelectionListener implements ListSelectionListener {
	
	final PPTopFrame frame;
	
	ResultsSelectionListener(PPTopFrame frame) {		
		this.frame = frame;
	}
	
	public void valueChanged(ListSelectionEvent lse) {
		frame.setAction();
		frame.showResultsPerSeq();
		frame.scrollRectVisible();
	}
}
