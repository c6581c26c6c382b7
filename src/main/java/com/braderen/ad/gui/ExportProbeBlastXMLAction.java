package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Exports the BLAST results as XML for mode 103; sibling actions pass 0, 101, 102.
 */
class ExportProbeBlastXMLAction extends AbstractAction {
	final PPTopFrame frame;
	ExportProbeBlastXMLAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsBlastManager.exportXmlResults(103);
	}
}
