package com.braderen.pp.aspe.search;

import static com.braderen.pp.captureprobe.actions.CaptureProbeResultsTabTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;

import java.awt.Component;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * From the program's start on two sequences with a SNP each: Analyze > ASPE search stores, per
 * sequence, probes whose 3' base lies on the SNP, one per allele, grouped into a multiplex set;
 * Evaluate ASPE rates the given probes and stores them as a set.
 */
class ASPEManagerTest {

	@Test
	void designPutsTheThreePrimeBaseOnTheSnpForEachAllele() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		String[] alleles = addSnps(f);
		answer(f, "OPTION_ASPE_SEARCH_MENUITEM", null);
		assertEquals(1, DataAccess.getMultiplexDao().getSetRows().size());
		for (int row = 0; row < 2; row++) {
			int seqId = seqId(f, row);
			String seq = OligoApp.itsSeqModule.getSequence(seqId);
			Set<String> ends = new HashSet<String>();
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery("SELECT PROBEBASES, SENSETYPE FROM ASPEPRIMERPROPERTIES WHERE SEQNO = " + seqId);
			while (rs.next()) {
				String bases = rs.getString(1);
				if (rs.getInt(2) % 2 == 1)
					bases = DividerRatioUtil.reverseComplement(bases);
				// a sense probe ends on the SNP, an antisense one (read on the sense strand) starts there
				String end = rs.getInt(2) % 2 == 0 ? bases.substring(bases.length() - 1) : bases.substring(0, 1);
				String flank = rs.getInt(2) % 2 == 0 ? seq.substring(29 - bases.length() + 1, 29) : seq.substring(30, 30 + bases.length() - 1);
				assertEquals(flank, rs.getInt(2) % 2 == 0 ? bases.substring(0, bases.length() - 1) : bases.substring(1));
				ends.add(end);
			}
			assertEquals(Set.of(alleles[row].split("/")), ends);
		}
		close(f);
	}

	@Test
	void evaluationRatesAndStoresTheGivenProbes() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		String[] alleles = addSnps(f);
		String[] given = new String[2];
		for (int row = 0; row < 2; row++)
			given[row] = OligoApp.itsSeqModule.getSequence(seqId(f, row)).substring(10, 29) + alleles[row].charAt(0);
		answer(f, "OPTION_ASPE_EVAL_MENUITEM", given);
		assertEquals(1, DataAccess.getMultiplexDao().getSetRows().size());
		for (int row = 0; row < 2; row++) {
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery("SELECT COUNT(*) FROM ASPEPRIMERPROPERTIES WHERE SEQNO = "
					+ seqId(f, row) + " AND PROBEBASES = '" + given[row] + "' AND RATING > 0");
			rs.next();
			assertEquals(1, rs.getInt(1), given[row]);
		}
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
