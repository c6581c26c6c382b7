/*
 * Action listener that hides the view log window when the action command is exactly "No". Any
 * other command does nothing.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.ViewLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOptionListener implements ActionListener {

	final AddFlexTagDlg dialog;

	private final ViewLog viewLog;

	NoOptionListener(AddFlexTagDlg dialog, ViewLog viewLog) {
		this.dialog = dialog;
		this.viewLog = viewLog;
	}

	public void actionPerformed(ActionEvent event) {
		if (!event.getActionCommand().equals("No")) {
			;
		} else {
			this.viewLog.setVisible(false);
		}
	}
}
