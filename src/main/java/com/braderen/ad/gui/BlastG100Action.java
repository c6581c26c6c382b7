package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BlastG100Action extends AbstractAction {
	final PPTopFrame frame;
	BlastG100Action(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// Shows the blast report for 100.
		frame.itsBlastManager.viewOutputText(100, 100, 0);
	}
}
