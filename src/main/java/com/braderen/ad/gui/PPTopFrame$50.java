package com.braderen.ad.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.PFileChooser;

import java.io.File;

class PPTopFrame$50 extends PFileChooser {

	final PPTopFrame frame;

	PPTopFrame$50(PPTopFrame frame, File directory) {
		super(directory);
		this.frame = frame;
	}

	/**
	 * Ignores the given text, so the approve button always shows the new-project file label.
	 */
	public void setApproveButtonText(String text) {
		super.setApproveButtonText(MenuBundle.getValue("NEW_PRJ_FILE_CH_LBL"));
	}
}
