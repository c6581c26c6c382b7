package com.braderen.ad.primer;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Yes" on the SNP-deletion log: hides the log, deletes the SNP data of the selected sequences
 * and shows their results again.
 */
class YesActionListener implements ActionListener {

	private final SnpSelectionHandler itsHandler;
	private final ViewLog itsViewLog;

	YesActionListener(SnpSelectionHandler aHandler, ViewLog aViewLog) {
		itsHandler = aHandler;
		itsViewLog = aViewLog;
	}

	public void actionPerformed(ActionEvent aEvent) {
		if (aEvent.getActionCommand().equals("Yes")) {
			itsViewLog.setVisible(false);
			itsHandler.resetSelectedSeqs();
			((TopFrame) itsViewLog.getOwner()).showResultsPerSeq();
		}
	}
}
