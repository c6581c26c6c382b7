/*
 * Action shared by the single-strand and double-strand radio buttons and the strand toggle button.
 * It updates both oligo view panels and syncs the controls to the strand mode the main panel
 * reports.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StrandAction extends AbstractAction {

	final PPTopFrame frame;

	StrandAction(PPTopFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		// Clicking the radio button for the current strand mode returns early without touching the
		// panels. Events from other sources always run the update.
		if (event.getSource().equals(this.frame.itsSingleStrndRBtn)) {
			if (this.frame.itsViewOligoPanel.isSingleStrand()) {
				return;
			}
		} else if (event.getSource().equals(this.frame.itsDblStrndRBtn) && !this.frame.itsViewOligoPanel.isSingleStrand()) {
			return;
		}

		// The main panel's return value sets every control. The multiplex tab panel's result is
		// ignored.
		boolean isDoubleStrand = this.frame.itsViewOligoPanel.updateStarand();
		this.frame.itsViewOligoPanelForMultiplexTab.updateStarand();
		if (isDoubleStrand) {
			this.frame.itsDblStrndRBtn.setSelected(true);
		} else {
			this.frame.itsSingleStrndRBtn.setSelected(true);
		}

		// The border is turned on, then off again in single-strand mode, so the toggle shows a
		// border only while double strand is selected.
		this.frame.itsStrandTglBtn.setBorderPainted(true);
		this.frame.itsStrandTglBtn.setSelected(isDoubleStrand);
		if (!isDoubleStrand) {
			this.frame.itsStrandTglBtn.setBorderPainted(false);
		}

	}
}
