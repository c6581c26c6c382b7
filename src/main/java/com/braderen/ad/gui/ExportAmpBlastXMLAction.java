package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Exports the BLAST results as XML for mode 101; sibling actions pass 0, 102, 103.
 */
class ExportAmpBlastXMLAction extends AbstractAction {
	final PPTopFrame frame;
	ExportAmpBlastXMLAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.itsBlastManager.exportXmlResults(101);
	}
}
