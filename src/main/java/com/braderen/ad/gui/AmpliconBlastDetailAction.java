package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AmpliconBlastDetailAction extends AbstractAction {
	final PPTopFrame frame;
	AmpliconBlastDetailAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// The feature number is taken from the current selection in the mutant search status
		// panel; -1 (the sequence itself) while no such panel is built.
		int feature_i = frame.itsMutantSeqSearchStatusPanel == null ? -1 : frame.itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();
		frame.itsBlastManager.viewOutputText(101, 101, feature_i);
	}
}
