/*
 * Swing action that keeps its frame so each firing can call the frame's BLAST manager with a
 * constant oligo BLAST code.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Runs the oligo BLAST for 110; siblings run 101, 102, 103, 108, 109.
 */
class CaptureProbeAmpBlastAction extends AbstractAction {
	/**
	 * Set once by the constructor, and it must not be null when the action fires.
	 */
	final PPTopFrame frame;
	CaptureProbeAmpBlastAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsBlastManager.runOligoBlast(110);
	}
}
