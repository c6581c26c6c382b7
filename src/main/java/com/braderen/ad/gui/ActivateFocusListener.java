/*
 * Window listener for the flex tag dialog. It acts only when OligoApp.itsOS equals 2, and then
 * only on the first activation: it gives focus to the dialog's initiator component, if there is
 * one.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.app.OligoApp;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ActivateFocusListener extends WindowAdapter {

	final AddFlexTagDlg dialog;

	ActivateFocusListener(AddFlexTagDlg dialog) {
		this.dialog = dialog;
	}

	public void windowActivated(WindowEvent event) {
		if (OligoApp.itsOS != 2) {
			;
		} else {
			if (this.dialog.isFirstTime) {
				Component initiator = this.dialog.getIntiatorComponent();
				if (initiator != null) {
					initiator.requestFocus();
				}

				// Clearing the flag here means later activations leave focus where the user put
				// it.
				this.dialog.isFirstTime = false;
			}

		}
	}

}
