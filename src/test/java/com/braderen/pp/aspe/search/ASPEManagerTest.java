package com.braderen.pp.aspe.search;

import static com.braderen.GuiTest.*;
import static com.braderen.pp.captureprobe.actions.CaptureProbeResultsTabTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.pp.aspe.data.AspeProbe;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * From the program's start on two sequences with a SNP each: Analyze > ASPE search designs and
 * multiplexes probes into a stored set, which File > Export > Multiplex set writes; Evaluate ASPE
 * rates given probes and stores them as a set (a given probe that fails is reported there). Sets
 * and sequences are rated from their probes. (ASPESearchRunnerTest checks that each probe's 3'
 * base lies on the SNP, one per allele.)
 */
class ASPEManagerTest {

	@Test
	void designAndEvaluationFromTheMenuStoreAMultiplexSetEach() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		String[] alleles = addSnps(f);
		answer(f, "OPTION_ASPE_SEARCH_MENUITEM", null);
		assertEquals(1, DataAccess.getMultiplexDao().getSetRows().size());
		// the set lists both sequences and stores the chosen probes of its shown alternate
		assertEquals(2, f.getMultiplexSetSeqPanel().getTable().getRowCount());
		assertRatedFromProbes(0, "");
		// File > Export > Multiplex set gives each stored probe its strand, allele, rating and position
		SwingUtilities.invokeAndWait(() -> f.getSeqInfoTabPane().setSelectedIndex(2));
		SwingUtilities.invokeAndWait(() -> f.getMultiplexSearchStatusPanel().getTable().setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(menuItem(f.getJMenuBar(), ADMenuBundle.getValue("EXPORT_MUX_SET"))::doClick);
		Path file = Files.createTempDirectory("muxexport").resolve("set.xls");
		exportTo(waitForDialog(), file, "\t");
		String export = Files.readString(file);
		int designed = (Integer) ((Vector) DataAccess.getMultiplexDao().getSetRows().get(0)).get(4);
		for (int row = 0; row < 2; row++) {
			String seq = OligoApp.itsSeqModule.getSequence(seqId(f, row));
			for (Object o : DataAccess.getPrimerDao().getAspeProps(designed, DataAccess.getMultiplexDao().getGroupNo(designed), seqId(f, row))) {
				AspeProbe p = (AspeProbe) o;
				boolean sense = seq.contains(p.getBases().substring(0, p.getLength() - 1));
				char allele = sense ? p.getBases().charAt(p.getLength() - 1) : DividerRatioUtil.reverseComplement(p.getBases()).charAt(0);
				assertTrue(export.contains((sense ? "\tSense\t" : "\tAntiSense\t") + (allele == alleles[row].charAt(0) ? "Wild\t" : "Mutant\t")
						+ String.format(Locale.ROOT, "%.2f\t%s\t%d\t", p.getRating(), p.getBases(), p.getStartPos())), export);
			}
		}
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
		assertRatedFromProbes(1, given[0] + given[1]);
		// a given ASPE that does not end on its SNP is reported in the set
		String shifted = OligoApp.itsSeqModule.getSequence(seqId(f, 0)).substring(31 - given[0].length(), 31);
		SwingUtilities.invokeAndWait(() -> f.getSeqInfoTabPane().setSelectedIndex(1));
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(0, 1));
		answer(f, "OPTION_ASPE_EVAL_MENUITEM", new String[] {shifted, given[1]});
		int mset = (Integer) ((Vector) DataAccess.getMultiplexDao().getSetRows().get(2)).get(4);
		assertEquals("The given ASPE does not end on the SNP",
				DataAccess.getMultiplexDao().getSeqError(mset, DataAccess.getMultiplexDao().getGroupNo(mset), seqId(f, 0)));
		close(f);
	}

	/**
	 * The set aRow's shown alternate has probes for each sequence (aGiven among them), each
	 * sequence is rated by its best probe and the set by their mean.
	 */
	private static void assertRatedFromProbes(int aRow, String aGiven) {
		Vector set = (Vector) DataAccess.getMultiplexDao().getSetRows().get(aRow);
		int mset = (Integer) set.get(4);
		float sum = 0;
		for (Object row : DataAccess.getMultiplexDao().getSequenceRows(mset)) {
			List probes = DataAccess.getPrimerDao().getAspePropsForFeature(mset, DataAccess.getMultiplexDao().getGroupNo(mset),
					(Integer) ((Vector) row).get(5), (Integer) ((Vector) row).get(9));
			assertFalse(probes.isEmpty());
			float best = 0;
			for (Object probe : probes) {
				best = Math.max(best, ((AspeProbe) probe).getRating());
				aGiven = aGiven.replace(((AspeProbe) probe).getBases(), "");
			}
			assertEquals(best, Float.parseFloat(((Vector) row).get(3).toString()), 0.05f);
			sum += best;
		}
		assertEquals("", aGiven);
		assertEquals(sum / 2, (Float) set.get(2), 0.05f);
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
		int sets = DataAccess.getMultiplexDao().getSetRows().size();
		press(settings, "OK");
		// the runs' progress dialogs come one after another until the set is stored
		for (int i = 0; i < 200 && DataAccess.getMultiplexDao().getSetRows().size() == sets; i++)
			Thread.sleep(100);
		waitIdle();
	}
}
