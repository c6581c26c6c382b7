package com.braderen.ad.gui;

import static com.braderen.GuiTest.*;
import static com.braderen.pp.captureprobe.actions.CaptureProbeResultsTabTest.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * From the program's start: after a capture probe search (its status cell filled), the probe
 * panel's alternate button lists the whole sequence's alternates, since the sequence has no mutation.
 */
class CaptureProbeSelectActionTest {

	@Test
	void alternateButtonAfterASearchListsTheSequencesProbes() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		SwingUtilities.invokeLater(menuItem(f.getJMenuBar(), com.braderen.ad.ADMenuBundle.getValue("PROBE_SEARCH"))::doClick);
		press(waitForDialog(), "OK");
		waitIdle();
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(f.getPrimerPlexOligoPanel().getAltProbeBtn()::doClick);
		JDialog alternates = waitForDialog();
		assertTrue(((JTable) find(alternates, JTable.class)).getRowCount() > 0);
		SwingUtilities.invokeAndWait(alternates::dispose);
		close(f);
	}
}
