/*
 * Action listener for a "Yes" answer in the view log. It clears the wild/mutant combination, hides
 * the log and saves the flex tag data. On success it closes the dialog with itsOption 0; on
 * failure it keeps the dialog open after an information message.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.gui.ViewLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class YesOptionListener implements ActionListener {

	final AddFlexTagDlg dialog;
	private final ViewLog viewLog;

	YesOptionListener(AddFlexTagDlg dialog, ViewLog viewLog) {
		this.dialog = dialog;
		this.viewLog = viewLog;
	}

	public void actionPerformed(ActionEvent event) {
		if (!event.getActionCommand().equals("Yes")) {
			;
		} else {
			// The combination is cleared and the log hidden before the save, so both happen even
			// when the save fails.
			this.dialog.clearWildMutantCombination();
			this.viewLog.setVisible(false);
			if (!this.dialog.saveFlexTagDB()) {
				JOptionPane.showMessageDialog(
						this.dialog,
						"<html>"
								+ MSGBundle
										.getValue("OK_WITHOUT_TAG_ADDITION_MSG")
								+ "</html>", OligoApp.APP_TITLE, 1);
			} else {
				// itsOption is set before dispose, so code that reads it after the dialog closes
				// sees 0.
				this.dialog.itsOption = 0;
				this.dialog.dispose();
			}

		}
	}
}
