package com.braderen.toolkit300.utility;

import javax.swing.JMenu;

/**
 * A menu of the program's menu bar and popups.
 */
public class PMenu extends JMenu {

	public PMenu() {
		super();
	}

	public PMenu(String aTitle) {
		super(aTitle);
	}
}
