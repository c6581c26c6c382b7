/*
 * File chooser for creating a project. It refuses a selection whose file name matches an existing
 * project and otherwise approves as usual.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.toolkit300.utility.PFileChooser;

import java.io.File;

import javax.swing.JOptionPane;

class NewProjectFileChooser extends PFileChooser {

	final PPTopFrame frame;

	NewProjectFileChooser(PPTopFrame frame, File directory) {
		super(directory);
		this.frame = frame;
	}

	/**
	 * The argument is ignored, so the button always shows the bundle text NEW_PRJ_FILE_CH_LBL,
	 * whatever a caller passes.
	 */
	public void setApproveButtonText(String text) {
		super.setApproveButtonText(MenuBundle.getValue("NEW_PRJ_FILE_CH_LBL"));
	}

	@Override
	public void approveSelection() {
		// Returning without calling super keeps the chooser open after the message, so the user
		// can pick another name.
		if (frame.getApp().isProjectExists(getSelectedFile().getName())) {
			String aMessage = " A " + OligoApp.APP_NAME
					+ " project with the given name already exists. ";
			JOptionPane.showMessageDialog(null, aMessage);
			return;
		}
		super.approveSelection();
	}
}
