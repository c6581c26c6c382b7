package com.braderen.pp.captureprobe.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.app.PrimerPlexApp;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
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
 * stores them as a multiplex set.
 */
class CaptureProbeResultsTabTest {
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
		press(alternates, "Cancel");
		close(f);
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
				given.setValueAt(seq.substring(10, 30), row, 1);
			}
			for (Component c : all(settings))
				if (c.getClass() == JTextField.class)
					((JTextField) c).setText("given");
		});
		press(settings, "OK");
		waitIdle();
		assertEquals(1, DataAccess.getMultiplexDao().getSetRows().size());
		close(f);
	}

	/** Starts the program, makes a project and loads two sequences, both selected. */
	private static PPTopFrame startWithTwoSequences() throws Exception {
		Path dir = Files.createTempDirectory("primerplex");
		System.setProperty("user.dir", dir.toString());
		PrimerPlexApp.main(new String[0]);
		PPTopFrame frame = null;
		for (Frame w : Frame.getFrames())
			if (w instanceof PPTopFrame && w.isShowing())
				frame = (PPTopFrame) w;
		final PPTopFrame f = frame;
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.createProject(dir.resolve("Projects").resolve("Cp.ppx").toFile()));
		java.io.File fasta = dir.resolve("two.fa").toFile();
		Files.write(fasta.toPath(), (">s1\n" + SEQS[0] + "\n>s2\n" + SEQS[1] + "\n").getBytes());
		SwingUtilities.invokeLater(() -> f.itsLoadLocalSeqAction.actionPerformed(null));
		JDialog chooser = waitForDialog();
		SwingUtilities.invokeAndWait(() -> {
			JFileChooser c = (JFileChooser) find(chooser, JFileChooser.class);
			c.setSelectedFiles(new java.io.File[] {fasta});
			c.approveSelection();
		});
		waitClosed(chooser);
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(0, 1));
		return f;
	}

	private static void close(PPTopFrame aFrame) throws Exception {
		SwingUtilities.invokeAndWait(() -> aFrame.itsProjectManager.closeProject());
		aFrame.dispose();
	}

	/** Waits until the searches' dialogs are gone. */
	private static void waitIdle() throws Exception {
		for (int i = 0; i < 200 && shownDialog() != null; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static JMenuItem menuItem(MenuElement aMenu, String aText) {
		for (MenuElement e : aMenu.getSubElements()) {
			if (e instanceof JMenuItem && !(e instanceof JMenu) && aText.equals(((JMenuItem) e).getText()))
				return (JMenuItem) e;
			JMenuItem found = menuItem(e, aText);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void press(JDialog aDialog, String aText) throws Exception {
		for (Component c : all(aDialog))
			if (c instanceof AbstractButton && aText.equals(((AbstractButton) c).getText()))
				SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
		waitClosed(aDialog);
	}

	private static void waitClosed(JDialog aDialog) throws Exception {
		for (int i = 0; i < 100 && aDialog.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(aDialog.isShowing(), aDialog.getTitle() + " stays open");
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static List<Component> all(Container aParent) {
		List<Component> list = new ArrayList<Component>();
		for (Component c : aParent.getComponents()) {
			list.add(c);
			if (c instanceof Container)
				list.addAll(all((Container) c));
		}
		return list;
	}

	private static Component find(Container aParent, Class<?> aType) {
		for (Component c : all(aParent))
			if (aType.isInstance(c))
				return c;
		return null;
	}

	private static JDialog shownDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				return (JDialog) w;
		return null;
	}

	private static JDialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			JDialog d = shownDialog();
			if (d != null)
				return d;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown");
	}
}
