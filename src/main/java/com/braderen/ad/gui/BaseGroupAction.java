/*
 * Action shared by the 3-group and 10-group radio buttons and the base-group toggle button. It
 * updates both oligo view panels and then syncs all three controls to the mode the main panel
 * reports.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BaseGroupAction extends AbstractAction {

	final PPTopFrame frame;

	BaseGroupAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		// Clicking the radio button for the mode already in effect returns early, so the panels
		// are not updated. Events from any other source always fall through to the update.
		if (event.getSource().equals(this.frame.its3GrpRBtn)) {
			if (this.frame.itsViewOligoPanel.is3Group()) {
				return;
			}
		} else if (event.getSource().equals(this.frame.its10GrpRBtn) && !this.frame.itsViewOligoPanel.is3Group()) {
			return;
		}

		// The main panel's result decides every control. The multiplex tab panel is updated only
		// to keep it in step, and its return value is not used.
		boolean isTenGroup = this.frame.itsViewOligoPanel.updateState();
		this.frame.itsViewOligoPanelForMultiplexTab.updateState();
		if (isTenGroup) {
			this.frame.its10GrpRBtn.setSelected(true);
		} else {
			this.frame.its3GrpRBtn.setSelected(true);
		}

		// The border is switched on before setSelected and off again in 3-group mode, so the
		// toggle shows a border only while it is selected.
		this.frame.itsBaseGroupTlgBtn.setBorderPainted(true);
		this.frame.itsBaseGroupTlgBtn.setSelected(isTenGroup);
		if (!isTenGroup) {
			this.frame.itsBaseGroupTlgBtn.setBorderPainted(false);
		}

	}
}
