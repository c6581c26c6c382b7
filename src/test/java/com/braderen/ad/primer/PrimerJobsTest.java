/*
 * Drives the running application through its Swing frame: each test starts it in a new temporary
 * directory, creates a project from random sequences, and calls the frame's managers. Calls that
 * open a modal dialog are queued with invokeLater, so the test thread stays free to find that
 * dialog and press its buttons. Reads and changes of tables, tabs and selections go through
 * invokeAndWait, so they happen on the event thread before the next step. Outcomes are checked in
 * the frame's table models, in files written under the project directory, and in database rows
 * read through DataBaseHolder. In the first test each step builds on the last: the alternate
 * chosen early is what the structure dialog, the export and the evaluation later use.
 */
package com.braderen.ad.primer;

import static com.braderen.GuiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.primer.gui.PrimerSearchDlg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * From the program's start on two sequences: the primer search stores and shows each best pair,
 * an alternate replaces the shown pair, its secondary structures are shown, the cross dimers of
 * the best pairs are listed, the primers are exported to a file, and evaluated primers are
 * multiplexed into a set the Multiplexed tab shows.
 */
class PrimerJobsTest {

	@Test
	void searchAlternateCrossDimersAndExport() throws Exception {
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame frame = start(dir);
		// Both sequences are kept so the sense primer found for the first can be matched against
		// its bases.
		String[] seqs = {random(7), random(8)};
		newProject(frame, dir, "P.ppx", seqs);
		JTable status = frame.getSearchStatusTable();
		// With every status row selected the search covers both sequences, which the rating check
		// below expects.
		SwingUtilities.invokeAndWait(() -> {
			frame.getSeqInfoTabPane().setSelectedIndex(1);
			status.selectAll();
		});

		// invokeLater, not invokeAndWait: runPrimerSearch opens a modal dialog, and waiting on it
		// from the test thread would block until the dialog closed, so OK could never be pressed.
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runPrimerSearch());
		JDialog search = waitForDialog();
		assertTrue(search instanceof PrimerSearchDlg);
		press(search, "OK");
		// Polls up to 200 times, 100 ms apart (about 20 s), while a dialog is still open, so the
		// search has ended before the ratings are read.
		for (int i = 0; i < 200 && waitForDialogOrNull() != null; i++)
			Thread.sleep(100);
		// Column 1 of each row must parse as a float above zero; both rows are checked because
		// both sequences were searched.
		for (int r = 0; r < 2; r++)
			assertTrue(Float.parseFloat(status.getModel().getValueAt(r, 1).toString()) > 0, "rated " + r);

		// Selecting only the first row before loadPrimerRows puts the first sequence's pair in the
		// primer model.
		SwingUtilities.invokeAndWait(() -> {
			status.setRowSelectionInterval(0, 0);
			frame.itsPrimerManager.loadPrimerRows();
		});
		Vector rows = frame.itsPrimerManager.getModel().getDataVector();
		assertEquals(3, rows.size());
		// Column 3 is a 1-based start: if it reads 12, substring(11) skips the first 11 bases, and
		// the next sense.length() bases must equal the sense primer.
		String sense = ((Vector) rows.get(0)).get(2).toString();
		assertEquals(sense, seqs[0].substring(Integer.parseInt(((Vector) rows.get(0)).get(3).toString()) - 1).substring(0, sense.length()));
		// the primer panel's Copy sense / antisense primer put the shown pair's bases on the clipboard and show them
		for (int k = 0; k < 2; k++) {
			// Popup items 0 and 1 are clicked in turn, and rows 0 and 1 of the model give the
			// bases each must copy; the clipboard is read only after OK has closed the message.
			SwingUtilities.invokeLater(((JMenuItem) frame.itsPrimerPanel.getPopupenu().getSubElements()[k])::doClick);
			JDialog copied = waitForDialog();
			assertTrue(texts(copied).contains(((Vector) rows.get(k)).get(2).toString()), texts(copied));
			press(copied, "OK");
			assertEquals(((Vector) rows.get(k)).get(2), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		}

		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.showAlternateOligos());
		JDialog alternates = waitForDialog();
		JTable pairs = ((AlternateOligoDlg) alternates).getTable();
		// The bases in column 2 of alternate row 2 are read before the choice, so after OK and a
		// reload they must be the sense bases of primer row 0.
		String chosen = pairs.getValueAt(2, 2).toString();
		SwingUtilities.invokeAndWait(() -> pairs.setRowSelectionInterval(2, 2));
		press(alternates, "OK");
		// Loaded again because the rows read earlier still hold the old pair.
		SwingUtilities.invokeAndWait(() -> frame.itsPrimerManager.loadPrimerRows());
		assertEquals(chosen, ((Vector) frame.itsPrimerManager.getModel().getDataVector().get(0)).get(2));

		// the secondary structures of the shown pair
		SwingUtilities.invokeLater(() -> frame.itsPrimerSecStructAction.actionPerformed(null));
		JDialog struct = waitForDialog();
		// The structure dialog must name the chosen primer, so it follows the replacement.
		assertTrue(texts(struct).contains(chosen), texts(struct));
		press(struct, "Close");

		// Only the first row was left selected for loading, so all rows are selected again to list
		// the dimers of both sequences' pairs.
		SwingUtilities.invokeAndWait(status::selectAll);
		SwingUtilities.invokeLater(() -> ((PrimerSearchManager) frame.itsPrimerManager).runMultiplexSearch());
		JDialog dimers = waitForDialog();
		assertTrue(((JTable) find(dimers, JTable.class)).getRowCount() > 0);
		press(dimers, "Close");

		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.exportPrimers());
		press(waitForDialog(), "Export");
		Path out = dir.resolve("Output").resolve("Export.xls");
		// The file can exist before it is complete, so polling (up to 100 × 100 ms) also waits for
		// three lines.
		for (int i = 0; i < 100 && (!Files.exists(out) || Files.readAllLines(out).size() < 3); i++)
			Thread.sleep(100);
		List<String> lines = Files.readAllLines(out);
		assertEquals(3, lines.size(), "a header and the best pair of each sequence");
		assertTrue(lines.get(1).contains(chosen));

		// evaluate: s1 with its shown pair, s2 with primers not on it, designed anew; then multiplexed
		Vector shown = frame.itsPrimerManager.getModel().getDataVector();
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runManualEvalAndMux());
		press(waitForDialog(), "OK");
		JDialog eval = waitForDialog();
		JTable given = (JTable) find(eval, JTable.class);
		// Row 1 gets ACGTTTTTACGT as both primers; every check box whose text begins with Design
		// is ticked, and both sequences are then expected in the set.
		SwingUtilities.invokeAndWait(() -> {
			given.setValueAt(((Vector) shown.get(0)).get(2), 0, 1);
			given.setValueAt(((Vector) shown.get(1)).get(2), 0, 2);
			given.setValueAt("ACGTTTTTACGT", 1, 1);
			given.setValueAt("ACGTTTTTACGT", 1, 2);
			for (Component c : all(eval))
				if (c instanceof javax.swing.JCheckBox && ((javax.swing.JCheckBox) c).getText().startsWith("Design"))
					((javax.swing.JCheckBox) c).setSelected(true);
		});
		press(eval, "OK");
		for (int i = 0; i < 200 && waitForDialogOrNull() != null; i++)
			Thread.sleep(100);
		// MAX(MSETNO) among sets of search type 7 picks the newest such set, so earlier sets don't
		// count; 2 means both sequences have primers in it.
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery("SELECT COUNT(DISTINCT SEQNO) FROM PRIMERPROPERTIES WHERE MSETNO = "
				+ "(SELECT MAX(MSETNO) FROM MASTERSETINFO WHERE SEARCHTYPE = 7)");
		rs.next();
		assertEquals(2, rs.getInt(1));

		// the saved primer set on the Multiplexed tab shows its oligos; overlapping details are refused
		JTable sets = frame.getMultiplexSearchStatusPanel().getTable();
		// Tab 2 with its last row selected makes the oligo panel show the set just saved.
		SwingUtilities.invokeAndWait(() -> {
			frame.getSeqInfoTabPane().setSelectedIndex(2);
			sets.setRowSelectionInterval(sets.getRowCount() - 1, sets.getRowCount() - 1);
		});
		JTable oligos = frame.getPPMuxOligoPanel().getTable();
		assertEquals(8, oligos.getRowCount(), "per sequence a header, two primers and the product");
		SwingUtilities.invokeLater(() -> frame.getMultiplexManager().showOverlappingDialog(frame.getSelectedSetInfo()));
		JDialog overlap = waitForDialog();
		assertTrue(texts(overlap).contains(com.braderen.oligoproject.MSGBundle.getValue("OVERLAPPING_NOT_POSSIBLE_MSG")),
				"one feature per sequence: no amplicons can overlap");
		press(overlap, "OK");

		// File > Export > Multiplex set, as text and as HTML: a row per pair of the whole sequences
		for (int format : new int[] {1, 2}) {
			Path file = dir.resolve("set" + format + (format == 1 ? ".csv" : ".html"));
			SwingUtilities.invokeLater(() -> frame.getMultiplexManager().exportSet());
			JDialog export = waitForDialog();
			SwingUtilities.invokeAndWait(() -> {
				Container output = (Container) find(export, OutputOptPanel.class);
				((JComboBox) find(output, JComboBox.class)).setSelectedIndex(format);
				((JTextField) find(output, JTextField.class)).setText(file.toString());
			});
			press(export, "Export");
			for (int i = 0; i < 100 && !Files.exists(file); i++)
				Thread.sleep(100);
			// The file can appear before its content is complete, so a further 300 ms passes
			// before it is read.
			Thread.sleep(300);
			String written = Files.readString(file);
			// Rows 4r+1, that is 1 and 5, are the rows after each sequence's header in its 4-row
			// block; both must appear in the written set.
			for (int r = 0; r < 2; r++)
				assertTrue(written.contains(oligos.getValueAt(4 * r + 1, 2).toString()), written);
		}

		// Analyze > Primer search on the selected primer set: the set is deleted and made again from its sequences
		int setNo = ((com.braderen.pp.multiplexing.data.MultiplexSetInfo) frame.getSelectedSetInfo().get(0)).getSetNo();
		DataBaseHolder.getDatabase().executeUpdate("DELETE FROM PRIMERPROPERTIES WHERE MSETNO = " + setNo + " AND SEQNO = 2");
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runPrimerSearch());
		JDialog setSearch = waitForDialog();
		assertTrue(setSearch instanceof PrimerSearchDlg && texts(setSearch).contains("already searched"));
		press(setSearch, "OK");
		JDialog remake = waitForDialog();
		assertTrue(texts(remake).contains("deleted and made again"), texts(remake));
		press(remake, "Yes");
		// Up to 300 × 100 ms, about 30 s, for the remake's dialogs to close.
		for (int i = 0; i < 300 && waitForDialogOrNull() != null; i++)
			Thread.sleep(100);
		// Joined over every set of search type 7, not just the newest, counting distinct
		// sequences.
		rs = DataBaseHolder.getDatabase().executeQuery("SELECT COUNT(DISTINCT P.SEQNO) FROM PRIMERPROPERTIES P, MASTERSETINFO M"
				+ " WHERE P.MSETNO = M.MSETNO AND M.SEARCHTYPE = 7");
		rs.next();
		assertEquals(2, rs.getInt(1), "the set holds pairs of both sequences again");
	}

	/** Export Primers on three sequences: one with primers, one searched without a pair and one not searched. */
	@Test
	void exportHasARowForEverySelectedSequence() throws Exception {
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame frame = start(dir);
		// Only rows 0 and 1 are searched below, so the third sequence stays unsearched while the
		// all-AT second is searched but expected to yield no pair.
		newProject(frame, dir, "E.ppx", random(7), "ATATATATATATATATATATATATATATAT", random(8));
		JTable status = frame.getSearchStatusTable();
		SwingUtilities.invokeAndWait(() -> {
			frame.getSeqInfoTabPane().setSelectedIndex(1);
			status.setRowSelectionInterval(0, 1);
		});
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runPrimerSearch());
		press(waitForDialog(), "OK");
		waitIdle();

		// All three rows are selected for the export, which is why six lines are awaited.
		SwingUtilities.invokeAndWait(status::selectAll);
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.exportPrimers());
		press(waitForDialog(), "Export");
		Path out = dir.resolve("Output").resolve("Export.xls");
		for (int i = 0; i < 100 && (!Files.exists(out) || Files.readAllLines(out).size() < 6); i++)
			Thread.sleep(100);
		String written = Files.readString(out);
		// The leading newline keeps the match off the first line, so each name must start a row
		// and fill its first two tab-separated columns.
		for (String name : new String[] {"s1", "s2", "s3"})
			assertTrue(written.contains("\n" + name + "\t" + name + "\t"), written);
		assertTrue(written.contains("No sense primer meets") && written.contains("Primer Not Searched"), written);
		close(frame);
	}

	/** The texts of the window's labels, text fields, option panes and tables. */
	private static String texts(Container aParent) {
		// Starts from the shared helper's text and adds each option pane's message on its own line
		// and each table cell, row by row, followed by a tab, so bases shown only in tables can be
		// found.
		StringBuilder text = new StringBuilder(com.braderen.GuiTest.texts(aParent));
		for (Component c : all(aParent))
			if (c instanceof javax.swing.JOptionPane)
				text.append(((javax.swing.JOptionPane) c).getMessage()).append('\n');
			else if (c instanceof JTable)
				for (int r = 0; r < ((JTable) c).getRowCount(); r++)
					for (int k = 0; k < ((JTable) c).getColumnCount(); k++)
						text.append(((JTable) c).getValueAt(r, k)).append('\t');
		return text.toString();
	}
}
