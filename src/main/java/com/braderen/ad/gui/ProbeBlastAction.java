/*
 * Swing action tied to one frame: each trigger passes the fixed value 103 to the runOligoBlast
 * method of the frame's BLAST manager.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Runs the oligo BLAST for 103; siblings run 101, 102, 108, 109, 110.
 */
class ProbeBlastAction extends AbstractAction {
	final PPTopFrame frame;
	ProbeBlastAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsBlastManager.runOligoBlast(103);
	}
}
