package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Exports the BLAST results as XML for mode 0; sibling actions pass 101 to 103.
 */
class ExportSeqBlastXMLAction extends AbstractAction {
	final PPTopFrame frame;
	ExportSeqBlastXMLAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsBlastManager.exportXmlResults(0);
	}
}
