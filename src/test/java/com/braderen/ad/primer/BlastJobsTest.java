/*
 * Drives the program's BLAST jobs end to end through its menus and dialogs, on two sequences of
 * which only the first is written to the FASTA file the searches use. The @BeforeAll step builds
 * that file and a BLAST database from it, starts a python server from stubs/ncbi_server.py for
 * remote searches, writes its address into the Data folder and opens the frame on a new project.
 * The tests share that static frame, status table and database, and the @Order numbers fix their
 * sequence because later tests read results that earlier ones stored. Menu actions run off the
 * test thread and set an AtomicBoolean when they return, which waitDone polls; opened reads the
 * file whose address the browser script logged.
 */
package com.braderen.ad.primer;

import static com.braderen.GuiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The BLAST jobs from the program's start, on two sequences: s1 is in the database the test
 * makes, s2 is not. Each search runs blastn on this machine, locally or (XML export) through the
 * NCBI stand-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BlastJobsTest {

	/**
	 * Shared by every ordered test: set once in start and never reset, so each test sees the rows,
	 * stored results and selection the one before it left.
	 */
	static Path dir;
	static PPTopFrame frame;
	static JTable status;
	/**
	 * The assertions take status row 0 as seqs[0] and row 1 as seqs[1]; only seqs[0] goes into
	 * db.fa, so each search must hit for row 0 and miss for row 1.
	 */
	static String[] seqs = {random(7), random(8)};
	static Path db;
	/**
	 * The python server started in start; stop destroys it after all tests have run.
	 */
	static Process server;

	@AfterAll
	static void stop() {
		server.destroy();
	}

	@BeforeAll
	static void start() throws Exception {
		dir = Files.createTempDirectory("primerplex");
		// The Data folder and every file written below sit under dir, the folder user.dir now
		// names, and this is set before the frame starts.
		System.setProperty("user.dir", dir.toString());
		// opened expects the script this property names to append each address it is handed as a
		// new line of browser.log in dir.
		System.setProperty("browser", Path.of("stubs/browser").toAbsolutePath().toString());
		db = dir.resolve("db.fa");
		// The header text is HELD, the hit description the assertions look for; the second record,
		// other, means s1 is not the file's only entry.
		Files.write(db, (">held the first sequence\n" + seqs[0] + "\n>other\n" + random(9) + "\n").getBytes());
		// the NCBI stand-in searches the same sequences for remote BLAST
		Path remote = dir.resolve("remote");
		// makeblastdb must exit with 0; it builds a nucleotide database under dir/remote from the
		// same FASTA file, and the server is given that database to search.
		assertEquals(0, new ProcessBuilder("makeblastdb", "-dbtype", "nucl", "-in", db.toString(), "-out", remote.toString())
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
		// With port 0 the server picks its own port; the first line it writes to stdout is read
		// below as that port, and its stderr is discarded.
		server = new ProcessBuilder("python3", "stubs/ncbi_server.py", "--port", "0", "--blastdb", remote.toString(),
				"--records", Files.createDirectories(dir.resolve("records")).toString())
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// readLine blocks until the server has printed its port, so the URL files below are
		// written only after that.
		String url = "http://127.0.0.1:" + new java.io.BufferedReader(new java.io.InputStreamReader(server.getInputStream())).readLine();
		Files.createDirectories(dir.resolve("Data"));
		// BlastUrl.txt gets the server address plus /Blast.cgi and InternetSettings.properties its
		// check address; both exist before the frame is started.
		Files.writeString(dir.resolve("Data").resolve("BlastUrl.txt"), url + "/Blast.cgi\n");
		Files.writeString(dir.resolve("Data").resolve("InternetSettings.properties"), "checkUrl=" + url + "/\n");
		frame = com.braderen.GuiTest.start(dir);
		newProject(frame, dir, "B.ppx", seqs);
		status = frame.getSearchStatusTable();
		// Tab 1 is shown and every status row selected, so the first menu action of test 1 runs on
		// both sequences.
		SwingUtilities.invokeAndWait(() -> {
			frame.getSeqInfoTabPane().setSelectedIndex(1);
			status.selectAll();
		});
	}

	@Test
	@Order(1)
	void sequenceBlastStoresHitsAndStatus() throws Exception {
		// Local database (aWhere 1) with HTML output; afterwards the BLAST column of both rows
		// must read Done.
		blastDialog(click("AdvanceBlastAction"), false);
		for (int r = 0; r < 2; r++)
			assertEquals("Done", status.getModel().getValueAt(r, ColumnIndexes.BLAST_COLUMN), "row " + r);
		// The stored cross-homology lists differ by sequence: one hit for s1, none for s2.
		assertEquals(1, DataAccess.getBlastResultDao().getCrossHomologyList(seqId(0), 0).size());
		assertEquals(0, DataAccess.getBlastResultDao().getCrossHomologyList(seqId(1), 0).size());
		// the BLAST tab lists the search of the selected sequence
		SwingUtilities.invokeAndWait(() -> {
			// Showing the BLAST tab and then selecting row 0 fills the BLAST model with s1's
			// search: one row, with 100 in column 4.
			frame.setSelectedResultTab(ColumnIndexes.BLAST_TAB);
			status.setRowSelectionInterval(0, 0);
		});
		assertEquals(1, frame.itsBlastManager.getBlastModel().getRowCount());
		assertEquals(100, frame.itsBlastManager.getBlastModel().getValueAt(0, 4));
	}

	@Test
	@Order(2)
	void oligoBlastOfPrimerPairsAndAmplicons() throws Exception {
		// A primer search runs first so that there are primer pairs and amplicons to BLAST; after
		// OK the loop waits up to 20 s (200 × 100 ms) for no dialog to be found.
		SwingUtilities.invokeAndWait(status::selectAll);
		SwingUtilities.invokeLater(() -> frame.itsPrimerManager.runPrimerSearch());
		press(waitForDialog(), "OK");
		for (int i = 0; i < 200 && waitForDialogOrNull() != null; i++)
			Thread.sleep(100);
		// All rows are selected again before each job so that both sequences are searched.
		SwingUtilities.invokeAndWait(status::selectAll);
		blastDialog(click("PPairBlastAction"), true);
		SwingUtilities.invokeAndWait(status::selectAll);
		blastDialog(click("AmpliconBlastAction"), true);
		for (int r = 0; r < 2; r++) {
			assertEquals("Done", status.getModel().getValueAt(r, ColumnIndexes.PRIMER_BLAST_COL), "row " + r);
			assertEquals("Done", status.getModel().getValueAt(r, ColumnIndexes.AMPLICON_BLAST_COL), "row " + r);
		}
		// Reports are looked up by sequence and BLAST type; for both types, row 0's reports hold
		// the hit and row 1's do not.
		assertTrue(report(0, 102).contains(HELD));
		assertFalse(report(1, 102).contains(HELD));
		assertTrue(report(0, 101).contains("<Hit_def>" + HELD));
		assertFalse(report(1, 101).contains(HELD));
	}

	@Test
	@Order(3)
	void reportsOpenFromStatusCellAndViewMenu() throws Exception {
		// Depends on the reports stored by tests 1 and 2. Clicking row 0's BLAST cell must open
		// s1's sequence report.
		SwingUtilities.invokeAndWait(() -> status.setRowSelectionInterval(0, 0));
		assertTrue(opened(clickCell(status, ColumnIndexes.BLAST_COLUMN)).contains(HELD), "the sequence report of s1 names the hit");
		// The BLAST tab's table is picked out as the JTable whose model is the BLAST manager's
		// model; column 3 of its row 0 is clicked as a link.
		JTable blastTab = null;
		for (Component c : all(frame.getContentPane()))
			if (c instanceof JTable && ((JTable) c).getModel() == frame.itsBlastManager.getBlastModel())
				blastTab = (JTable) c;
		assertTrue(opened(clickCell(blastTab, 3)).contains(HELD), "the link in the BLAST tab");
		assertTrue(opened(click("PrimerBlastDetailAction")).contains(HELD), "primer pair report");
		assertTrue(opened(click("AmpliconBlastDetailAction")).contains(HELD), "amplicon report");
		// Row 1 is s2, whose sequence report is a BLASTN report without the held hit.
		SwingUtilities.invokeAndWait(() -> status.setRowSelectionInterval(1, 1));
		String s2 = opened(click("SequenceBlastDetailAction"));
		assertTrue(s2.contains("BLASTN") && !s2.contains(HELD), "the sequence report of s2 has no hit");
	}

	@Test
	@Order(4)
	void crossHomologyListsTheHitsAndOpensTheReport() throws Exception {
		SwingUtilities.invokeAndWait(() -> status.setRowSelectionInterval(0, 0));
		// The dialog lists s1's single hit, with the HELD description in column 1.
		AtomicBoolean done = click("CrossHomologyAction");
		JDialog dlg = waitForDialog();
		JTable hits = (JTable) find(dlg, JTable.class);
		assertEquals(1, hits.getRowCount());
		assertEquals(HELD, hits.getValueAt(0, 1));
		AtomicBoolean shown = new AtomicBoolean();
		// Typing 1e-10 and pressing Apply must tick the hit's box in column 0, meaning the hit
		// lies within that threshold.
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) find(dlg, JTextField.class)).setText("1e-10");
			for (Component c : all(dlg))
				if (c instanceof AbstractButton && "Apply".equals(((AbstractButton) c).getText()))
					((AbstractButton) c).doClick();
		});
		assertEquals(Boolean.TRUE, hits.getValueAt(0, 0), "a hit within the threshold is checked");
		// invokeLater rather than invokeAndWait: the report button runs on the event thread while
		// this thread waits in opened, and shown is set once its click returns.
		SwingUtilities.invokeLater(() -> {
			for (Component c : all(dlg))
				if (c instanceof AbstractButton && ((AbstractButton) c).getAction() == frame.getBlastResultAction())
					((AbstractButton) c).doClick();
			shown.set(true);
		});
		assertTrue(opened(shown).contains(HELD), "the BLAST report opens from the dialog");
		// OK ends the job; the ticked state and the 1e-10 threshold are then read back from the
		// database for s1.
		press(dlg, "OK");
		waitDone(done);
		assertEquals(Boolean.TRUE, ((List) DataAccess.getBlastResultDao().getCrossHomologyList(seqId(0), 0).get(0)).get(0));
		java.sql.ResultSet rs = DataAccess.getBlastSettingsDao().getProjectExpect(seqId(0), 0);
		assertTrue(rs.next());
		assertEquals(1e-10, rs.getDouble("THRESHOLD"));
	}

	@Test
	@Order(5)
	void blastResultsExportAsXml() throws Exception {
		// This time the search goes to the server (aWhere 0) with XML output, so the export can
		// show where it ran.
		SwingUtilities.invokeAndWait(status::selectAll);
		blastDialog(click("AdvanceBlastAction"), true, 0);
		SwingUtilities.invokeAndWait(status::selectAll);
		java.util.Map<String, String> seqXml = export("ExportSeqBlastXMLAction");
		assertEquals(2, seqXml.size(), seqXml.keySet().toString());
		// Only the first entry by name is checked: its BlastOutput_db must be the path of
		// dir/remote, the database only the server searches.
		assertTrue(seqXml.values().iterator().next().contains(dir.resolve("remote") + "</BlastOutput_db>"), "searched at the stand-in");
		SwingUtilities.invokeAndWait(status::selectAll);
		java.util.Map<String, String> pairXml = export("ExportPPairBlastXMLAction");
		assertEquals(2, pairXml.size(), pairXml.keySet().toString());
		// Loading external DTDs is turned off so that parsing never tries to fetch one.
		javax.xml.parsers.DocumentBuilderFactory xml = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		xml.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		for (java.util.Map<String, String> entries : List.of(seqXml, pairXml))
			for (java.util.Map.Entry<String, String> e : entries.entrySet()) {
				assertTrue(e.getValue().startsWith("<?xml"), e.getKey());
				// An entry holds the hit exactly when its name starts with s1, so a hit in s2's
				// entry and a missing hit in s1's both fail.
				assertEquals(e.getKey().startsWith("s1"), e.getValue().contains("<Hit_def>" + HELD), e.getKey());
				// one well-formed document; a primer pair's holds the reports of both primers
				org.w3c.dom.Document doc = xml.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(e.getValue())));
				// Example: a primer pair's document has 2 BlastOutput elements (one per primer), a
				// sequence's document has 1.
				assertEquals(entries == pairXml ? 2 : 1, doc.getElementsByTagName("BlastOutput").getLength(), e.getKey());
			}
	}

	/** Runs an XML export to a zip file; its entries by name. */
	static java.util.Map<String, String> export(String anAction) throws Exception {
		// The zip is named after the action, so the two exports of test 5 write different files.
		Path zip = dir.resolve(anAction + ".zip");
		AtomicBoolean done = click(anAction);
		JDialog dlg = waitForDialog();
		SwingUtilities.invokeAndWait(() -> ((JTextField) find(dlg, JTextField.class)).setText(zip.toString()));
		// Export writes the zip to the path typed into the dialog's text field; it is read only
		// after waitDone.
		press(dlg, "Export");
		waitDone(done);
		// A TreeMap keeps the entries sorted by name, which fixes the first entry that test 5
		// checks.
		java.util.Map<String, String> entries = new java.util.TreeMap<String, String>();
		try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(zip))) {
			for (java.util.zip.ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
				entries.put(e.getName(), new String(in.readAllBytes()));
		}
		return entries;
	}

	/**
	 * Job 2 for capture probes: a probe search keeps the sequence's BLAST status; the probe
	 * BLAST's report shows under View > BLAST detail.
	 */
	@Test
	@Order(6)
	void oligoBlastOfCaptureProbes() throws Exception {
		AtomicBoolean probes = new AtomicBoolean();
		// The probe search item is found by its menu label from ADMenuBundle, not by its action's
		// class.
		JMenuItem search = menuItem(frame.getJMenuBar(), com.braderen.ad.ADMenuBundle.getValue("PROBE_SEARCH"));
		SwingUtilities.invokeLater(() -> {
			search.doClick();
			probes.set(true);
		});
		// After OK the loop waits up to 30 s (300 × 100 ms) for the search's dialogs to close.
		press(waitForDialog(), "OK");
		waitDone(probes);
		for (int i = 0; i < 300 && waitForDialogOrNull() != null; i++)
			Thread.sleep(100);
		// The probe search must leave row 0's sequence BLAST status at Done.
		assertEquals("Done", status.getModel().getValueAt(0, ColumnIndexes.BLAST_COLUMN));
		SwingUtilities.invokeAndWait(status::selectAll);
		blastDialog(click("ProbeBlastAction"), true);
		assertTrue(report(0, 103).contains("<Hit_def>" + HELD));
		assertFalse(report(1, 103).contains(HELD));
		SwingUtilities.invokeAndWait(() -> status.setRowSelectionInterval(0, 0));
		assertTrue(opened(click("ProbeBlastDetailAction")).contains(HELD), "probe report");
	}

	/**
	 * Job 2 for amplification primers (109) and capture-probe amplicons (110): a capture-probe
	 * search that designs amplification primers, as its dialog offers.
	 */
	@Test
	@Order(7)
	void oligoBlastOfAmplificationPrimersAndAmplicons() throws Exception {
		AtomicBoolean probes = new AtomicBoolean();
		JMenuItem search = menuItem(frame.getJMenuBar(), com.braderen.ad.ADMenuBundle.getValue("PROBE_SEARCH"));
		SwingUtilities.invokeAndWait(status::selectAll);
		SwingUtilities.invokeLater(() -> {
			search.doClick();
			probes.set(true);
		});
		JDialog dlg = waitForDialog();
		// Ticking Design amplification primers before OK makes the probe search also design the
		// amplification primers that the two BLAST types below need.
		for (Component c : all(dlg))
			if (c instanceof JCheckBox && ((JCheckBox) c).getText().equals("Design amplification primers"))
				SwingUtilities.invokeAndWait(((JCheckBox) c)::doClick);
		press(dlg, "OK");
		waitDone(probes);
		for (int i = 0; i < 300 && waitForDialogOrNull() != null; i++)
			Thread.sleep(100);
		// For each type its own action is run on all rows, then row 0's report must hold the hit
		// and row 1's must not.
		for (int type : new int[] {109, 110}) {
			SwingUtilities.invokeAndWait(status::selectAll);
			blastDialog(click(type == 109 ? "AmpPrimerBlastAction" : "CaptureProbeAmpBlastAction"), true);
			assertTrue(report(0, type).contains("<Hit_def>" + HELD), "type " + type);
			assertFalse(report(1, type).contains(HELD), "type " + type);
		}
	}

	/** Job 2 for ASPE probes (108): an ASPE search on added mutations makes a set; its probes are BLASTed from the Multiplexed tab. */
	@Test
	@Order(8)
	void oligoBlastOfAspeProbes() throws Exception {
		// A mutation at position 300 is added to each sequence; the mutant base is C when the base
		// there (index 299) is A and otherwise A, so it always differs from the sequence.
		for (int r = 0; r < 2; r++) {
			int row = r;
			SwingUtilities.invokeAndWait(() -> status.setRowSelectionInterval(row, row));
			press(MutationJobsTest.addMutations(frame, "300", seqs[r].charAt(299) == 'A' ? "C" : "A"), "OK");
		}
		SwingUtilities.invokeAndWait(status::selectAll);
		AtomicBoolean aspe = new AtomicBoolean();
		JMenuItem search = menuItem(frame.getJMenuBar(), com.braderen.oligoproject.MenuBundle.getValue("OPTION_ASPE_SEARCH_MENUITEM"));
		SwingUtilities.invokeLater(() -> {
			search.doClick();
			aspe.set(true);
		});
		JDialog dlg = waitForDialog();
		// The dialog's text field names the ASPE set "aspe".
		SwingUtilities.invokeAndWait(() -> ((JTextField) find(dlg, JTextField.class)).setText("aspe"));
		press(dlg, "OK");
		waitDone(aspe);
		for (int i = 0; i < 300 && waitForDialogOrNull() != null; i++)
			Thread.sleep(100);
		// Tab 2 is the Multiplexed tab; its first set is selected so that ASPEBlastAction BLASTs
		// that set's probes.
		SwingUtilities.invokeAndWait(() -> {
			frame.getSeqInfoTabPane().setSelectedIndex(2);
			frame.getMultiplexSearchStatusPanel().getTable().setRowSelectionInterval(0, 0);
		});
		blastDialog(click("ASPEBlastAction"), true);
		assertTrue(report(0, 108).contains("<Hit_def>" + HELD));
		assertFalse(report(1, 108).contains(HELD));
	}

	/** Clicks the cell of row 0 in column aCol; done when the click is handled. */
	static AtomicBoolean clickCell(JTable aTable, int aCol) {
		// The click is a MOUSE_CLICKED event 2 px inside the cell's top-left corner, dispatched
		// straight to the table on the event thread; done is set once dispatch returns.
		AtomicBoolean done = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			java.awt.Rectangle cell = aTable.getCellRect(0, aCol, true);
			aTable.dispatchEvent(new java.awt.event.MouseEvent(aTable, java.awt.event.MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false));
			done.set(true);
		});
		return done;
	}

	/** The text of the file the job opened in the browser. */
	static String opened(AtomicBoolean aDone) throws Exception {
		// The line count is taken before waiting, so a line the action appends is seen as new;
		// then up to 10 s of polling for that line, and exactly one new line is allowed.
		Path log = dir.resolve("browser.log");
		int before = Files.exists(log) ? Files.readAllLines(log).size() : 0;
		waitDone(aDone);
		for (int i = 0; i < 100 && (!Files.exists(log) || Files.readAllLines(log).size() <= before); i++)
			Thread.sleep(100);
		List<String> lines = Files.readAllLines(log);
		assertEquals(before + 1, lines.size(), "one address is opened");
		return Files.readString(Path.of(lines.get(before).replace("file://", "")));
	}

	/**
	 * Matches the FASTA header written in start, so it is what BLAST reports as a hit's
	 * definition.
	 */
	static final String HELD = "held the first sequence";

	/** The stored reports of the sequence in row aRow of a BLAST type. */
	static String report(int aRow, int aType) throws Exception {
		// Joins every BLASTRESULT row with its PRIMERBLASTINFO row for the sequence number and
		// type and concatenates their RESULT texts; an empty result fails the test.
		java.sql.ResultSet rs = com.braderen.oligoproject.general.database.DataBaseHolder.getDatabase().executeQuery(
				"SELECT RESULT FROM BLASTRESULT R JOIN PRIMERBLASTINFO I ON R.BLASTID = I.BLASTID WHERE SEQNO = "
						+ seqId(aRow) + " AND BLASTTYPE = " + aType);
		StringBuilder text = new StringBuilder();
		while (rs.next())
			text.append(rs.getString(1));
		assertTrue(text.length() > 0, "a report of type " + aType + " is stored");
		return text.toString();
	}

	static int seqId(int aRow) {
		// Reads the sequence-number column of the status row; a value that is not an integer
		// throws NumberFormatException.
		return Integer.parseInt(status.getModel().getValueAt(aRow, ColumnIndexes.SEQ_NO_COL).toString());
	}

	/** Answers the BLAST dialog: the test's local database, HTML or XML, no report opened. */
	static void blastDialog(AtomicBoolean aDone, boolean aXml) throws Exception {
		// Defaults to aWhere 1, the local db.fa.
		blastDialog(aDone, aXml, 1);
	}

	/** Search in: 0 the BLAST server (the stand-in), 1 the local database. */
	static void blastDialog(AtomicBoolean aDone, boolean aXml, int aWhere) throws Exception {
		JDialog dlg = waitForDialog();
		// Fails with the dialog's title and texts when it has no combo box, so a wrong dialog is
		// named in the report.
		assertNotNull(find(dlg, JComboBox.class), () -> dlg.getTitle() + ": " + texts(dlg));
		SwingUtilities.invokeAndWait(() -> {
			((JComboBox) find(dlg, JComboBox.class)).setSelectedIndex(aWhere);
			for (Component c : all(dlg)) {
				// Example: an enabled field still empty receives the path of db.fa, and one that
				// already holds text receives 0.001.
				if (c instanceof JTextField && ((JTextField) c).isEnabled())
					((JTextField) c).setText(((JTextField) c).getText().isEmpty() ? db.toString() : "0.001");
				if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(aXml ? "XML" : "HTML"))
					((AbstractButton) c).setSelected(true);
				// Clearing every Open checkbox keeps a finished job from writing a line to
				// browser.log, which would upset the line counts in opened.
				if (c instanceof JCheckBox && ((JCheckBox) c).getText().startsWith("Open"))
					((JCheckBox) c).setSelected(false);
			}
		});
		press(dlg, "OK");
		waitDone(aDone);
	}

	static void waitDone(AtomicBoolean aDone) throws Exception {
		// Waits up to 60 s for the flag; on failure the message names the dialog still shown, or
		// "-" when none is.
		for (int i = 0; i < 600 && !aDone.get(); i++)
			Thread.sleep(100);
		JDialog open = waitForDialogOrNull();
		assertTrue(aDone.get(), () -> "the job ends; shown: " + (open == null ? "-" : open.getTitle() + " " + texts(open)));
		// The empty invokeAndWait returns only after the events queued before it have run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Clicks the menu item of the frame's menu bar whose action is of the given class; done when the action returns. */
	static AtomicBoolean click(String anAction) throws Exception {
		JMenuItem item = findItem(frame.getJMenuBar(), anAction);
		assertNotNull(item, anAction + " is in the menus");
		AtomicBoolean done = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			// The action is enabled before the click so that the item runs even while the current
			// selection would leave it disabled.
			item.getAction().setEnabled(true);
			item.doClick();
			done.set(true);
		});
		return done;
	}

	static JMenuItem findItem(MenuElement aMenu, String anAction) {
		// Depth-first walk over the menu tree: a JMenu is never returned but its items are
		// searched, matching is on the action's simple class name, the first match wins and null
		// means none.
		for (MenuElement e : aMenu.getSubElements()) {
			if (e instanceof JMenuItem && !(e instanceof JMenu) && ((JMenuItem) e).getAction() != null
					&& ((JMenuItem) e).getAction().getClass().getSimpleName().equals(anAction))
				return (JMenuItem) e;
			JMenuItem found = findItem(e, anAction);
			if (found != null)
				return found;
		}
		return null;
	}
}
