/*
 * Swing action that builds a new preferences dialog owned by the frame on each firing and shows
 * it.
 */
package com.braderen.ad.gui;

import com.braderen.pp.multiplexing.gui.PreferencesDlg;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

class PreferencesAction extends AbstractAction {
	final PPTopFrame frame;
	PreferencesAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		PreferencesDlg prefDlg = new PreferencesDlg(frame);
		// A new dialog is made on every firing, so disposing on close releases each one.
		prefDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		prefDlg.showDlg();
	}
}
