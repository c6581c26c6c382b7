package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action that exports capture probes via the frame's capture probe manager.
 */
class ProbeExportAction extends AbstractAction {
	final PPTopFrame frame;
	ProbeExportAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsCaptureProbeManager.exportCaptureProbes();
	}
}
