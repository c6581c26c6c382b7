package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BlastF100Action extends AbstractAction {
	final PPTopFrame frame;
	BlastF100Action(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// Runs a sequence blast with arguments 100 and 0.
		frame.itsBlastManager.runSequenceBlast(100, 0);
	}
}
