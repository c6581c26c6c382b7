/*
 * Swing action that passes each firing straight to the frame's findSequence method without reading
 * the event.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FindSequenceAction extends AbstractAction {
	final PPTopFrame frame;
	FindSequenceAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.findSequence();
	}
}
