/*
 * Menu or toolbar action bound to a frame; firing it starts an oligo BLAST through that frame's
 * BLAST manager.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Runs the oligo BLAST for 101; siblings run 102, 103, 108, 109, 110.
 */
class AmpliconBlastAction extends AbstractAction {
	final PPTopFrame frame;
	AmpliconBlastAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// The code is fixed, and the event is ignored.
		frame.itsBlastManager.runOligoBlast(101);
	}
}
