/*
 * Swing action that carries a name and icon yet does nothing when fired, so its menu entry stays
 * inert.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class NoOpAction extends AbstractAction {
	final PPTopFrame frame;
	NoOpAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
	}
}
