package com.braderen.pp.captureprobe.actions;

import static com.braderen.GuiTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.sequence.dao.SnpDataAccess;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * From the program's start on two sequences: Analyze > Capture probe search stores probes for
 * each, every one a stretch of its sequence or of the complement, shows them on the probe tab
 * and lists them as alternates; Evaluate capture probes rates a given probe per sequence and
 * stores them as a multiplex set, which exports.
 */
public class CaptureProbeResultsTabTest {
	static final String[] SEQS = {
			"GCTAAAGACAATTACATAACATACACGTCAGCACGAAACTTGTTGGCCCAGTGTGAATCGCTTAAGGGTTAAGTAAGTGTGATGCATACGCC",
			"TTTACTTGCTGTGTCCACCCATCGGACTGGCATTTATTACACTCAGAAACAGAACTCGGGTAATTTGACAGGTCACGCAGAGGCGCGCCCT" };

	@Test
	void searchFromTheMenuStoresProbesOfEachSequence() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		JMenuItem search = menuItem(f.getJMenuBar(), ADMenuBundle.getValue("PROBE_SEARCH"));
		SwingUtilities.invokeLater(search::doClick);
		press(waitForDialog(), "OK");
		waitIdle();
		assertTrue(f.getPrimerPlexOligoPanel().getProbePanel().getTable().getRowCount() > 0);
		for (int row = 0; row < 2; row++) {
			int seqId = Integer.parseInt(f.getSearchStatusTable().getModel().getValueAt(row, 9).toString());
			String seq = OligoApp.itsSeqModule.getSequence(seqId);
			assertTrue(seq.equals(SEQS[0]) || seq.equals(SEQS[1]));
			List probes = DataAccess.getCaptureProbeDao().getProbes(-1, -1, seqId);
			assertFalse(probes.isEmpty());
			for (int i = 0; i < probes.size(); i++) {
				String bases = ((CaptureProbe) probes.get(i)).getBases();
				assertTrue(seq.contains(bases) || seq.contains(DividerRatioUtil.reverseComplement(bases)), bases);
			}
		}
		// View > Alternate results on the probe tab lists every stored probe of the first sequence.
		JMenuItem alternate = menuItem(f.getJMenuBar(), PPMenuBundle.getValue("ALT_RESULT_MENU"));
		SwingUtilities.invokeLater(alternate::doClick);
		JDialog alternates = waitForDialog();
		JTable listed = (JTable) find(alternates, JTable.class);
		int seqId = Integer.parseInt(f.getSearchStatusTable().getModel().getValueAt(0, 9).toString());
		List stored = DataAccess.getCaptureProbeDao().getAllProbes(-1, -1, seqId);
		int probeRows = 0;
		for (int row = 0; row < listed.getRowCount(); row++)
			for (int i = 0; i < stored.size(); i++)
				if (listed.getValueAt(row, 2).equals(((CaptureProbe) stored.get(i)).getBases()))
					probeRows++;
		assertTrue(probeRows >= stored.size());
		// Structure shows the selected probe's folding; Apply makes the second set the chosen one.
		int second = 0;
		while (!"Set 2".equals(listed.getValueAt(second, 1)))
			second++;
		String chosen = listed.getValueAt(second + 1, 2).toString();
		final int row = second + 1;
		SwingUtilities.invokeAndWait(() -> listed.setRowSelectionInterval(row, row));
		for (Component c : all(alternates))
			if (c instanceof AbstractButton && "Structure".equals(((AbstractButton) c).getText()))
				SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
		JDialog structure = null;
		for (int i = 0; i < 100 && structure == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof ViewSecStructDlg && w.isShowing())
					structure = (JDialog) w;
		assertTrue(structure != null, "no structure view");
		final JDialog shown = structure;
		SwingUtilities.invokeAndWait(shown::dispose);
		int shownCount = DataAccess.getCaptureProbeDao().getProbes(-1, -1, seqId).size();
		assertTrue(shownCount < stored.size(), "only the chosen set is shown, not its alternates");
		press(alternates, "Apply");
		waitIdle();
		List checked = DataAccess.getCaptureProbeDao().getProbes(-1, -1, seqId);
		assertEquals(shownCount, checked.size());
		assertEquals(chosen, ((CaptureProbe) checked.get(0)).getBases());
		close(f);
	}

	@Test
	void copyAndExportTheFoundProbes() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		SwingUtilities.invokeLater(menuItem(f.getJMenuBar(), ADMenuBundle.getValue("PROBE_SEARCH"))::doClick);
		press(waitForDialog(), "OK");
		waitIdle();
		// The probe table's popup copies the probe shown first.
		ViewPanel panel = f.getPrimerPlexOligoPanel().getProbePanel();
		java.lang.reflect.Field popup = ViewPanel.class.getDeclaredField("itsPopupMenu");
		popup.setAccessible(true);
		JMenuItem copy = menuItem((MenuElement) popup.get(panel), PPMenuBundle.getValue("POPUP_MENU_COPY_PROBE_SEQ"));
		SwingUtilities.invokeAndWait(copy::doClick);
		String probe = panel.getTable().getValueAt(0, 2).toString();
		assertEquals("Probe Bases:" + probe, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// File > Export > Capture probes writes a row per probe of the selected sequences.
		Path file = Files.createTempDirectory("cpexport").resolve("probes.xls");
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(0, 1));
		SwingUtilities.invokeLater(menuItem(f.getJMenuBar(), ADMenuBundle.getValue("EXPORT_PROBE"))::doClick);
		exportTo(waitForDialog(), file, probe);
		// each row gives its probe's own position, under the dialog's headings
		List<String> lines = Files.readAllLines(file);
		List<String> headings = List.of(lines.get(0).split("\t"));
		assertTrue(headings.containsAll(List.of("Mutant base", "Mutant position")), lines.get(0));
		for (String line : lines)
			if (line.contains("\t" + probe + "\t"))
				assertEquals(panel.getTable().getValueAt(0, 3).toString(), line.split("\t")[headings.indexOf("Position")]);
		close(f);
	}

	@Test
	void mutationSpecificSearchKeepsProbesOnTheWildOrMutantSequence() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		addSnps(f);
		SwingUtilities.invokeLater(menuItem(f.getJMenuBar(), ADMenuBundle.getValue("PROBE_SEARCH"))::doClick);
		press(waitForDialog(), "OK");
		waitIdle();
		for (int row = 0; row < 2; row++) {
			int seqId = seqId(f, row);
			String wild = OligoApp.itsSeqModule.getSequence(seqId);
			String mutant = DataAccess.getSequenceDao().getFeatureSequence(seqId, 1);
			List probes = DataAccess.getCaptureProbeDao().getFeatureProbes(-1, -1, seqId, 1);
			assertFalse(probes.isEmpty());
			boolean onMutant = false;
			for (int i = 0; i < probes.size(); i++) {
				CaptureProbe probe = (CaptureProbe) probes.get(i);
				String bases = probe.getDirection() == 0 ? probe.getBases() : DividerRatioUtil.reverseComplement(probe.getBases());
				assertTrue(wild.contains(bases) || mutant.contains(bases), bases);
				onMutant |= !wild.contains(bases);
			}
			assertTrue(onMutant, "a mutant probe covers the SNP");
		}
		close(f);
	}

	public static int seqId(PPTopFrame aFrame, int aRow) {
		return Integer.parseInt(aFrame.getSearchStatusTable().getModel().getValueAt(aRow, 9).toString());
	}

	/**
	 * Gives each sequence a selected SNP (feature 1) at position 30, its own base against A (C when
	 * it is A), as the SNP views would; returns the alleles "wild/mutant" per row.
	 */
	public static String[] addSnps(PPTopFrame aFrame) throws Exception {
		String[] alleles = new String[2];
		for (int row = 0; row < 2; row++) {
			int seqId = seqId(aFrame, row);
			char wild = OligoApp.itsSeqModule.getSequence(seqId).charAt(29);
			alleles[row] = wild + "/" + (wild == 'A' ? 'C' : 'A');
			DataBaseHolder.getDatabase().executeUpdate("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, FEATURETYPE, FEATURENAME, "
					+ "STARTPOS, ENDPOS, BASES) VALUES (" + seqId + ", 1, 'Snp', 'snp" + row + "', 30, 30, '" + alleles[row] + "')");
			DataAccess.getSnpDao().setFeatureState(seqId, 1, SnpDataAccess.SELECTED);
			DataAccess.getSnpDao().setSnpStatus(seqId, "Selected");
			final int r = row;
			SwingUtilities.invokeAndWait(() -> aFrame.getSearchStatusTable().getModel().setValueAt("Selected", r, 4));
		}
		SwingUtilities.invokeAndWait(() -> aFrame.getSearchStatusTable().setRowSelectionInterval(0, 1));
		return alleles;
	}

	/** Sets the export dialog's target file, presses Export and waits for aText in the file. */
	public static void exportTo(JDialog anExport, Path aFile, String aText) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Container output = (Container) find(anExport, OutputOptPanel.class);
			((JComboBox) find(output, JComboBox.class)).setSelectedIndex(0);
			((JTextField) find(output, JTextField.class)).setText(aFile.toString());
		});
		press(anExport, "Export");
		for (int i = 0; i < 100 && (!Files.exists(aFile) || !Files.readString(aFile).contains(aText)); i++)
			Thread.sleep(100);
		assertTrue(Files.exists(aFile) && Files.readString(aFile).contains(aText), aText);
		waitIdle();
	}

	/** File > Export > Multiplex set of the first set on the Multiplexed tab; the file once it holds aText. */
	public static String exportSet(PPTopFrame aFrame, String aText) throws Exception {
		SwingUtilities.invokeAndWait(() -> aFrame.getSeqInfoTabPane().setSelectedIndex(2));
		SwingUtilities.invokeAndWait(() -> aFrame.getMultiplexSearchStatusPanel().getTable().setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(menuItem(aFrame.getJMenuBar(), ADMenuBundle.getValue("EXPORT_MUX_SET"))::doClick);
		Path file = Files.createTempDirectory("muxexport").resolve("set.xls");
		exportTo(waitForDialog(), file, aText);
		return Files.readString(file);
	}

	/** The cells a set export gives a stored probe: strand, aType, rating, bases and position. */
	public static String exportedCells(CaptureProbe aProbe, String aType) {
		return (aProbe.getDirection() == 0 ? "\tSense\t" : "\tAntiSense\t") + aType
				+ String.format(Locale.ROOT, "\t%.2f\t%s\t%d\t", aProbe.getRating(), aProbe.getBases(), aProbe.getStartPos());
	}

	@Test
	void evaluationFromTheMenuMultiplexesTheGivenProbes() throws Exception {
		PPTopFrame f = startWithTwoSequences();
		JMenuItem evaluate = menuItem(f.getJMenuBar(), ADMenuBundle.getValue("EVAL_CAPTURE_PROBE"));
		SwingUtilities.invokeLater(evaluate::doClick);
		press(waitForDialog(), "OK");
		JDialog settings = waitForDialog();
		JTable given = (JTable) find(settings, JTable.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < 2; row++) {
				String seq = OligoApp.itsSeqModule.getSequence(Integer.parseInt(
						f.getSearchStatusTable().getModel().getValueAt(row, 9).toString()));
				given.setValueAt(row == 0 ? seq.substring(10, 35) : DividerRatioUtil.reverseComplement(seq.substring(10, 35)), row, 1);
			}
			for (Component c : all(settings))
				if (c.getClass() == JTextField.class)
					((JTextField) c).setText("given");
		});
		press(settings, "OK");
		waitIdle();
		assertEquals(1, DataAccess.getMultiplexDao().getSetRows().size());
		// the probe typed as the antisense of the second sequence keeps its bases and its strand
		int mset = (Integer) ((Vector) DataAccess.getMultiplexDao().getSetRows().get(0)).get(4);
		CaptureProbe antisense = (CaptureProbe) DataAccess.getCaptureProbeDao().getProbes(mset,
				DataAccess.getMultiplexDao().getGroupNo(mset), seqId(f, 1)).get(0);
		String typed = DividerRatioUtil.reverseComplement(OligoApp.itsSeqModule.getSequence(seqId(f, 1)).substring(10, 35));
		assertEquals(List.of(typed, 1, 35), List.of(antisense.getBases(), antisense.getDirection(), antisense.getPosition()));
		// File > Export > Multiplex set, on the Multiplexed tab opened before a set is chosen,
		// writes the set's probes, each with its strand, type, rating and own position.
		String export = exportSet(f, OligoApp.itsSeqModule.getSequence(seqId(f, 0)).substring(10, 35));
		for (int row = 0; row < 2; row++)
			for (Object p : DataAccess.getCaptureProbeDao().getProbes(mset, DataAccess.getMultiplexDao().getGroupNo(mset), seqId(f, row)))
				assertTrue(export.contains(exportedCells((CaptureProbe) p, "Capture Probe")), export);
		assertTrue(Files.exists(Path.of(System.getProperty("user.dir"), "Data", "MuxExport.dat")), "the choices are kept");
		close(f);
	}

	/** Starts the program, makes a project and loads two sequences, both selected. */
	public static PPTopFrame startWithTwoSequences() throws Exception {
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		newProject(f, dir, "Cp.ppx", SEQS);
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(0, 1));
		return f;
	}
}
