package com.braderen.ad.primer;

import com.braderen.oligoproject.general.gui.ViewLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "No" on the SNP-deletion log: hides the log; nothing is deleted.
 */
class NoActionListener implements ActionListener {

	private final ViewLog itsViewLog;

	NoActionListener(SnpSelectionHandler aHandler, ViewLog aViewLog) {
		itsViewLog = aViewLog;
	}

	public void actionPerformed(ActionEvent aEvent) {
		if (aEvent.getActionCommand().equals("No")) {
			itsViewLog.setVisible(false);
		}
	}
}
