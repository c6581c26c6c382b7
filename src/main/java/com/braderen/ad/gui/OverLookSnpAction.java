/*
 * Swing action, built with a name and no icon, that shows feature information through the frame's
 * feature manager.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OverLookSnpAction extends AbstractAction {
	final PPTopFrame frame;
	OverLookSnpAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsFeatureManager.showFeatureInfo();
	}
}
