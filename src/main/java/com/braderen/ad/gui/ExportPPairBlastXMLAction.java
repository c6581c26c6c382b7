package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Exports the BLAST results as XML for mode 102; sibling actions pass 0, 101, 103.
 */
class ExportPPairBlastXMLAction extends AbstractAction {
	final PPTopFrame frame;
	ExportPPairBlastXMLAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsBlastManager.exportXmlResults(102);
	}
}
