package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action that exports primers via the frame's primer manager.
 */
class PrimerExportAction extends AbstractAction {
	final PPTopFrame frame;
	PrimerExportAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsPrimerManager.exportPrimers();
	}
}
