/*
 * Window listener for the advanced flex tag dialog: closing the window runs the dialog's
 * closeDialog, and opening it puts focus in itsHairpin3EndDGlimTextFld.
 */
package com.braderen.ad.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdvancedDlgWindowListener extends WindowAdapter {

	final AddFlexTagDlg.AdvancedFlexTagDlg dialog;

	AdvancedDlgWindowListener(AddFlexTagDlg.AdvancedFlexTagDlg dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent event) {
		this.dialog.closeDialog();
	}

	public void windowOpened(WindowEvent event) {
		this.dialog.itsHairpin3EndDGlimTextFld.requestFocus();
	}
}
