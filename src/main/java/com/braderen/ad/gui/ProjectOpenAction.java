package com.braderen.ad.gui;

import com.braderen.toolkit300.activation.Application;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ProjectOpenAction extends AbstractAction {
	final PPTopFrame frame;
	ProjectOpenAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// Saving as needs an activated app and a MODE other than 2; otherwise a notice is shown.
		if(frame.itsApp.isActivated()) {
			if(Application.MODE != 2) {
				frame.itsProjectManager.saveProjectAs();
			}
			else {
				frame.displayEvalModeMessage();
			}
		}
		else {
			frame.displayDemoMessage();
		}
	}
}
