package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action that shows the error results of multiplex sets via the frame's multiplex manager.
 */
class MultiplexVerifyAction extends AbstractAction {
	final PPTopFrame frame;
	MultiplexVerifyAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsMultiplexManager.showErrorResults();
	}
}
