/*
 * Passes each mouse move over the secondary header to the same panel method the primary header
 * listener uses, so both headers update tooltips alike.
 */
package com.braderen.ad.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class SecondaryHeaderToolTipMotionListener extends MouseMotionAdapter {
	
	final MutantSeqSearchStatusPanel panel;
	
	SecondaryHeaderToolTipMotionListener(MutantSeqSearchStatusPanel panel) {
		this.panel = panel;
	}

	public void mouseMoved(MouseEvent me) {
	    panel.setHeaderToolTips(me);
	}
}
