/*
 * Forwards every mouse move over the header to the panel, which updates the header tooltips from
 * the event.
 */
package com.braderen.ad.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class HeaderToolTipMotionListener extends MouseMotionAdapter {
	
	final MutantSeqSearchStatusPanel panel;
	
	HeaderToolTipMotionListener(MutantSeqSearchStatusPanel panel) {
		this.panel = panel;
	}

	public void mouseMoved(MouseEvent me) {
	    panel.setHeaderToolTips(me);
	}
}
