/*
 * Swing action that, when fired, runs the frame's primer manager manual evaluation and multiplex
 * step. The frame is fixed at construction.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class EvaluatePrimerAction extends AbstractAction {

	final PPTopFrame frame;

	EvaluatePrimerAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		this.frame.itsPrimerManager.runManualEvalAndMux();
	}
}
