package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BlastResultAction extends AbstractAction {
	final PPTopFrame frame;
	BlastResultAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// Opens the BLAST report of the selected sequence.
		frame.itsBlastManager.viewOutputText(100, 100, 0);
	}
}
