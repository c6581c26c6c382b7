/*
 * Runs the mutation jobs of the program through its dialogs and menus, each test on a fresh
 * project that the private start helper builds, showing tab 1 with the first row selected.
 * addMutations enters position and base pairs into the Add mutation dialog and returns it still
 * open, so a caller can count its table rows before pressing OK; BlastJobsTest reuses it. Jobs
 * finish after the click returns, so tests poll the status table or the database between sleeps.
 * The dbSNP test serves FASTA records from a local python server whose address it writes to
 * EntrezUrl.txt in the Data folder under user.dir.
 */
package com.braderen.ad.primer;

import static com.braderen.GuiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.oligoproject.snp.gui.SnpPanel;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * From the program's start on two sequences: a mutation is added (a position outside the sequence
 * refused), shown in the SNP and mutant panels, overlooked and used again, and deleted; a search
 * flanking the mutations reports the sequence without one, stops when the user says No and
 * searches the one with a mutation when the user says Yes.
 */
public class MutationJobsTest {

	@Test
	void addOverlookAndDeleteMutation() throws Exception {
		// Both sequences are 32 bases long, so position 33 is refused and only the entry at 5
		// reaches the dialog's table.
		PPTopFrame frame = start("AAAACCCCGGGGTTTTAAAACCCCGGGGTTTT", "GGGGAAAACCCCTTTTGGGGAAAACCCCTTTT");
		JTable status = frame.getSearchStatusTable();
		JDialog add = addMutations(frame, "33", "A", "5", "T");
		assertEquals(1, ((JTable) find(add, JTable.class)).getRowCount(), "position 33 is outside the 32 bases");
		press(add, "OK");
		// Waits up to 5 s for column 4 of row 0 to read Selected.
		for (int i = 0; i < 50 && !"Selected".equals(status.getModel().getValueAt(0, 4)); i++)
			Thread.sleep(100);
		assertEquals("Selected", status.getModel().getValueAt(0, 4));
		JSplitPane split = (JSplitPane) frame.getMutationsPanel().getComponent(0);
		JTable snps = ((SnpPanel) split.getLeftComponent()).getTable();
		JTable mutants = ((SnpPanel) split.getBottomComponent()).getTable();
		assertEquals(1, snps.getRowCount());
		assertEquals(1, mutants.getRowCount());
		// Position 5 of AAAAC… is C, so the SNP reads wild C and mutant T in columns 2 and 3.
		assertEquals("C/T", snps.getValueAt(0, 2) + "/" + snps.getValueAt(0, 3));

		// overlook SNP: the toggle on the SNP panel leaves the SNP out of searches, and uses it again
		for (String expected : new String[] {"Not selected", "Selected"}) {
			SwingUtilities.invokeAndWait(frame.itsFeatureManager.getOverlookSnpBtn()::doClick);
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals(expected, status.getModel().getValueAt(0, 4));
			assertEquals(expected, com.braderen.oligoproject.general.database.DataAccess.getSnpDataAccess().getSeqStatus(1));
		}

		// After Yes the delete empties both panels and leaves column 4 blank.
		SwingUtilities.invokeLater(() -> frame.itsDeleteSNPAction.actionPerformed(null));
		press(waitForDialog(), "Yes");
		assertEquals(0, snps.getRowCount());
		assertEquals(0, mutants.getRowCount());
		assertEquals("", status.getModel().getValueAt(0, 4).toString().trim());
		close(frame);
	}

	/** Unselect on the SNP panel drops the stored choice; Delete all SNPs clears every selected sequence. */
	@Test
	void unselectAndDeleteAllMutationsOfTwoSequences() throws Exception {
		PPTopFrame frame = start("AAAACCCCGGGGTTTTAAAACCCCGGGGTTTT", "GGGGAAAACCCCTTTTGGGGAAAACCCCTTTT");
		JTable status = frame.getSearchStatusTable();
		// Row 0 gets T at 5 and row 1 gets C at 5; GGGGA… has A there, so each mutant differs from
		// its sequence.
		for (int row = 0; row < 2; row++) {
			int r = row;
			SwingUtilities.invokeAndWait(() -> status.setRowSelectionInterval(r, r));
			press(addMutations(frame, "5", row == 0 ? "T" : "C"), "OK");
			for (int i = 0; i < 50 && !"Selected".equals(status.getModel().getValueAt(row, 4)); i++)
				Thread.sleep(100);
		}
		com.braderen.oligoproject.sequence.dao.SnpDataAccess snpData = com.braderen.oligoproject.general.database.DataAccess.getSnpDataAccess();
		com.braderen.oligoproject.snp.gui.PPlexSnpPanel snpPanel = (com.braderen.oligoproject.snp.gui.PPlexSnpPanel)
				((JSplitPane) frame.getMutationsPanel().getComponent(0)).getLeftComponent();
		// The panel shows row 1's SNPs, that row being selected last, so unselecting its first SNP
		// turns row 1 Not selected and leaves sequence 2 with no chosen SNP.
		SwingUtilities.invokeAndWait(() -> snpPanel.getTable().setRowSelectionInterval(0, 0));
		SwingUtilities.invokeAndWait(snpPanel.getUnselectBtn()::doClick);
		assertEquals("Not selected", status.getModel().getValueAt(1, 4));
		assertTrue(snpData.getSelectedSnps(2).isEmpty(), "the unselected SNP is no longer chosen");

		// Both sequences, one SNP chosen and one not: the overlook toggle shows the mixed state.
		SwingUtilities.invokeAndWait(() -> status.setRowSelectionInterval(0, 1));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(frame.itsFeatureManager.getOverlookSnpBtn().isSelected());
		SwingUtilities.invokeLater(() -> frame.itsDeleteSNPAction.actionPerformed(null));
		JDialog delete = waitForDialog();
		// This option of the delete dialog removes the features of every selected sequence, here
		// both rows.
		SwingUtilities.invokeAndWait(button(delete, "Delete all SNPs and their results")::doClick);
		press(delete, "Yes");
		waitIdle();
		String[] types = { "Snp", "MNP", "Mixed", "DIP" };
		assertTrue(snpData.getFeatures(1, types).isEmpty());
		assertTrue(snpData.getFeatures(2, types).isEmpty(), "the second sequence loses its SNP too");
		close(frame);
	}

	@Test
	void alleleSpecificSearchReport() throws Exception {
		// The mutation at 300 reads index 299, so s1 must be longer than 299 bases.
		String s1 = random(7);
		PPTopFrame frame = start(s1, random(8));
		press(addMutations(frame, "300", s1.charAt(299) == 'A' ? "C" : "A"), "OK");
		SwingUtilities.invokeAndWait(frame.getSearchStatusTable()::selectAll);
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runPrimerSearch());
		JDialog search = waitForDialog();
		// Flanking mutations: the report lists sequences without a mutation, here s2 as "1. s2 ",
		// and must not name s1.
		SwingUtilities.invokeAndWait(button(search, "Flanking the selected mutations")::doClick);
		press(search, "OK");
		JDialog report = waitForDialog();
		assertTrue(texts(report).contains("1. s2 "), texts(report));
		assertFalse(texts(report).contains("s1"), texts(report));
		// No stops the job: no further dialog and no rows in PRIMERPROPERTIES.
		press(report, "No");
		SwingUtilities.invokeAndWait(() -> { });
		assertNull(waitForDialogOrNull(), "no search runs");
		java.sql.ResultSet rs = com.braderen.oligoproject.general.database.DataBaseHolder.getDatabase()
				.executeQuery("SELECT COUNT(*) FROM PRIMERPROPERTIES");
		rs.next();
		assertEquals(0, rs.getInt(1));

		// Yes searches the sequence that has a mutation: its pairs are stored under that mutation
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runPrimerSearch());
		JDialog again = waitForDialog();
		SwingUtilities.invokeAndWait(button(again, "Flanking the selected mutations")::doClick);
		press(again, "OK");
		// After Yes, polls up to 30 s for pairs of sequence 1 stored under a feature, that is with
		// FEATURENO other than -1.
		press(waitForDialog(), "Yes");
		int pairs = 0;
		for (int i = 0; i < 300 && pairs == 0; i++) {
			Thread.sleep(100);
			rs = com.braderen.oligoproject.general.database.DataBaseHolder.getDatabase()
					.executeQuery("SELECT COUNT(*) FROM PRIMERPROPERTIES WHERE SEQNO = 1 AND FEATURENO <> -1");
			rs.next();
			pairs = rs.getInt(1);
		}
		assertTrue(pairs > 0, "pairs flanking the mutation");
		close(frame);
	}

	/** Choosing a mutation in the mutant search-status panel shows the pair that flanks that mutation. */
	@Test
	void choosingAMutationShowsItsPairs() throws Exception {
		String s1 = random(7);
		PPTopFrame frame = start(s1, random(8));
		// Positions 120 and 580 lie far enough apart that a product flanking one must leave out
		// the other.
		int[] at = {120, 580};
		press(addMutations(frame, "" + at[0], s1.charAt(at[0] - 1) == 'A' ? "C" : "A", "" + at[1], s1.charAt(at[1] - 1) == 'A' ? "C" : "A"), "OK");
		SwingUtilities.invokeAndWait(() -> frame.getSearchStatusTable().setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runPrimerSearch());
		JDialog search = waitForDialog();
		SwingUtilities.invokeAndWait(button(search, "Flanking the selected mutations")::doClick);
		press(search, "OK");
		int features = 0;
		// Loops until pairs exist under both feature numbers and no dialog is open, or 30 s have
		// passed.
		for (int i = 0; i < 300 && (features < 2 || waitForDialogOrNull() != null); i++) {
			Thread.sleep(100);
			java.sql.ResultSet rs = com.braderen.oligoproject.general.database.DataBaseHolder.getDatabase()
					.executeQuery("SELECT COUNT(DISTINCT FEATURENO) FROM PRIMERPROPERTIES WHERE SEQNO = 1 AND FEATURENO <> -1");
			rs.next();
			features = rs.getInt(1);
		}
		// Clearing and then setting row 0 fires a new selection while the primer result tab is
		// shown.
		SwingUtilities.invokeAndWait(() -> {
			frame.setSelectedResultTab(com.braderen.oligoproject.general.gui.ColumnIndexes.PRIMER_RESULT_TAB);
			frame.getSearchStatusTable().clearSelection();
			frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
		});
		JTable mutants = frame.getMutantSeqSearchStatusPanel().getTable();
		assertEquals(2, mutants.getRowCount());
		javax.swing.table.TableModel pairs = frame.itsPrimerManager.getModel();
		// Mutant row i holds position at[i]. The pairs model has three rows and row 2 gives start
		// (column 3) and length (column 4); example: start 500, length 150 flanks 580 because 500
		// < 580 < 650, and leaves out 120.
		for (int row : new int[] {1, 0}) {
			SwingUtilities.invokeAndWait(() -> mutants.setRowSelectionInterval(row, row));
			assertEquals(at[row], mutants.getValueAt(row, 1));
			assertEquals(3, pairs.getRowCount(), "sense, antisense and product of mutation " + row);
			int start = Integer.parseInt(pairs.getValueAt(2, 3).toString());
			int length = Integer.parseInt(pairs.getValueAt(2, 4).toString());
			assertTrue(start < at[row] && at[row] < start + length, start + "+" + length + " flanks " + at[row]);
			assertTrue(start > at[1 - row] || at[1 - row] > start + length, "not the other mutation: " + start + "+" + length);
		}
		close(frame);
	}

	/** View > Overlapping details on a set multiplexed from the pairs flanking two near mutations of one sequence. */
	@Test
	void overlappingDetailsOfTwoMutationsOfOneSequence() throws Exception {
		String s1 = random(7);
		PPTopFrame frame = start(s1, random(8));
		// Positions 250 and 400 lie close together, and both their pairs are multiplexed into one
		// set.
		int[] at = {250, 400};
		press(addMutations(frame, "" + at[0], s1.charAt(at[0] - 1) == 'A' ? "C" : "A", "" + at[1], s1.charAt(at[1] - 1) == 'A' ? "C" : "A"), "OK");
		SwingUtilities.invokeAndWait(() -> frame.getSearchStatusTable().setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runPrimerSearch());
		JDialog search = waitForDialog();
		SwingUtilities.invokeAndWait(() -> {
			button(search, "Flanking the selected mutations").doClick();
			button(search, "Multiplex the found pairs").doClick();
		});
		press(search, "OK");
		// the report names s1 for its mutations; the user goes on
		assertTrue(texts(waitForDialog()).contains("1. s1 "));
		// The second dialog is answered Yes; then up to 30 s pass until no dialog is open and tab
		// 2 is shown.
		press(waitForDialog(), "Yes");
		for (int i = 0; i < 300 && (waitForDialogOrNull() != null || frame.getSeqInfoTabPane().getSelectedIndex() != 2); i++)
			Thread.sleep(100);
		assertEquals(2, frame.getSeqInfoTabPane().getSelectedIndex(), "the new set is shown on the Multiplexed tab");
		// The Overlapping details item is found by action class name through
		// BlastJobsTest.findItem.
		javax.swing.JMenuItem item = BlastJobsTest.findItem(frame.getJMenuBar(), "OverlappingAction");
		SwingUtilities.invokeLater(item::doClick);
		JDialog overlap = waitForDialog();
		JTable rows = (JTable) find(overlap, JTable.class);
		assertNotNull(rows, texts(overlap));
		// The set gives a single row, named s1, with a positive value in column 5.
		assertEquals(1, rows.getRowCount());
		assertEquals("s1", rows.getValueAt(0, 0));
		assertTrue((Integer) rows.getValueAt(0, 5) > 0);
		press(overlap, "Close");
		close(frame);
	}

	/**
	 * File > Open > Load Sequences > SNPs from dbSNP, records served by the NCBI stand-in: the
	 * Mutations tab shows each SNP's wild base and its other alleles as mutant bases.
	 */
	@Test
	void snpsFromDbSnpShowTheirWildAndMutantBases() throws Exception {
		String s1 = random(7);
		PPTopFrame frame = start(s1);
		// wild is the base at position 100 and other is G when wild is A, else A; others is ACGT
		// without wild2, three bases of which the first two are used.
		char wild = s1.charAt(99), other = wild == 'A' ? 'G' : 'A', wild2 = s1.charAt(299);
		String others = "ACGT".replace(String.valueOf(wild2), "");
		Path records = Files.createTempDirectory("records");
		// Each record holds 20 bases before the SNP, N and 20 after: 41 bases with the SNP at
		// pos=21; rs1 lists other/wild, rs2 three alleles with wild2 in the middle.
		Files.writeString(records.resolve("rs.fa"), ">gnl|dbSNP|rs1 rs=1|pos=21|len=41|alleles=\"" + other + "/" + wild + "\"\n"
				+ s1.substring(79, 99) + "N" + s1.substring(100, 120) + "\n>gnl|dbSNP|rs2 rs=2|pos=21|len=41|alleles=\""
				+ others.charAt(0) + "/" + wild2 + "/" + others.charAt(1) + "\"\n" + s1.substring(279, 299) + "N" + s1.substring(300, 320) + "\n");
		// This server gets only the records folder; as in BlastJobsTest its first stdout line is
		// the port it chose.
		Process entrez = new ProcessBuilder("python3", "stubs/ncbi_server.py", "--port", "0", "--records", records.toString()).start();
		try {
			String port = new java.io.BufferedReader(new java.io.InputStreamReader(entrez.getInputStream())).readLine();
			Path data = Files.createDirectories(Path.of(System.getProperty("user.dir"), "Data"));
			Files.writeString(data.resolve("EntrezUrl.txt"), "http://127.0.0.1:" + port + "/efetch.fcgi\n");
			SwingUtilities.invokeLater(() -> frame.itsDBSnpAction.actionPerformed(null));
			JDialog ask = waitForDialog();
			SwingUtilities.invokeAndWait(() -> ((JTextField) find(ask, JTextField.class)).setText("rs1 rs2"));
			press(ask, "OK");
		} finally {
			// The server is destroyed whether or not the dialog steps fail.
			entrez.destroy();
		}
		SwingUtilities.invokeAndWait(() -> {
			frame.setSelectedResultTab(com.braderen.oligoproject.general.gui.ColumnIndexes.MUTANTS_TAB);
			frame.getSearchStatusTable().clearSelection();
			frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
		});
		JTable snps = ((SnpPanel) ((JSplitPane) frame.getMutationsPanel().getComponent(0)).getLeftComponent()).getTable();
		assertEquals(2, snps.getRowCount());
		// The wild base comes first in the panel whatever its place in the alleles text, followed
		// by the remaining alleles in their order.
		assertEquals(wild + "/" + other, snps.getValueAt(0, 2) + "/" + snps.getValueAt(0, 3));
		assertEquals(wild2 + "/" + others.charAt(0) + "/" + others.charAt(1), snps.getValueAt(1, 2) + "/" + snps.getValueAt(1, 3));
		close(frame);
	}

	/** Starts the program on a new project holding the sequences s1, s2…, the first selected. */
	private static PPTopFrame start(String... aSeqs) throws Exception {
		// Each call makes its own temp folder and project, so tests share no project data.
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame frame = com.braderen.GuiTest.start(dir);
		newProject(frame, dir, "M.ppx", aSeqs);
		SwingUtilities.invokeAndWait(() -> {
			frame.getSeqInfoTabPane().setSelectedIndex(1);
			frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
		});
		return frame;
	}

	/** Enters each position and mutant base pair in the Add mutation dialog, answering refusals with OK; the dialog stays open. */
	public static JDialog addMutations(PPTopFrame frame, String... anEntries) throws Exception {
		// For each pair the first two text fields get position and base; the loop waits up to 5 s
		// for a new table row or another dialog. Example: "33","A" raises a refusal answered with
		// OK, then "5","T" adds a row.
		SwingUtilities.invokeLater(() -> frame.itsAddSNPAction.actionPerformed(null));
		JDialog add = waitForDialog();
		for (int e = 0; e < anEntries.length; e += 2) {
			String[] entry = {anEntries[e], anEntries[e + 1]};
			SwingUtilities.invokeAndWait(() -> {
				List<Component> fields = all(add).stream().filter(c -> c instanceof JTextField).toList();
				((JTextField) fields.get(0)).setText(entry[0]);
				((JTextField) fields.get(1)).setText(entry[1]);
			});
			int rows = ((JTable) find(add, JTable.class)).getRowCount();
			SwingUtilities.invokeLater(button(add, "Add")::doClick);
			for (int i = 0; i < 100 && waitForDialog() == add && ((JTable) find(add, JTable.class)).getRowCount() == rows; i++)
				Thread.sleep(50);
			if (waitForDialog() != add)
				press(waitForDialog(), "OK");
		}
		return add;
	}
}
