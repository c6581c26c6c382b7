package com.braderen.toolkit300.utility;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item built from an action.
 */
public class PMenuItem extends JMenuItem {

	public PMenuItem(Action anAction) {
		super(anAction);
	}
}
