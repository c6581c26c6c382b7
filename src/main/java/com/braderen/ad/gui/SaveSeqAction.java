package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action that saves the selected sequences via the sequence manager.
 */
class SaveSeqAction extends AbstractAction {
	final PPTopFrame frame;
	SaveSeqAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}
	public void actionPerformed(ActionEvent e) {
		frame.itsSeqManager.saveSequenceAs();
	}
}
