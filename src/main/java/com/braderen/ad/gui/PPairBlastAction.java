/*
 * Action that forwards each firing to the frame's BLAST manager as an oligo BLAST run under a
 * constant code.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Runs the oligo BLAST for 102; siblings run 101, 103, 108, 109, 110.
 */
class PPairBlastAction extends AbstractAction {
	final PPTopFrame frame;
	PPairBlastAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// Nothing in the action event is used here.
		frame.itsBlastManager.runOligoBlast(102);
	}
}
