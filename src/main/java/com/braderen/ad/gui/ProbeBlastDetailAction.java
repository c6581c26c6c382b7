/*
 * Swing action that shows BLAST results, under module 103, for the probes of the first selected
 * sequence, unless the probe cell of the selected row is nearly empty.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

class ProbeBlastDetailAction extends AbstractAction {
	final PPTopFrame frame;
	ProbeBlastDetailAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		int module = 103;
		SequenceInfo seqInfo = (SequenceInfo) frame.getSelectedSeqInfo().get(0);
		int sequence_id = seqInfo.getId();
		int feature_i = 0;
		int row = frame.getTable(0).getSelectedRow();
		String value = (String) frame.itsSearchStatusTbl.getValueAt(row, ColumnIndexes.PROBE_COLUMN);
		// A cell of zero or one character counts as having no probe, so nothing is shown.
		if(value.length()<=1)
			return;
		// The probes stored for this sequence under module 103 become the list whose BLAST results
		// are displayed.
		List seq_List = frame.itsProbeManager.getProbes(sequence_id, module);
		frame.itsBlastManager.viewSelectedResults(module, seq_List, 103);
	}
}
