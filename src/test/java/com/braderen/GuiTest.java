package com.braderen;

import static org.junit.jupiter.api.Assertions.*;

import com.braderen.ad.app.PrimerPlexApp;
import com.braderen.ad.gui.PPTopFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/** What the tests that start the program share: starting it, finding, pressing and waiting. */
public class GuiTest {

	/** Starts the program as main does in the working folder and returns its shown main window. */
	public static PPTopFrame start(Path aDir, String... anArgs) {
		System.setProperty("user.dir", aDir.toString());
		PrimerPlexApp.main(anArgs);
		PPTopFrame frame = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof PPTopFrame && f.isShowing())
				frame = (PPTopFrame) f;
		assertNotNull(frame, "the main window is shown");
		return frame;
	}

	/** Makes the project aName in the folder's Projects and loads the sequences s1, s2… into it. */
	public static void newProject(PPTopFrame aFrame, Path aDir, String aName, String... aSeqs) throws Exception {
		SwingUtilities.invokeAndWait(() -> aFrame.itsProjectManager.createProject(aDir.resolve("Projects").resolve(aName).toFile()));
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < aSeqs.length; i++)
			text.append(">s").append(i + 1).append('\n').append(aSeqs[i]).append('\n');
		Path fasta = aDir.resolve("seqs.fa");
		Files.writeString(fasta, text);
		load(aFrame, fasta.toFile());
	}

	/** File > Load sequences from local disk, choosing the file. */
	public static void load(PPTopFrame aFrame, File aFile) throws Exception {
		SwingUtilities.invokeLater(() -> aFrame.itsLoadLocalSeqAction.actionPerformed(null));
		JDialog dialog = waitForDialog();
		JFileChooser load = (JFileChooser) find(dialog, JFileChooser.class);
		SwingUtilities.invokeLater(() -> {
			load.setSelectedFiles(new File[] {aFile});
			load.approveSelection();
		});
		waitClosed(dialog);
	}

	public static void close(PPTopFrame aFrame) throws Exception {
		SwingUtilities.invokeAndWait(() -> aFrame.itsProjectManager.closeProject());
		aFrame.dispose();
	}

	public static String random(long aSeed) {
		Random random = new Random(aSeed);
		StringBuilder seq = new StringBuilder();
		for (int i = 0; i < 700; i++)
			seq.append("ACGT".charAt(random.nextInt(4)));
		return seq.toString();
	}

	public static List<Component> all(Container aParent) {
		List<Component> list = new ArrayList<Component>();
		for (Component c : aParent.getComponents()) {
			list.add(c);
			if (c instanceof Container)
				list.addAll(all((Container) c));
		}
		return list;
	}

	public static Component find(Container aParent, Class<?> aType) {
		for (Component c : all(aParent))
			if (aType.isInstance(c))
				return c;
		return null;
	}

	/** The labels' and text components' texts, a line each. */
	public static String texts(Container aParent) {
		StringBuilder text = new StringBuilder();
		for (Component c : all(aParent))
			if (c instanceof javax.swing.JLabel)
				text.append(((javax.swing.JLabel) c).getText()).append('\n');
			else if (c instanceof javax.swing.text.JTextComponent)
				text.append(((javax.swing.text.JTextComponent) c).getText()).append('\n');
		return text.toString();
	}

	public static AbstractButton button(Container aParent, String aText) {
		for (Component c : all(aParent))
			if (c instanceof AbstractButton && aText.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
		throw new AssertionError("no button " + aText);
	}

	/** Presses the button as a user would and waits for its dialog to close. */
	public static void press(JDialog aDialog, String aText) throws Exception {
		SwingUtilities.invokeLater(button(aDialog, aText)::doClick);
		waitClosed(aDialog);
	}

	public static void waitClosed(JDialog aDialog) throws Exception {
		for (int i = 0; i < 200 && aDialog.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(aDialog.isShowing(), aDialog.getTitle() + " stays open");
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** The shown dialog that owns no shown dialog, if any. */
	public static JDialog waitForDialogOrNull() {
		for (Window w : Window.getWindows()) {
			boolean ownsShown = false;
			for (Window o : w.getOwnedWindows())
				ownsShown |= o.isShowing();
			if (w instanceof JDialog && w.isShowing() && !ownsShown)
				return (JDialog) w;
		}
		return null;
	}

	/** The shown dialog that owns no shown dialog, waiting up to 10 s. */
	public static JDialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			JDialog d = waitForDialogOrNull();
			if (d != null)
				return d;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown");
	}

	/** Waits until the searches' dialogs are gone. */
	public static void waitIdle() throws Exception {
		for (int i = 0; i < 200 && waitForDialogOrNull() != null; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
	}

	public static JMenuItem menuItem(MenuElement aMenu, String aText) {
		for (MenuElement e : aMenu.getSubElements()) {
			if (e instanceof JMenuItem && !(e instanceof JMenu) && aText.equals(((JMenuItem) e).getText()))
				return (JMenuItem) e;
			JMenuItem found = menuItem(e, aText);
			if (found != null)
				return found;
		}
		return null;
	}
}
