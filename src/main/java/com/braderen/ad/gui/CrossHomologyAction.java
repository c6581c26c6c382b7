/*
 * Swing action that runs a cross-homology check through the frame's blast manager.
 */
package com.braderen.ad.gui;

import com.braderen.ad.primer.BlastActionHandler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CrossHomologyAction extends AbstractAction {
	final PPTopFrame frame;
	CrossHomologyAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	/**
	 * The cast requires the frame's blast manager to be a BlastActionHandler, or firing throws
	 * ClassCastException.
	 */
	public void actionPerformed(ActionEvent e) {
		((BlastActionHandler) frame.itsBlastManager).runCrossHomology();
	}
}
