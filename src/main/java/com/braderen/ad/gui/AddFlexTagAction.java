/*
 * Swing action that, when fired, asks the owning frame's flex tag manager to start flex tag
 * design.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class AddFlexTagAction extends AbstractAction {
	final PPTopFrame frame;
	AddFlexTagAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsFlexTagManager.designFlexTags();
	}
}
