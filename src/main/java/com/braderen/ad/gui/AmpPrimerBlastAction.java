/*
 * Swing action whose every firing asks the owning frame's BLAST manager to run one oligo BLAST
 * with a fixed code.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Runs the oligo BLAST for 109; siblings run 101, 102, 103, 108, 110.
 */
class AmpPrimerBlastAction extends AbstractAction {
	final PPTopFrame frame;
	AmpPrimerBlastAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// The manager is read through the frame at each firing.
		frame.itsBlastManager.runOligoBlast(109);
	}
}
