package com.braderen.ad.gui;

import com.braderen.pp.PPMSGBundle;
import com.braderen.toolkit300.activation.Application;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;

class AppColorAction extends AbstractAction {
	final PPTopFrame frame;
	
	AppColorAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// The chooser opens on the stored color. A chosen color is written back at once, then a
		// message is shown.
		Color c = JColorChooser.showDialog(frame, "Choose Application Color", Application.readAppColor());
		if (c == null) {
			return;
		}
		Application.writeAppColor(c);
		JOptionPane.showMessageDialog(frame, PPMSGBundle.getValue("MSG_ON_CHANGE_APP_COLOR"));
	}
}
