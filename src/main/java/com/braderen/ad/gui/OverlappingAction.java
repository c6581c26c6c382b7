/*
 * Action that asks the multiplex manager to show the overlapping dialog for the set currently
 * selected in the frame.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OverlappingAction extends AbstractAction {

	final PPTopFrame frame;

	OverlappingAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		this.frame.itsMultiplexManager.showOverlappingDialog(this.frame.getSelectedSetInfo());
	}
}
