package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PPTopFrame$9 extends AbstractAction {

	final PPTopFrame frame;

	PPTopFrame$9(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		// Delegates wholly to the multiplex manager; this action keeps no state.
		this.frame.itsMultiplexManager.changeSetGroup();
	}
}
