/*
 * Swing action that opens the public RepeatMasker web form through SiteLauncher.
 */
package com.braderen.ad.gui;

import com.braderen.toolkit300.SiteLauncher;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RepeatMaskerAction extends AbstractAction {
	final PPTopFrame frame;
	RepeatMaskerAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			String URL = "http://www.repeatmasker.org/cgi-bin/WEBRepeatMasker";
			SiteLauncher.displaySite(URL);
		}catch(Exception exc) {
			exc.printStackTrace();
		}
	}
}
