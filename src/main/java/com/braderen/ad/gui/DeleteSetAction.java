/*
 * Swing action that deletes the selected multiplexed sets through the frame's multiplex manager,
 * making no check of its own first.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class DeleteSetAction extends AbstractAction {
	final PPTopFrame frame;
	DeleteSetAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsMultiplexManager.deleteSelectedSets();
	}
}
