/*
 * Menu action that calls the frame's BLAST manager's oligo BLAST with 108; it holds only the
 * frame.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Runs the oligo BLAST for 108; siblings run 101, 102, 103, 109, 110.
 */
class ASPEBlastAction extends AbstractAction {
	final PPTopFrame frame;
	ASPEBlastAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsBlastManager.runOligoBlast(108);
	}
}
