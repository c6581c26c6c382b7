/*
 * When the multiplex set selection changes, sends the first selected set's name and number to the
 * oligo panel, the status bar and the sequence table, then refreshes the actions. With nothing
 * selected, it only updates the sequence table with set number -1.
 */
package com.braderen.ad.gui;

import com.braderen.pp.multiplexing.data.MultiplexSetInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MuxSetInfoSelectionListener implements ListSelectionListener {
	
	final PPTopFrame frame;
	
	MuxSetInfoSelectionListener(PPTopFrame frame) {
		this.frame = frame;
	}
	
	public void valueChanged(ListSelectionEvent lse) {
		int sp = frame.itsMultiplexSearchStatusPanel.getTable()
				.getRowCount();
		List selInfo = frame.getSelectedSetInfo();
		int size = selInfo.size();
		int setNo = -1;
		if (size > 0) {
			setNo = ((MultiplexSetInfo) ((ArrayList) selInfo).get(0)).getSetNo();
			String name = ((MultiplexSetInfo) ((ArrayList) selInfo).get(0)).getSetName();
			frame.itsPPMuxOligoPanel.setSetName(name);
			// Shows the selected count over the status table's row count, e.g. "Set: 2/10" for two
			// sets out of ten rows.
			frame.itsStatusBar.getSearchStatusBarLbl().setText("Set: "
					+ size + "/" + sp);
			frame.seqTableValueChangedForMultiplexSet(setNo);
			frame.updateBlastAction();
			frame.setAction();

		} else
			frame.seqTableValueChangedForMultiplexSet(setNo);

	}
}
