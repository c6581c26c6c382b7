package com.braderen.pp.aspe.search;

import static com.braderen.GuiTest.*;
import static com.braderen.pp.captureprobe.actions.CaptureProbeResultsTabTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * From the program's start on two sequences with a SNP each: Analyze > ASPE search designs and
 * multiplexes probes into a stored set; Evaluate ASPE rates given probes and stores them as a set.
 * (ASPESearchRunnerTest checks that each probe's 3' base lies on the SNP, one per allele.)
 */
class ASPEManagerTest {

	@Test
	void designAndEvaluationFromTheMenuStoreAMultiplexSetEach() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		String[] alleles = addSnps(f);
		answer(f, "OPTION_ASPE_SEARCH_MENUITEM", null);
		assertEquals(1, DataAccess.getMultiplexDao().getSetRows().size());
		// the set lists both sequences and stores the chosen probes of its shown alternate
		int mset = (Integer) ((Vector) DataAccess.getMultiplexDao().getSetRows().get(0)).get(4);
		int alt = DataAccess.getMultiplexDao().getGroupNo(mset);
		assertEquals(2, f.getMultiplexSetSeqPanel().getTable().getRowCount());
		for (Object row : DataAccess.getMultiplexDao().getSequenceRows(mset))
			assertFalse(DataAccess.getPrimerDao().getAspePropsForFeature(mset, alt, (Integer) ((Vector) row).get(5),
					(Integer) ((Vector) row).get(9)).isEmpty());
		// a given ASPE per sequence, its 3' base on the SNP's wild allele, long enough for the Tm limit
		String[] given = new String[2];
		for (int row = 0; row < 2; row++) {
			String seq = OligoApp.itsSeqModule.getSequence(seqId(f, row));
			for (int len = 18; given[row] == null || new OligoAnalyzer(new ReactionConditions()).analyze(given[row]).getTm() < 55; len++)
				given[row] = seq.substring(30 - len, 29) + alleles[row].charAt(0);
		}
		SwingUtilities.invokeAndWait(() -> f.getSeqInfoTabPane().setSelectedIndex(1));
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(0, 1));
		answer(f, "OPTION_ASPE_EVAL_MENUITEM", given);
		assertEquals(2, DataAccess.getMultiplexDao().getSetRows().size());
		close(f);
	}

	/** Runs the ASPE menu item, names the set, enters the given probes if any, and presses OK. */
	private static void answer(PPTopFrame aFrame, String anItem, String[] aGiven) throws Exception {
		SwingUtilities.invokeLater(menuItem(aFrame.getJMenuBar(), MenuBundle.getValue(anItem))::doClick);
		JDialog settings = waitForDialog();
		SwingUtilities.invokeAndWait(() -> {
			for (Component c : all(settings))
				if (c.getClass() == JTextField.class)
					((JTextField) c).setText("aspe");
			if (aGiven != null)
				for (int row = 0; row < aGiven.length; row++)
					((JTable) find(settings, JTable.class)).setValueAt(aGiven[row], row, 1);
		});
		press(settings, "OK");
		waitIdle();
	}
}
