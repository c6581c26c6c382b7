package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.braderen.ad.app.PrimerPlexApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * From the program's start: the Multiplexed tab opens without a project, a selected sequence's
 * accession reaches the result panels and View > Sequence Details shows that sequence.
 */
class SequenceSelectionTest
{
	@Test
	void selectedSequenceIsShownAndDetailed() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		System.setProperty("user.dir", dir.toString());
		PrimerPlexApp.main(new String[0]);
		PPTopFrame frame = null;
		for (Frame w : Frame.getFrames())
			if (w instanceof PPTopFrame && w.isShowing())
				frame = (PPTopFrame) w;
		final PPTopFrame f = frame;

		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true));
		try {
			SwingUtilities.invokeAndWait(() -> f.getSeqInfoTabPane().setSelectedIndex(2));
			SwingUtilities.invokeAndWait(() -> f.getSeqInfoTabPane().setSelectedIndex(0));
		} finally {
			System.setErr(err);
		}
		assertFalse(errors.toString().contains("Exception"), errors.toString());

		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.createProject(dir.resolve("Projects").resolve("Sel.ppx").toFile()));
		java.io.File fasta = dir.resolve("two.fa").toFile();
		Files.write(fasta.toPath(), ">s1\nAAAACCCCGGGGTTTT\n>s2\nGGGGAAAACCCCTTTTGG\n".getBytes());
		SwingUtilities.invokeLater(() -> f.itsLoadLocalSeqAction.actionPerformed(null));
		JDialog chooser = waitForDialog();
		SwingUtilities.invokeAndWait(() -> {
			JFileChooser c = (JFileChooser) find(chooser, JFileChooser.class);
			c.setSelectedFiles(new java.io.File[] { fasta });
			c.approveSelection();
		});
		waitClosed(chooser);
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(1, 1));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(all(f.itsPrimerPanel).stream().anyMatch(c -> c instanceof JLabel && "s2".equals(((JLabel) c).getText())),
				"the primer tab shows the accession");

		SwingUtilities.invokeLater(() -> f.itsViewSeqAction.actionPerformed(null));
		JDialog details = waitForDialog();
		assertEquals("s2", details.getTitle());
		JButton ok = (JButton) all(details).stream().filter(c -> c instanceof JButton && "OK".equals(((JButton) c).getText())).findFirst().get();
		SwingUtilities.invokeLater(ok::doClick);
		waitClosed(details);
		SwingUtilities.invokeAndWait(() -> f.itsProjectManager.closeProject());
		frame.dispose();
	}

	private static void waitClosed(JDialog aDialog) throws Exception
	{
		for (int i = 0; i < 100 && aDialog.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(aDialog.isShowing(), aDialog.getTitle() + " stays open");
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static List<Component> all(Container aParent)
	{
		List<Component> list = new ArrayList<Component>();
		for (Component c : aParent.getComponents()) {
			list.add(c);
			if (c instanceof Container)
				list.addAll(all((Container) c));
		}
		return list;
	}

	private static Component find(Container aParent, Class<?> aType)
	{
		for (Component c : all(aParent))
			if (aType.isInstance(c))
				return c;
		return null;
	}

	/** The shown dialog that owns no shown dialog, waiting up to 10 s. */
	private static JDialog waitForDialog() throws InterruptedException
	{
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				boolean ownsShown = false;
				for (Window o : w.getOwnedWindows())
					ownsShown |= o.isShowing();
				if (w instanceof JDialog && w.isShowing() && !ownsShown)
					return (JDialog) w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown");
	}
}
