package com.braderen.toolkit300.utility;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;

/**
 * A file chooser with a home button that goes back to the folder it was opened on.
 */
public class PFileChooser extends JFileChooser {
	private final JButton itsHomeBtn = new JButton();

	public PFileChooser(File aFile) {
		super(aFile);
		File aHome = getCurrentDirectory();
		itsHomeBtn.addActionListener(e -> setCurrentDirectory(aHome));
		setAccessory(itsHomeBtn);
	}

	public void setHomeButtonText(String aText) {
		itsHomeBtn.setText(aText);
	}

	public void setHomeButtonToolTip(String aText) {
		itsHomeBtn.setToolTipText(aText);
	}
}
