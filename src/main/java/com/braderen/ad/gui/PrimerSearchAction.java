/*
 * Swing action that starts a primer search through the frame's primer manager when fired, without
 * reading the event.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PrimerSearchAction extends AbstractAction {
	final PPTopFrame frame;
	
	PrimerSearchAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}
	public void actionPerformed(ActionEvent e) {
		frame.itsPrimerManager.runPrimerSearch();
	}
}
