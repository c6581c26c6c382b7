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
		SwingUtilities.invokeAndWait(() -> ((JButton) find(dialog, JButton.class)).doClick());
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
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
		frame.dispose();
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
