/*
 * Swing action that, when fired, asks the frame's ASPE manager to evaluate probes, using the frame
 * fixed at construction.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class EvalASPEAction extends AbstractAction {

	final PPTopFrame frame;

	EvalASPEAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		this.frame.itsASPEManager.evaluateProbes();
	}
}
