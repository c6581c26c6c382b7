/*
 * Drives the whole program through its windows, each test starting it with GuiTest.start in a
 * fresh temporary working folder. Actions that open a modal dialog are queued with invokeLater,
 * because invokeAndWait would not return until that dialog closed; the test thread then polls the
 * open windows for the dialog, fills it and presses a button through answer, which waits until no
 * dialog is shown. State outlives a test: the static SqlSession.projectOpen flag,
 * OligoApp.PROJECT_PATH and the system properties user.dir and browser, so tests close their
 * project and dispose their frame, and reset the path or property in finally blocks.
 */
package com.braderen.ad.app;

import static com.braderen.GuiTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.db.SqlSession;
import com.braderen.oligoproject.FileBundle;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Starts the program as main does, in a fresh working folder without an activation file. */
class PrimerPlexAppTest
{
	@Test
	void startsTheMainWindowInDemoMode() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame frame = start(dir);
		JMenuBar bar = frame.getJMenuBar();
		// Keys of the menu titles in menu bar order; the later tests reach menus by these indexes,
		// so 4 is Tools, 5 Online and 6 Help.
		String[] menus = { "FILE_MENU", "EDIT_MENU", "VIEW_MENU", "ANALYZE_MENU", "TOOL_MENU", "ONLINE_MENU", "HELP_MENU" };
		assertEquals(menus.length, bar.getMenuCount());
		for (int i = 0; i < menus.length; i++)
		{
			assertEquals(com.braderen.oligoproject.MenuBundle.getValue(menus[i]), bar.getMenu(i).getText());
		}
		assertTrue(frame.itsToolBar.getComponentCount() > 10, "the tool bar has its buttons");
		assertEquals(3, frame.getSeqInfoTabPane().getTabCount());
		assertTrue(Files.isDirectory(dir.resolve("Output")));
		assertFalse(frame.getApp().isActivated());

		// Save project as is behind the activation check: without activation the demo message shows.
		JMenuItem saveAs = menuItem(bar.getMenu(0), com.braderen.ad.ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION"));
		// A disabled item ignores doClick, so it is enabled by hand to make the click reach its
		// action.
		saveAs.setEnabled(true);
		AtomicReference<String> message = new AtomicReference<String>();
		SwingUtilities.invokeLater(saveAs::doClick);
		JDialog dialog = waitForDialog();
		// The message is read before answering, since answer disposes the dialog; the option pane
		// is taken as the content pane's first child, where JOptionPane.createDialog puts it.
		message.set(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage().toString());
		answer(dialog, null, null, "OK");
		assertTrue(message.get().contains("demo"), message.get());

		// A new project is created in the projects folder, closed and opened again.
		PPTopFrame f = frame;
		java.io.File project = dir.resolve("Projects").resolve("Test.ppx").toFile();
		// invokeAndWait suits this call because creating a project is expected to open no dialog,
		// so the flag can be checked as soon as it returns.
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.createProject(project));
		assertTrue(SqlSession.projectOpen);
		assertTrue(frame.getTitle().endsWith("Test"), frame.getTitle());
		assertTrue(frame.getApp().isProjectExists("Test"));
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
		assertFalse(SqlSession.projectOpen);
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.openProject(project));
		assertTrue(SqlSession.projectOpen);

		// File > New > Sequence: an empty sequence is refused, a typed one is added.
		SwingUtilities.invokeLater(() -> f.itsAddTxSeqAction.actionPerformed(null));
		// The empty name and bases are submitted; the next dialog is the refusal message, which is
		// closed with OK before the typed sequence is added.
		answer(waitForDialog(), "", "", "OK");
		answer(waitForDialog(), null, null, "OK");
		SwingUtilities.invokeLater(() -> f.itsAddTxSeqAction.actionPerformed(null));
		answer(waitForDialog(), "typed", "acgt acgt", "OK");
		// Loading from disk reads every record of a FASTA file.
		java.io.File fasta = dir.resolve("two.fa").toFile();
		Files.write(fasta.toPath(), ">s1 first\nAAAACCCC\n>s2 second\nGGGG\n".getBytes());
		load(f, fasta);
		// load returns once the chooser closes, but reading the file may still show a dialog, so
		// the rows are counted only after no dialog is left.
		waitForNoDialog();
		javax.swing.JTable table = frame.getSearchStatusTable();
		// Three rows: the typed sequence, then s1 and s2 in file order, so s2 sits at row 2.
		assertEquals(3, table.getRowCount());
		assertEquals("s2", table.getValueAt(2, 0));
		// Edit > Delete removes the selected sequence after the user agrees.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(() -> f.itsDeleteSequenceAction.actionPerformed(null));
		// Yes confirms the delete of row 0, taking the count from 3 to 2.
		answer(waitForDialog(), null, null, "Yes");
		assertEquals(2, table.getRowCount());

		// GenBank and dbSNP records come from the NCBI stand-in named in Data/EntrezUrl.txt.
		Path records = Files.createDirectories(dir.resolve("records"));
		// One record file per id, its extension giving the format; the script is started with port
		// 0 so the system picks a free port.
		Files.write(records.resolve("NM_1.gb"), "LOCUS NM_1\nDEFINITION  A gene.\nACCESSION   NM_1\nORIGIN\n  1 ggcccatttg g\n//\n".getBytes());
		Files.write(records.resolve("rs7.fa"), ">gnl|dbSNP|rs7 rs=7|pos=4|len=7|alleles=\"A/G\"\nCCCRTTT\n".getBytes());
		Process entrez = new ProcessBuilder("python3", "stubs/ncbi_server.py", "--port", "0", "--records", records.toString()).start();
		try
		{
			// readLine blocks until the script prints its first line, which the test takes as the
			// port number.
			String port = new java.io.BufferedReader(new java.io.InputStreamReader(entrez.getInputStream())).readLine();
			Files.createDirectories(dir.resolve("Data"));
			// The address file is written before the load action runs, so the fetch is expected to
			// use this port.
			Files.write(dir.resolve("Data").resolve("EntrezUrl.txt"), ("http://127.0.0.1:" + port + "/efetch.fcgi\n").getBytes());
			SwingUtilities.invokeLater(() -> f.itsLoadGBSeqAction.actionPerformed(null));
			// NM_1 has a record and NM_404 has none; the next dialog must name NM_404, and only
			// NM_1 is added, bringing the rows back to 3.
			answer(waitForDialog(), "NM_1 NM_404", null, "OK");
			JDialog unknown = waitForDialog();
			assertTrue(((JOptionPane) unknown.getContentPane().getComponent(0)).getMessage().toString().contains("NM_404"));
			answer(unknown, null, null, "OK");
			assertEquals(3, table.getRowCount());
			assertEquals("NM_1", table.getValueAt(2, 0));
			// Edit > Find selects the next sequence whose accession or definition holds the text.
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
			SwingUtilities.invokeLater(() -> f.itsFindAction.actionPerformed(null));
			// The search starts from row 0 with the lowercase text "nm_" and must select row 2,
			// where NM_1 is, so matching is expected to ignore case.
			answer(waitForDialog(), "nm_", null, "OK");
			assertEquals(2, table.getSelectedRow());
			SwingUtilities.invokeLater(() -> f.itsDBSnpAction.actionPerformed(null));
			answer(waitForDialog(), "rs7", null, "OK");
			assertEquals("Not selected", table.getValueAt(2, com.braderen.oligoproject.general.gui.ColumnIndexes.SNP_STATUS));
		}
		finally
		{
			// The script's child processes are stopped first, then the script itself, so no server
			// is left running after the test.
			entrez.descendants().forEach(ProcessHandle::destroy);
			entrez.destroy();
		}
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
		// Disposing matters for later tests: start takes the last shown main window, so a frame
		// left open could be picked instead of the new one.
		frame.dispose();
	}

	@Test
	void projectsFromTheFileMenuRecentItemsAndTheCommandLine() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		java.io.File project = dir.resolve("Projects").resolve("P1.ppx").toFile();
		try
		{
			// File > New > Project creates the project the chooser names; a name in use is refused.
			SwingUtilities.invokeLater(() -> f.itsNewProjectAction.actionPerformed(null));
			// invokeAndWait returns here because approving only closes the chooser; the project is
			// created afterwards, so the test waits for every dialog to go.
			javax.swing.JFileChooser chooser = chooser(waitForDialog());
			SwingUtilities.invokeAndWait(() -> {
				// The name is given without an extension, and the check below expects the file
				// P1.ppx.
				chooser.setSelectedFile(new java.io.File(project.getParentFile(), "P1"));
				chooser.approveSelection();
			});
			waitForNoDialog();
			assertTrue(project.isFile() && f.getTitle().endsWith("P1"), f.getTitle());
			SwingUtilities.invokeLater(() -> f.itsNewProjectAction.actionPerformed(null));
			javax.swing.JFileChooser again = chooser(waitForDialog());
			// invokeLater this time because approving a name in use opens the modal refusal
			// message inside the same event.
			SwingUtilities.invokeLater(() -> {
				again.setSelectedFile(new java.io.File(project.getParentFile(), "P1"));
				again.approveSelection();
			});
			JDialog refused = waitFor(JOptionPane.class);
			assertTrue(message(refused).contains("already exists"), message(refused));
			// The message is closed first, then the chooser, which is still open behind it, is
			// cancelled.
			SwingUtilities.invokeAndWait(() -> ((JButton) find(refused, JButton.class)).doClick());
			SwingUtilities.invokeAndWait(again::cancelSelection);
			waitForNoDialog();
			// The project is made one of version 2.5 (without its reaction-conditions table) and closed.
			f.getApp().getDataBase().executeUpdate("UPDATE PROJECTINFO SET PRODUCT_VERSION = '2.5'");
			f.getApp().getDataBase().executeUpdate("DROP TABLE REACTIONCONDITIONS");
			SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
			f.dispose();
			// Started with the project as its argument, the program opens it and upgrades it once.
			PPTopFrame g = start(dir, project.getPath());
			assertTrue(SqlSession.projectOpen && g.getTitle().endsWith("P1"), g.getTitle());
			assertEquals(com.braderen.oligoproject.app.OligoApp.VERSION, g.getApp().getDataBase().getProjectVersion());
			// DELETE counting 0 rows shows the table is there again and empty.
			assertEquals(0, g.getApp().getDataBase().executeUpdate("DELETE FROM REACTIONCONDITIONS"));
			// The recent-projects item of the File menu opens it again.
			SwingUtilities.invokeAndWait(() -> g.itsProjectManager.closeProject());
			// A recent item's text is its number and the file name.
			JMenuItem recent = menuItem(g.getJMenuBar().getMenu(0), "1 P1.ppx");
			SwingUtilities.invokeAndWait(recent::doClick);
			assertTrue(SqlSession.projectOpen && g.getTitle().endsWith("P1"), g.getTitle());
			// Save project as (its test starts behind the activation check): the copy goes on open.
			SwingUtilities.invokeLater(() -> g.itsProjectManager.saveProjectAs());
			javax.swing.JFileChooser saveAs = chooser(waitForDialog());
			SwingUtilities.invokeAndWait(() -> {
				saveAs.setSelectedFile(new java.io.File(project.getParentFile(), "P2"));
				saveAs.approveSelection();
			});
			waitForNoDialog();
			assertTrue(new java.io.File(project.getParentFile(), "P2.ppx").isFile() && g.getTitle().endsWith("P2"), g.getTitle());
			assertEquals(com.braderen.oligoproject.app.OligoApp.VERSION, g.getApp().getDataBase().getProjectVersion());
			SwingUtilities.invokeAndWait(() -> g.itsProjectManager.closeProject());
			g.dispose();
			// "0" turns the project-file check off.
			com.braderen.oligoproject.app.OligoApp.PROJECT_PATH = null;
			PPTopFrame h = start(dir, "0");
			assertFalse(h.getApp().isCheckProjectFile());
			h.dispose();
		}
		finally
		{
			com.braderen.oligoproject.app.OligoApp.PROJECT_PATH = null;
		}
	}

	@Test
	void sequenceFileJobsSelectAllDetailsAndDeleteOfASequenceInAMultiplexSet() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.createProject(dir.resolve("Projects").resolve("S.ppx").toFile()));
		// A GenBank file of two records and a file without a sequence, which is reported.
		java.io.File gb = dir.resolve("two.gb").toFile();
		Files.write(gb.toPath(), ("LOCUS A1\nACCESSION   A1\nORIGIN\n  1 acgtacgtac\n//\nLOCUS B2\nACCESSION   B2\nORIGIN\n"
				+ "  1 ggggcccc\n//\n").getBytes());
		java.io.File empty = dir.resolve("empty.txt").toFile();
		Files.write(empty.toPath(), "no bases here\n".getBytes());
		load(f, gb);
		// Only the message for the file without bases is awaited, by its option pane, so any other
		// dialog shown during loading is not mistaken for it.
		load(f, empty);
		JDialog noSequence = waitFor(JOptionPane.class);
		assertTrue(message(noSequence).contains("empty.txt"), message(noSequence));
		answer(noSequence, null, null, "OK");
		javax.swing.JTable table = f.getSearchStatusTable();
		// Two rows, A1 and B2; the file without bases adds none.
		assertEquals(2, table.getRowCount());
		// Edit > Select all selects every sequence.
		SwingUtilities.invokeAndWait(() -> f.itsSelectAllAction.actionPerformed(null));
		assertEquals(2, table.getSelectedRowCount());
		// File > Save sequences as (one sequence selected) writes it as FASTA.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		java.io.File out = dir.resolve("out.fa").toFile();
		JMenuItem saveSeq = menuItem(f.getJMenuBar().getMenu(0), com.braderen.ad.ADMenuBundle.getValue("SAVE_SEQ_AS_ACTION"));
		SwingUtilities.invokeLater(saveSeq::doClick);
		javax.swing.JFileChooser save = chooser(waitForDialog());
		SwingUtilities.invokeAndWait(() -> {
			save.setSelectedFile(out);
			save.approveSelection();
		});
		waitForNoDialog();
		// The text is uppercased before comparing, so the case of the written bases does not
		// matter; one record heading with the accession and one line of bases are expected.
		assertEquals(">A1\nACGTACGTAC\n", new String(Files.readAllBytes(out.toPath())).toUpperCase());
		// View > Sequence details shows the selected sequence.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
		SwingUtilities.invokeLater(() -> f.itsViewSeqAction.actionPerformed(null));
		JDialog details = waitForDialog();
		assertEquals("B2", details.getTitle());
		answer(details, null, null, "OK");
		// Edit > Delete keeps a sequence that belongs to a multiplex set and lists the set.
		f.getApp().getDataBase().executeUpdate("INSERT INTO MASTERSETINFO (MSETNO, NAME) VALUES (1, 'Set A')");
		f.getApp().getDataBase().executeUpdate("INSERT INTO SETSEQUENCEINFO (MSETNO, SETNO, SEQNO) SELECT 1, 1, SEQNO FROM NSEQUENCE WHERE NAME = 'B2'");
		SwingUtilities.invokeLater(() -> f.itsDeleteSequenceAction.actionPerformed(null));
		JDialog log = waitForDialog();
		assertTrue(((javax.swing.JTextPane) find(log, javax.swing.JTextPane.class)).getText().contains("Set A"));
		answer(log, null, null, "Close");
		// Still two rows: B2 is kept because of its set.
		assertEquals(2, table.getRowCount());
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
		f.dispose();
	}

	@Test
	void preferencesAndTheApplicationColourAreReadAtTheNextStart() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		JMenuItem prefs = menuItem(f.getJMenuBar().getMenu(4), com.braderen.pp.PPMenuBundle.getValue("APP_PREF_MENU_ITEM_TITLE"));
		SwingUtilities.invokeLater(prefs::doClick);
		// The output path goes into the dialog's first text field.
		answer(waitForDialog(), dir.resolve("Results").toString(), null, "OK");
		f.dispose();
		// The colour is written while no main window is shown; the next start must take both the
		// colour and the output path from the working folder.
		com.braderen.toolkit300.activation.Application.writeAppColor(java.awt.Color.ORANGE);
		PPTopFrame g = start(dir);
		assertEquals(dir.resolve("Results").toString(), com.braderen.oligoproject.app.OligoApp.getAppPreferences().getOutputPath());
		assertEquals(java.awt.Color.ORANGE, g.getContentPane().getBackground());
		g.dispose();
		// Both files lie in the working folder, and the test removes them once checked.
		Files.delete(dir.resolve("Preferences.properties"));
		Files.delete(dir.resolve("AppColor.dat"));
	}

	@Test
	void reactionConditionsAreKeptInTheProject() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		java.io.File p1 = dir.resolve("Projects").resolve("R1.ppx").toFile();
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.createProject(p1));
		// The value of a new project, kept to compare with R2 below.
		float salt = f.getApp().getReactionConditions().getSaltConc();
		// Tools > Reaction conditions: the values given are kept in the open project.
		SwingUtilities.invokeLater(menuItem(f.getJMenuBar().getMenu(4), "Reaction Conditions...")::doClick);
		JDialog dialog = waitForDialog();
		// 75 goes into the dialog's first text field.
		answer(dialog, "75", null, "OK");
		assertEquals(75f, f.getApp().getReactionConditions().getSaltConc());
		// Another project has its own (default) conditions; R1 gets its 75 back on opening.
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.createProject(dir.resolve("Projects").resolve("R2.ppx").toFile()));
		assertEquals(salt, f.getApp().getReactionConditions().getSaltConc());
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.openProject(p1));
		assertEquals(75f, f.getApp().getReactionConditions().getSaltConc());
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
		f.dispose();
	}

	@Test
	void onlineLinksInternetSettingsHelpAndAbout() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		// The browser property names a script; the test then expects it to write each opened
		// address as a line of browser.log in the working folder.
		System.setProperty("browser", Path.of("stubs", "browser").toAbsolutePath().toString());
		try
		{
			PPTopFrame f = start(dir);
			JMenuBar bar = f.getJMenuBar();
			// Online > Batch Entrez and RepeatMasker and Help > Online tutorial open their pages in the browser.
			SwingUtilities.invokeAndWait(menuItem(bar.getMenu(5), "Batch Entrez...")::doClick);
			SwingUtilities.invokeAndWait(menuItem(bar.getMenu(5), "RepeatMasker...")::doClick);
			SwingUtilities.invokeAndWait(menuItem(bar.getMenu(6), "Online Tutorial...")::doClick);
			Path log = dir.resolve("browser.log");
			// Up to 100 rounds of 50 ms, until the log holds a line for each of the three clicks.
			for (int i = 0; i < 100 && (!Files.exists(log) || Files.readAllLines(log).size() < 3); i++)
			{
				Thread.sleep(50);
			}
			java.util.List<String> pages = Files.readAllLines(log);
			assertTrue(pages.contains("https://www.ncbi.nlm.nih.gov/sites/batchentrez"), pages.toString());
			assertTrue(pages.contains("http://www.repeatmasker.org/cgi-bin/WEBRepeatMasker"), pages.toString());
			assertTrue(pages.stream().anyMatch(u -> u.contains("/primerplex/tourp2/tourp2_")), pages.toString());
			// Online > Internet settings saves the settings in the data folder.
			SwingUtilities.invokeLater(menuItem(bar.getMenu(5), "Internet Settings...")::doClick);
			JDialog settings = waitForDialog();
			// Text fields in component order; the third is the one the saved properties must hold
			// under checkUrl.
			SwingUtilities.invokeAndWait(() -> {
				java.util.List<java.awt.Component> fields = all(settings);
				fields.removeIf(c -> !(c instanceof javax.swing.JTextField));
				((javax.swing.JTextField) fields.get(2)).setText("http://127.0.0.1:9/");
			});
			answer(settings, null, null, "OK");
			java.util.Properties saved = new java.util.Properties();
			saved.load(Files.newInputStream(dir.resolve("Data").resolve("InternetSettings.properties")));
			assertEquals("http://127.0.0.1:9/", saved.getProperty("checkUrl"));
			// Help > Contents shows the frame's help file; About shows the product and version.
			SwingUtilities.invokeAndWait(menuItem(bar.getMenu(6), "Contents...")::doClick);
			JDialog help = waitForDialog();
			// Up to 50 rounds of 50 ms for the page text, which may still be loading when the
			// dialog appears.
			for (int i = 0; i < 50 && !((javax.swing.JEditorPane) find(help, javax.swing.JEditorPane.class)).getText().contains("PrimerPlex Help"); i++)
			{
				Thread.sleep(50);
			}
			assertTrue(((javax.swing.JEditorPane) find(help, javax.swing.JEditorPane.class)).getText().contains("PrimerPlex Help"));
			help.dispose();
			// The About item's text is built from the product's appName entry.
			SwingUtilities.invokeLater(menuItem(bar.getMenu(6), "About " + com.braderen.toolkit300.activation.Application.PROD_INFO_HASHMAP.get("appName") + "...")::doClick);
			JDialog about = waitForDialog();
			assertTrue(((javax.swing.JLabel) find(about, javax.swing.JLabel.class)).getText().contains("Version " + com.braderen.oligoproject.app.OligoApp.VERSION));
			answer(about, null, null, "OK");
			f.dispose();
		}
		finally
		{
			System.clearProperty("browser");
		}
	}

	@Test
	void dialogHelpButtonsShowTheirPages() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		// Creates project H and loads a single sequence, s1, which the next line selects.
		newProject(f, dir, "H", "acgtacgtacgtacgt");
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(0, 0));
		// Edit > Find..., then Help, shows the Find Sequence page.
		SwingUtilities.invokeLater(menuItem(f.getJMenuBar().getMenu(1), "Find...")::doClick);
		JDialog find = waitForDialog();
		SwingUtilities.invokeLater(button(find, "Help")::doClick);
		String page = "";
		// Each round scans every window for a shown help dialog and reads its page; the sleep sits
		// in the loop's update, so up to 100 rounds of 50 ms.
		for (int i = 0; i < 100 && !page.contains("Find Sequence"); i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof HelpDialog && w.isShowing())
					page = ((javax.swing.JEditorPane) find((HelpDialog) w, javax.swing.JEditorPane.class)).getText();
		assertTrue(page.contains("Find Sequence"), page);
		// Every help dialog is disposed so none is left showing when answer waits for all dialogs
		// to go.
		for (Window w : Window.getWindows())
			if (w instanceof HelpDialog)
				w.dispose();
		answer(find, null, null, "Cancel");
		// Every page that the dialogs' Help buttons open is shipped.
		for (String name : new String[] { FileBundle.getValue("PRIMER_EXPORT_HELP_INDEX"), FileBundle.getValue("CP_EXPORT_HELP_INDEX"),
				FileBundle.getValue("MUX_SET_EXPORT_HELP_FILE"), FileBundle.getValue("PRIMER_HELP_INDEX"),
				FileBundle.getValue("EVAL_PRIMER_HELP_FILE"), FileBundle.getValue("ALL_STRUCT_HELP_INDEX"),
				FileBundle.getValue("PRIMER_SEC_STRUCTURE_HELP_INDEX"), ADFileBundle.getValue("PRIMER_SEC_STRUCTURE_HELP_INDEX"),
				FileBundle.getValue("PRIMER_ALTERNATE_HELP_INDEX"), FileBundle.getValue("CP_HELP_FILE"),
				FileBundle.getValue("EVAL_CP_HELP_FILE"), FileBundle.getValue("CP_ALL_RESULTS_HELP_INDEX") })
			assertTrue(HelpDialog.class.getResource("/help/" + name + ".htm") != null, name);
		close(f);
	}

	@Test
	void viewOptionsSwitchTheSequenceViewToolbarAndStatusBar() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.createProject(dir.resolve("Projects").resolve("V.ppx").toFile()));
		SwingUtilities.invokeLater(() -> f.itsAddTxSeqAction.actionPerformed(null));
		answer(waitForDialog(), "typed", "acgtacgtacgtacgt", "OK");
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(0, 0));
		// The two toolbar toggles switch the selected sequence's view to 10 bases per block and to the double strand.
		java.util.List<java.awt.Component> toggles = all(f.itsToolBar);
		toggles.removeIf(c -> !(c instanceof javax.swing.JToggleButton));
		// Before the clicks the view is expected in 3-base blocks on one strand; after both
		// clicks, neither.
		assertTrue(f.itsViewOligoPanel.is3Group() && f.itsViewOligoPanel.isSingleStrand());
		SwingUtilities.invokeAndWait(((javax.swing.JToggleButton) toggles.get(0))::doClick);
		SwingUtilities.invokeAndWait(((javax.swing.JToggleButton) toggles.get(1))::doClick);
		assertFalse(f.itsViewOligoPanel.is3Group() || f.itsViewOligoPanel.isSingleStrand());
		// View > Hide toolbar and Hide status bar.
		SwingUtilities.invokeAndWait(menuItem(f.getJMenuBar().getMenu(2), "Hide Toolbar")::doClick);
		SwingUtilities.invokeAndWait(menuItem(f.getJMenuBar().getMenu(2), "Hide Status Bar")::doClick);
		assertFalse(f.itsToolBar.isVisible() || f.getStatusBar().isVisible());
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
		f.dispose();
	}

	private static javax.swing.JFileChooser chooser(JDialog aDialog)
	{
		// The first file chooser in the dialog, or null when it holds none.
		return (javax.swing.JFileChooser) find(aDialog, javax.swing.JFileChooser.class);
	}

	private static String message(JDialog aDialog)
	{
		// The message of the first option pane in the dialog, as text.
		return ((JOptionPane) find(aDialog, JOptionPane.class)).getMessage().toString();
	}

	/** The shown dialog that holds a component of the type. */
	private static JDialog waitFor(Class<?> aType) throws InterruptedException
	{
		// Up to 100 rounds of 100 ms; unlike GuiTest.waitForDialog, any shown dialog holding the
		// type counts, even one that owns another shown dialog.
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, aType) != null)
				{
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with " + aType.getSimpleName());
	}

	/** Fills the text field and area of the dialog, when given, and presses the button. */
	private static void answer(JDialog aDialog, String aName, String aBases, String aButton) throws Exception
	{
		// The fields are filled and the button pressed in one event on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			if (aName != null)
			{
				((javax.swing.JTextField) find(aDialog, javax.swing.JTextField.class)).setText(aName);
				if (aBases != null)
				{
					((javax.swing.JTextArea) find(aDialog, javax.swing.JTextArea.class)).setText(aBases);
				}
			}
			for (java.awt.Component c : all(aDialog))
			{
				if (c instanceof JButton && aButton.equals(((JButton) c).getText()))
				{
					((JButton) c).doClick();
					return;
				}
			}
			// Thrown inside invokeAndWait, this reaches the test wrapped in an
			// InvocationTargetException.
			throw new AssertionError("no button " + aButton);
		});
		// Waits for every dialog to go, so the next step starts with none open.
		waitForNoDialog();
	}

	private static void waitForNoDialog() throws Exception
	{
		// Up to 100 rounds of 50 ms; any shown JDialog counts, including one opened by the button
		// just pressed.
		for (int i = 0; i < 100; i++)
		{
			boolean shown = false;
			for (Window w : Window.getWindows())
			{
				shown |= w instanceof JDialog && w.isShowing();
			}
			if (!shown)
			{
				// Empties the event queue, so updates made as the dialogs closed are done before
				// the test reads the windows.
				SwingUtilities.invokeAndWait(() -> { });
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("a dialog stays open");
	}
}
