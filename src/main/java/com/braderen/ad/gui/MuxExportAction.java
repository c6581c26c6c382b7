package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action that exports the selected multiplex set via the frame's multiplex manager.
 */
class MuxExportAction extends AbstractAction {
	final PPTopFrame frame;
	MuxExportAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsMultiplexManager.exportSet();
	}
}
