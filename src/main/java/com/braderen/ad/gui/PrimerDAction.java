package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action that starts primer design via the frame's primer manager.
 */
class PrimerDAction extends AbstractAction {
	final PPTopFrame frame;
	
	PrimerDAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}
	public void actionPerformed(ActionEvent e) {
		frame.itsPrimerManager.runPrimerSearch();
	}
}
