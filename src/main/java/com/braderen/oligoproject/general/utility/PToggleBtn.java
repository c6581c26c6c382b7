package com.braderen.oligoproject.general.utility;

import javax.swing.JToggleButton;

/**
 * A toggle button with three states: 0 none on, 1 all on, 2 some on. A click from state 1 goes
 * to 0, from the other states to 1.
 */
public class PToggleBtn extends JToggleButton {
	private int itsState;

	public PToggleBtn() {
		addActionListener(e -> setState(getNextState()));
	}

	public void setState(int aState) {
		itsState = aState;
		setSelected(aState != 0);
	}

	public int getNextState() {
		return itsState == 1 ? 0 : 1;
	}
}
