package com.braderen.ad.gui;

import static com.braderen.GuiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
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
		PPTopFrame f = start(dir);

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

		newProject(f, dir, "Sel.ppx", "AAAACCCCGGGGTTTT", "GGGGAAAACCCCTTTTGG");
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(1, 1));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(all(f.itsPrimerPanel).stream().anyMatch(c -> c instanceof JLabel && "s2".equals(((JLabel) c).getText())),
				"the primer tab shows the accession");

		SwingUtilities.invokeLater(() -> f.itsViewSeqAction.actionPerformed(null));
		JDialog details = waitForDialog();
		assertEquals("s2", details.getTitle());
		press(details, "OK");
		close(f);
	}

	/** A range chosen from its last row up, as a drag upwards does, selects every row of it. */
	@Test
	void upwardRangeSelectsEveryRow() throws Exception
	{
		Path dir = Files.createTempDirectory("primerplex");
		PPTopFrame f = start(dir);
		newProject(f, dir, "Up.ppx", "AAAACCCCGGGGTTTT", "GGGGAAAACCCCTTTTGG", "TTTTGGGGAAAACCCC");
		SwingUtilities.invokeAndWait(() -> f.getSearchStatusTable().setRowSelectionInterval(2, 0));
		assertEquals(3, f.getSearchStatusTable().getSelectedRowCount());
		close(f);
	}
}
