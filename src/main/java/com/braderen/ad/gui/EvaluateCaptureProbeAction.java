package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action that evaluates capture probes via the frame's capture probe manager.
 */
class EvaluateCaptureProbeAction extends AbstractAction {
	final PPTopFrame frame;
	EvaluateCaptureProbeAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsCaptureProbeManager.evaluateCaptureProbes();
	}
}
