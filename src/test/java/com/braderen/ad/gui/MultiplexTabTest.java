/*
 * GUI tests that drive PPTopFrame from program start through the GuiTest helpers. Steps that only
 * select or set state run on the event thread with invokeAndWait. Steps that open a modal dialog
 * use invokeLater instead, so the test thread can wait for the dialog and press its buttons.
 * Stored results are checked with SQL on DataBaseHolder's database. Private helpers read the oligo
 * table's model rows and the background-marked text of the sequence view.
 */
package com.braderen.ad.gui;

import static com.braderen.GuiTest.*;
import static org.junit.jupiter.api.Assertions.*;
import static com.braderen.pp.captureprobe.actions.CaptureProbeResultsTabTest.exportSet;
import static com.braderen.pp.captureprobe.actions.CaptureProbeResultsTabTest.exportedCells;

import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * From the program's start: a stored capture-probe set with two alternates (the second leaves s2
 * out) is listed on the Multiplexed tab, shows its oligos, switches alternate, shows its error
 * results, gets FlexTags that are deleted again, and is deleted.
 */
class MultiplexTabTest
{
	@Test
	void browseSwitchErrorsTagAndDeleteASet() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		newProject(f, dir, "Mux.ppx", "AAAACCCCGGGGTTTTAAAACCCCGGGGTTTT", "GGGGAAAACCCCTTTTGGGGAAAACCCCTTTT");
		// Column 9 of the search status model holds each sequence's number.
		int s1 = Integer.parseInt(f.getSearchStatusTable().getModel().getValueAt(0, 9).toString());
		int s2 = Integer.parseInt(f.getSearchStatusTable().getModel().getValueAt(1, 9).toString());
		int setId = DataAccess.getMultiplexDao().nextSetId();
		// Alternate 1 holds probes for s1 and s2, while alternate 2 holds only s1 with a different
		// last base. Switching alternates therefore shows up as changed bases.
		store(setId, 1, s1, "AAAACCCCGGGGA");
		store(setId, 1, s2, "GGGGAAAACCCC");
		store(setId, 2, s1, "AAAACCCCGGGGT");
		MultiplexSet set = new MultiplexSet(setId, "set");
		set.setType(6);
		MultiplexResult best = set.createResult(), alt = set.createResult();
		best.setStatus(1);
		best.setProbeCount(2);
		// Scores are keyed by sequence number plus "_-1", the same feature -1 that store uses.
		best.getProbeScores().put(s1 + "_-1", "80.0");
		best.getProbeScores().put(s2 + "_-1", "80.0");
		alt.setProbeCount(1);
		alt.getProbeScores().put(s1 + "_-1", "80.0");
		// Alternate 2 marks s2 as left out, with this message and status text 9. The label check
		// further down looks for this message.
		alt.getMessages().put(s2 + "_-1", "Failed in multiplexing");
		alt.getProbeScores().put(s2 + "_-1", CommonConstants.STATUS_TEXTS[9]);
		// The probe stored for s2 under alternate -1 is the one the Not Multiplexed dialog lists
		// further down.
		store(setId, -1, s2, "GGGGAAAACCCC");
		DataAccess.getMultiplexDao().saveSet(set);

		// Tab index 2 is the Multiplexed tab.
		SwingUtilities.invokeAndWait(() -> f.getSeqInfoTabPane().setSelectedIndex(2));
		JTable sets = f.getMultiplexSearchStatusPanel().getTable();
		assertEquals(1, sets.getRowCount());
		selectSet(sets);
		JTable oligos = f.getPPMuxOligoPanel().getTable();
		// The oligo table shows alternate 1's two probes. bases leaves out the header rows.
		assertEquals(List.of("AAAACCCCGGGGA", "GGGGAAAACCCC"), bases(oligos));

		// changeSetGroup opens a modal dialog, so it is queued with invokeLater; invokeAndWait
		// would block until the dialog closes.
		SwingUtilities.invokeLater(() -> f.getMultiplexManager().changeSetGroup());
		JDialog alternates = waitForDialog();
		JTable summary = (JTable) find(alternates, JTable.class);
		assertEquals(2, summary.getRowCount());
		// Row 1 of the summary is alternate 2, and OK stores it as the set's group.
		SwingUtilities.invokeAndWait(() -> summary.setRowSelectionInterval(1, 1));
		press(alternates, "OK");
		assertEquals(2, DataAccess.getMultiplexDao().getGroupNo(setId));
		// Selecting the set again reloads the oligos of the newly chosen alternate.
		selectSet(sets);
		assertEquals(List.of("AAAACCCCGGGGT"), bases(oligos));

		JTable seqs = f.getMultiplexSetSeqPanel().getTable();
		// Column 5 holds the sequence number. The row of s2 is looked up rather than assumed.
		int row = seqs.getValueAt(0, 5).equals(s2) ? 0 : 1;
		SwingUtilities.invokeAndWait(() -> seqs.setRowSelectionInterval(row, row));
		// Selecting s2 in alternate 2 shows its stored message as a label and enables the Not
		// Multiplexed action.
		assertTrue(all(f.getPPMuxOligoPanel()).stream().anyMatch(c -> c instanceof JLabel && "Failed in multiplexing".equals(((JLabel) c).getText())));
		assertTrue(f.itsNotMuxErrorResultAction.isEnabled());
		SwingUtilities.invokeLater(() -> f.itsNotMuxErrorResultAction.actionPerformed(null));
		JDialog errors = waitForDialog();
		// The first row of the error table holds the bases of s2's probe.
		assertEquals("GGGGAAAACCCC", bases((JTable) find(errors, JTable.class)).get(0));
		press(errors, "Close");

		SwingUtilities.invokeLater(() -> f.itsFlexTagManager.designFlexTags());
		JDialog tags = waitForDialog();
		JTable tagTable = (JTable) find(tags, JTable.class);
		SwingUtilities.invokeLater(() -> button(tags, "Best tags").doClick());
		// Polls for up to 100 × 100 ms until the tag dialog is again the current dialog and column
		// 3 of row 0 holds a tag ID.
		for (int i = 0; i < 100 && (waitForDialog() != tags || tagTable.getValueAt(0, 3).toString().isEmpty()); i++)
			Thread.sleep(100);
		assertTrue(tagTable.getValueAt(0, 3).toString().startsWith("FT"));
		press(tags, "OK");
		// Alternate 2 has one probe, so one FlexTag row is stored for the set.
		assertEquals(1, count("SELECT COUNT(*) FROM FLEXTAGRESULTS WHERE MSETNO = " + setId));
		String tag = tagTable.getValueAt(0, 3).toString();
		selectSet(sets);
		// After reselecting the set, oligo row 1 shows the tag ID, and its tag bases contain only
		// A, C, G and T.
		assertEquals(tag, f.getPPMuxOligoPanel().getTagID(1));
		assertTrue(f.getPPMuxOligoPanel().getTagBases(1).matches("[ACGT]+"), "the tag shows before the probe");
		SwingUtilities.invokeAndWait(() -> f.deleteTagInfo());
		assertEquals(0, count("SELECT COUNT(*) FROM FLEXTAGRESULTS WHERE MSETNO = " + setId));

		SwingUtilities.invokeLater(() -> f.getMultiplexManager().deleteSelectedSets());
		press(waitForDialog(), "Yes");
		assertEquals(0, sets.getRowCount());
		assertTrue(DataAccess.getMultiplexDao().getSetRows().isEmpty());
		close(f);
	}

	/**
	 * From the program's start on three sequences, the first two with mutations: capture probe
	 * searches, mutation specific and on the whole sequences, multiplex into sets whose probes are
	 * listed (the mutation-specific set exported with its wild and mutant probes labelled); Add
	 * FlexTags tags each probe with a best tag, the set shows the tags, and the oligo panel's popup
	 * deletes them again.
	 */
	@Test
	void flexTagsOnMutationSpecificAndWholeSequenceProbeSets() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		// The second and third arguments to newProject are the first two sequences; their bases
		// are needed below to pick mutant bases.
		String s1 = random(7), s2 = random(8);
		newProject(f, dir, "Tags.ppx", s1, s2, random(9));
		// Each pair is a status-table row and a 1-based position: row 0 gets mutations at 200 and
		// 480, and row 1 at 300. The mutant base is "C" when the base there is A and "A"
		// otherwise, so the base always changes.
		int[][] mutations = { { 0, 200 }, { 0, 480 }, { 1, 300 } };
		for (int[] m : mutations) {
			String seq = m[0] == 0 ? s1 : s2;
			SwingUtilities.invokeAndWait(() -> {
				f.getSeqInfoTabPane().setSelectedIndex(1);
				f.getSearchStatusTable().setRowSelectionInterval(m[0], m[0]);
			});
			// m[1] - 1 turns the 1-based position into a string index.
			press(com.braderen.ad.primer.MutationJobsTest.addMutations(f, "" + m[1], seq.charAt(m[1] - 1) == 'A' ? "C" : "A"), "OK");
		}
		for (String set : new String[] { "TagSet1", "TagSet2" }) {
			SwingUtilities.invokeAndWait(() -> {
				f.getSeqInfoTabPane().setSelectedIndex(1);
				// Rows 0 to 2 select all three sequences for the search.
				f.getSearchStatusTable().setRowSelectionInterval(0, 2);
			});
			SwingUtilities.invokeLater(menuItem(f.getJMenuBar(), com.braderen.ad.ADMenuBundle.getValue("PROBE_SEARCH"))::doClick);
			JDialog search = waitForDialog();
			SwingUtilities.invokeAndWait(() -> {
				// TagSet1 is the mutation-specific search and TagSet2 the whole-sequence one. The
				// set name goes into the first field whose class is exactly JTextField, so
				// subclasses are skipped.
				button(search, set.equals("TagSet1") ? "Mutation specific (wild and mutant probes)" : "Whole sequence").doClick();
				button(search, "Multiplex").doClick();
				((javax.swing.JTextField) all(search).stream().filter(c -> c.getClass() == javax.swing.JTextField.class).findFirst().get()).setText(set);
			});
			press(search, "OK");
			if (set.equals("TagSet1"))
				press(waitForDialog(), "Yes"); // the third sequence has no mutation and is left out
			waitIdle();
			// The new set is selected on the Multiplexed tab: wild and mutant probe of each mutation, or a probe per sequence.
			JTable oligos = f.getPPMuxOligoPanel().getTable();
			List probes = probeRows(oligos);
			// Three mutations times a wild and a mutant probe give 6 rows; the whole-sequence
			// search gives one probe for each of 3 sequences.
			assertEquals(set.equals("TagSet1") ? 6 : 3, probes.size(), set);
			if (set.equals("TagSet1")) {
				// File > Export > Multiplex set gives each wild and mutant probe its strand, type, rating and position
				int mset = (Integer) ((Vector) DataAccess.getMultiplexDao().getSetRows().get(0)).get(4);
				String export = exportSet(f, oligos.getValueAt((Integer) probes.get(0), 2).toString());
				for (Object o : f.getSetSeqInfo()) {
					SequenceInfo seq = (SequenceInfo) o;
					String wild = OligoApp.itsSeqModule.getSequence(seq.getSeqNo());
					for (Object p : DataAccess.getCaptureProbeDao().getFeatureProbes(mset, DataAccess.getMultiplexDao().getGroupNo(mset), seq.getSeqNo(), seq.getFeatureNo())) {
						CaptureProbe probe = (CaptureProbe) p;
						// A probe whose direction is not 0 is reverse complemented so it reads on
						// the top strand. If it then occurs in the wild sequence it is expected as
						// "Wild", otherwise as "Mutant".
						String bases = probe.getDirection() == 0 ? probe.getBases() : DividerRatioUtil.reverseComplement(probe.getBases());
						assertTrue(export.contains(exportedCells(probe, wild.contains(bases) ? "Wild" : "Mutant")), export);
					}
				}
			}
			SwingUtilities.invokeLater(menuItem(f.getJMenuBar(), com.braderen.ad.ADMenuBundle.getValue("ADD_TAG_MENUITEM"))::doClick);
			JDialog tags = waitForDialog();
			JTable tagTable = (JTable) find(tags, JTable.class);
			// The tag dialog lists one row per probe in the set.
			assertEquals(probes.size(), tagTable.getRowCount(), set);
			SwingUtilities.invokeLater(() -> button(tags, "Best tags").doClick());
			// Polls for up to 200 × 100 ms until the last probe's row reads "Added" in column 6.
			for (int i = 0; i < 200 && (waitForDialog() != tags || !"Added".equals(tagTable.getValueAt(probes.size() - 1, 6))); i++)
				Thread.sleep(100);
			press(tags, "OK");
			// Counts distinct tag IDs of the set by joining its name, so each probe must have its
			// own tag.
			String tagged = "SELECT COUNT(DISTINCT TAGID) FROM FLEXTAGRESULTS T JOIN MASTERSETINFO M ON M.MSETNO = T.MSETNO WHERE M.NAME = '" + set + "'";
			assertEquals(probes.size(), count(tagged), set);
			for (Object row : probeRows(oligos))
				assertTrue(f.getPPMuxOligoPanel().getTagID((Integer) row).startsWith("FT"), set + " shows the tag of row " + row);
			// The oligo panel's popup offers Delete FlexTags while tags are shown.
			java.lang.reflect.Field field = com.braderen.pp.multiplexing.gui.PPMuxOligoPanel.class.getDeclaredField("itsPopupMenu");
			field.setAccessible(true);
			javax.swing.JPopupMenu popup = (javax.swing.JPopupMenu) field.get(f.getPPMuxOligoPanel());
			SwingUtilities.invokeAndWait(() -> {
				// Sends a synthetic right-button press (popup trigger true, at 5,5) to every mouse
				// listener of the table, so the panel prepares its popup. The item is then clicked
				// and the popup hidden, all on the event thread.
				for (java.awt.event.MouseListener l : oligos.getMouseListeners())
					l.mousePressed(new java.awt.event.MouseEvent(oligos, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true,
							java.awt.event.MouseEvent.BUTTON3));
				menuItem(popup, com.braderen.pp.PPMenuBundle.getValue("DELETE_TAG_INFO")).doClick();
				popup.setVisible(false);
			});
			assertEquals(0, count(tagged), set);
			// Once the tags are deleted, the first probe row shows an empty tag ID.
			assertEquals("", f.getPPMuxOligoPanel().getTagID((Integer) probeRows(oligos).get(0)), set);
		}
		close(f);
	}

	/**
	 * From the program's start: a primer search on five sequences that multiplexes their pairs
	 * under a strict limit. The antisense primer is marked on its own site in the sequence view of
	 * both tabs, and Not Multiplexed lists the pair of a sequence the set leaves out.
	 */
	@Test
	void primerSetMarksAntisenseSitesAndListsLeftOutPairs() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		newProject(f, dir, "PrimerSet.ppx", random(11), random(12), random(13), random(14), random(15));
		JTable status = f.getSearchStatusTable();
		SwingUtilities.invokeAndWait(() -> {
			f.getSeqInfoTabPane().setSelectedIndex(1);
			status.selectAll();
		});
		SwingUtilities.invokeLater(() -> f.itsPrimerManager.runPrimerSearch());
		JDialog search = waitForDialog();
		SwingUtilities.invokeAndWait(() -> {
			button(search, "Multiplex the found pairs").setSelected(true);
			List<java.awt.Component> fields = all(search);
			// The field that follows the label starting "Multiplex ΔG" in component order gets the
			// limit "2". This relies on all() returning each label right before its field.
			for (int i = 0; i < fields.size(); i++)
				if (fields.get(i) instanceof JLabel && ((JLabel) fields.get(i)).getText().startsWith("Multiplex \u0394G"))
					((javax.swing.JTextField) fields.get(i + 1)).setText("2");
		});
		press(search, "OK");
		waitIdle();

		// Primers tab: the sense primer and the antisense primer's site, read on the top strand
		SwingUtilities.invokeAndWait(() -> {
			f.getSeqInfoTabPane().setSelectedIndex(1);
			status.clearSelection();
			status.setRowSelectionInterval(0, 0);
			f.itsPrimerManager.loadPrimerRows();
		});
		Vector rows = f.itsPrimerManager.getModel().getDataVector();
		// Rows 0 and 1 hold the sense and the antisense primer. Reverse complementing the
		// antisense gives its top-strand site, so the marked bases read as the sense primer
		// followed by that site.
		assertMarked(((Vector) rows.get(0)).get(2) + DividerRatioUtil.reverseComplement(((Vector) rows.get(1)).get(2).toString()),
				f.itsViewOligoPanel);

		SwingUtilities.invokeAndWait(() -> f.getSeqInfoTabPane().setSelectedIndex(2));
		selectSet(f.getMultiplexSearchStatusPanel().getTable());
		JTable seqs = f.getMultiplexSetSeqPanel().getTable();
		List<Integer> leftOut = new ArrayList<Integer>();
		for (int r = 0; r < seqs.getRowCount(); r++)
			if (CommonConstants.STATUS_TEXTS[9].equals(seqs.getModel().getValueAt(r, 2)))
				leftOut.add(r);
		assertEquals(2, leftOut.size(), "the limit leaves two sequences out");
		// Multiplexed tab, Sequence View of s1, whose pair is the set's first
		assertFalse(leftOut.contains(0));
		List shown = bases(f.getPPMuxOligoPanel().getTable());
		SwingUtilities.invokeAndWait(() -> {
			f.setSelectedResultTab(1);
			seqs.setRowSelectionInterval(0, 0);
		});
		// The first two rows from bases are the set's first pair, sense then antisense, which
		// belong to s1 in row 0.
		assertMarked(shown.get(0) + DividerRatioUtil.reverseComplement(shown.get(1).toString()), f.itsViewOligoPanelForMultiplexTab);

		int row = leftOut.get(0);
		SwingUtilities.invokeAndWait(() -> {
			f.setSelectedResultTab(0);
			seqs.setRowSelectionInterval(row, row);
		});
		assertTrue(f.itsNotMuxErrorResultAction.isEnabled());
		SwingUtilities.invokeLater(() -> f.itsNotMuxErrorResultAction.actionPerformed(null));
		JDialog errors = waitForDialog();
		JTable listed = (JTable) find(errors, JTable.class);
		// The left-out sequence is listed with its two primers and their product.
		assertEquals(4, listed.getRowCount(), "the sequence, its two primers and their product");
		// Column 5 holds the sequence number, which is used to fetch the stored best pair to
		// compare with.
		PrimerPair best = DataAccess.getPrimerDao().getBestPrimerPair((Integer) seqs.getModel().getValueAt(row, 5));
		assertEquals(seqs.getModel().getValueAt(row, 0), listed.getValueAt(0, 0));
		assertEquals(best.getSensePrimer().getBases(), listed.getValueAt(1, 2));
		assertEquals(best.getAntiSensePrimer().getBases(), listed.getValueAt(2, 2));
		press(errors, "Close");
		close(f);
	}

	/** The sequence view, once it has drawn the selection's oligos, marks these bases on the top strand. */
	private static void assertMarked(String aBases, com.braderen.oligoproject.seqview.ViewOligoPanel aView) throws Exception
	{
		// Polls for up to 50 × 100 ms, because the view marks its bases only after it has drawn
		// the selection's oligos.
		for (int i = 0; i < 50 && !aBases.equals(marked(aView)); i++)
			Thread.sleep(100);
		assertEquals(aBases, marked(aView));
	}

	private static String marked(com.braderen.oligoproject.seqview.ViewOligoPanel aView) throws Exception
	{
		// Collects, in document order, every character whose attributes define a background.
		javax.swing.text.StyledDocument doc = ((javax.swing.JTextPane) find(aView, javax.swing.JTextPane.class)).getStyledDocument();
		StringBuilder bases = new StringBuilder();
		for (int i = 0; i < doc.getLength(); i++)
			if (doc.getCharacterElement(i).getAttributes().isDefined(javax.swing.text.StyleConstants.Background))
				bases.append(doc.getText(i, 1));
		return bases.toString();
	}

	private static void store(int aSet, int anAlt, int aSeq, String aBases)
	{
		// Builds one probe from position 1 spanning the whole of aBases, with status 1, selected
		// primer -1 and no primer indexes. It is then inserted for the set, alternate and sequence
		// under feature -1.
		CaptureProbe p = new CaptureProbe();
		p.setBases(aBases);
		p.setStartPos(1);
		p.setLength(aBases.length());
		p.setStatus(1);
		p.setSelectedPrimer(-1);
		p.setPrimerIndexes(new TreeSet());
		List probes = new ArrayList();
		probes.add(p);
		DataAccess.getCaptureProbeDao().insertProbesByFeature(probes, aSet, anAlt, aSeq, -1);
	}

	private static void selectSet(JTable aSets) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Clearing first makes setting row 0 a real selection change even when row 0 was
			// already selected, so the panels reload.
			aSets.clearSelection();
			aSets.setRowSelectionInterval(0, 0);
		});
	}

	/** Indexes of the oligo rows that hold a probe. */
	private static List probeRows(JTable anOligoTable)
	{
		List rows = new ArrayList();
		for (int i = 0; i < anOligoTable.getRowCount(); i++)
			if (anOligoTable.getValueAt(i, 0).toString().endsWith("Probe"))
				rows.add(i);
		return rows;
	}

	/** Bases of the oligo rows (row kind, cell 17, other than header 1 or 8); the first is the probe. */
	private static List bases(JTable anOligoTable)
	{
		List bases = new ArrayList();
		Vector rows = ((DefaultTableModel) anOligoTable.getModel()).getDataVector();
		for (int i = 0; i < rows.size(); i++)
			if (!List.of(1, 8).contains(((Vector) rows.get(i)).get(17)))
				bases.add(((Vector) rows.get(i)).get(2));
		return bases;
	}

	private static int count(String aSql) throws Exception
	{
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(aSql);
		// Reads column 1 of the first row only, so the query must return at least one row, as
		// COUNT(*) does.
		rs.next();
		return rs.getInt(1);
	}
}
