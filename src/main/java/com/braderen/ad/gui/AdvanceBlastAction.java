/*
 * Swing action that opens the BLAST search dialog through the blast manager of the frame given at
 * construction.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class AdvanceBlastAction extends AbstractAction {
	final PPTopFrame frame;
	AdvanceBlastAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsBlastManager.showBlastSearchDialog();
	}
}
