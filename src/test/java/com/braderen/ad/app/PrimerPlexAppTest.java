package com.braderen.ad.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.db.SqlSession;

import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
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
		System.setProperty("user.dir", dir.toString());
		PrimerPlexApp.main(new String[0]);
		PPTopFrame frame = null;
		for (Frame f : Frame.getFrames())
		{
			if (f instanceof PPTopFrame && f.isShowing())
			{
				frame = (PPTopFrame) f;
			}
		}
		assertNotNull(frame, "the main window is shown");
		JMenuBar bar = frame.getJMenuBar();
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
		JMenuItem saveAs = findItem(bar.getMenu(0), com.braderen.ad.ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION"));
		saveAs.setEnabled(true);
		AtomicReference<String> message = new AtomicReference<String>();
		SwingUtilities.invokeLater(saveAs::doClick);
		JDialog dialog = waitForDialog();
		message.set(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage().toString());
		answer(dialog, null, null, "OK");
		assertTrue(message.get().contains("demo"), message.get());

		// A new project is created in the projects folder, closed and opened again.
		PPTopFrame f = frame;
		java.io.File project = dir.resolve("Projects").resolve("Test.ppx").toFile();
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
		answer(waitForDialog(), "", "", "OK");
		answer(waitForDialog(), null, null, "OK");
		SwingUtilities.invokeLater(() -> f.itsAddTxSeqAction.actionPerformed(null));
		answer(waitForDialog(), "typed", "acgt acgt", "OK");
		// Loading from disk reads every record of a FASTA file.
		java.io.File fasta = dir.resolve("two.fa").toFile();
		Files.write(fasta.toPath(), ">s1 first\nAAAACCCC\n>s2 second\nGGGG\n".getBytes());
		SwingUtilities.invokeLater(() -> f.itsLoadLocalSeqAction.actionPerformed(null));
		JDialog chooser = waitForDialog();
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JFileChooser c = (javax.swing.JFileChooser) find(chooser, javax.swing.JFileChooser.class);
			c.setSelectedFiles(new java.io.File[] { fasta });
			c.approveSelection();
		});
		waitForNoDialog();
		javax.swing.JTable table = frame.getSearchStatusTable();
		assertEquals(3, table.getRowCount());
		assertEquals("s2", table.getValueAt(2, 0));
		// Edit > Delete removes the selected sequence after the user agrees.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(() -> f.itsDeleteSequenceAction.actionPerformed(null));
		answer(waitForDialog(), null, null, "Yes");
		assertEquals(2, table.getRowCount());

		// GenBank and dbSNP records come from the NCBI stand-in named in Data/EntrezUrl.txt.
		Path records = Files.createDirectories(dir.resolve("records"));
		Files.write(records.resolve("NM_1.gb"), "LOCUS NM_1\nDEFINITION  A gene.\nACCESSION   NM_1\nORIGIN\n  1 ggcccatttg g\n//\n".getBytes());
		Files.write(records.resolve("rs7.fa"), ">gnl|dbSNP|rs7 rs=7|pos=4|len=7|alleles=\"A/G\"\nCCCRTTT\n".getBytes());
		Process entrez = new ProcessBuilder("python3", "stubs/ncbi_server.py", "--port", "0", "--records", records.toString()).start();
		try
		{
			String port = new java.io.BufferedReader(new java.io.InputStreamReader(entrez.getInputStream())).readLine();
			Files.createDirectories(dir.resolve("Data"));
			Files.write(dir.resolve("Data").resolve("EntrezUrl.txt"), ("http://127.0.0.1:" + port + "/efetch.fcgi\n").getBytes());
			SwingUtilities.invokeLater(() -> f.itsLoadGBSeqAction.actionPerformed(null));
			answer(waitForDialog(), "NM_1 NM_404", null, "OK");
			JDialog unknown = waitForDialog();
			assertTrue(((JOptionPane) unknown.getContentPane().getComponent(0)).getMessage().toString().contains("NM_404"));
			answer(unknown, null, null, "OK");
			assertEquals(3, table.getRowCount());
			assertEquals("NM_1", table.getValueAt(2, 0));
			// Edit > Find selects the next sequence whose accession or definition holds the text.
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
			SwingUtilities.invokeLater(() -> f.itsFindAction.actionPerformed(null));
			answer(waitForDialog(), "nm_", null, "OK");
			assertEquals(2, table.getSelectedRow());
			SwingUtilities.invokeLater(() -> f.itsDBSnpAction.actionPerformed(null));
			answer(waitForDialog(), "rs7", null, "OK");
			assertEquals("Not selected", table.getValueAt(2, com.braderen.oligoproject.general.gui.ColumnIndexes.SNP_STATUS));
		}
		finally
		{
			entrez.descendants().forEach(ProcessHandle::destroy);
			entrez.destroy();
		}
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
		frame.dispose();
	}

	/** Fills the text field and area of the dialog, when given, and presses the button. */
	private static void answer(JDialog aDialog, String aName, String aBases, String aButton) throws Exception
	{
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
			throw new AssertionError("no button " + aButton);
		});
		waitForNoDialog();
	}

	private static java.util.List<java.awt.Component> all(java.awt.Container aParent)
	{
		java.util.List<java.awt.Component> list = new java.util.ArrayList<java.awt.Component>();
		for (java.awt.Component c : aParent.getComponents())
		{
			list.add(c);
			if (c instanceof java.awt.Container)
			{
				list.addAll(all((java.awt.Container) c));
			}
		}
		return list;
	}

	private static void waitForNoDialog() throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			boolean shown = false;
			for (Window w : Window.getWindows())
			{
				shown |= w instanceof JDialog && w.isShowing();
			}
			if (!shown)
			{
				SwingUtilities.invokeAndWait(() -> { });
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("a dialog stays open");
	}

	private static JMenuItem findItem(JMenu aMenu, String aText)
	{
		for (int i = 0; i < aMenu.getItemCount(); i++)
		{
			if (aMenu.getItem(i) != null && aText.equals(aMenu.getItem(i).getText()))
			{
				return aMenu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + aText);
	}

	private static JDialog waitForDialog() throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing())
				{
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown");
	}

	static java.awt.Component find(java.awt.Container aParent, Class<?> aType)
	{
		for (java.awt.Component c : aParent.getComponents())
		{
			if (aType.isInstance(c))
			{
				return c;
			}
			if (c instanceof java.awt.Container)
			{
				java.awt.Component found = find((java.awt.Container) c, aType);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
