package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CaptureProbeSelectAction extends AbstractAction {
	final PPTopFrame frame;
	CaptureProbeSelectAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// The capture probe cell of the selected row must hold a non-null String, since trim() is
		// called on it.
		String value = (String) frame.itsSearchStatusTbl.getModel().
		getValueAt(frame.itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.CAPTURE_PROBE_COLUMN);
		// A blank cell, or no mutant search status panel, shows the alternates of the whole
		// sequence; otherwise those of the selected feature.
		if(value.trim().equals("") || frame.itsMutantSeqSearchStatusPanel == null)
			frame.itsCaptureProbeManager.showAlternateProbes();
		else {
			int feature_i = frame.itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();
			frame.itsCaptureProbeManager.showAlternateProbes(feature_i);
		}
	}
}
