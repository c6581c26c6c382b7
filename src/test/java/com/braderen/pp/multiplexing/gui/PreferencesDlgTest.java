package com.braderen.pp.multiplexing.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesDlgTest {

	private static <T> T find(Container aParent, Class<T> aType, String aText) {
		for (Component aChild : aParent.getComponents()) {
			if (aType.isInstance(aChild)
					&& (aText == null || aText.equals(((AbstractButton) aChild).getText())))
				return aType.cast(aChild);
			if (aChild instanceof Container) {
				T aFound = find((Container) aChild, aType, aText);
				if (aFound != null)
					return aFound;
			}
		}
		return null;
	}

	/** Opens the dialog, types an output folder and presses OK; returns the folder it showed. */
	private static String openTypeAndOk(String aFolder) throws Exception {
		SwingUtilities.invokeLater(() -> new PreferencesDlg(new JDialog()).showDlg());
		String[] aShown = new String[1];
		for (int i = 0; i < 100 && aShown[0] == null; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> {
				for (Window aWindow : Window.getWindows())
					if (aWindow instanceof PreferencesDlg && aWindow.isShowing()) {
						JTextField aField = find(aWindow, JTextField.class, null);
						aShown[0] = aField.getText();
						aField.setText(aFolder);
						find(aWindow, AbstractButton.class, "OK").doClick();
					}
			});
		}
		return aShown[0];
	}

	@Test
	void okSavesThePreferencesAndTheNextDialogShowsThem(@TempDir Path aDir) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		String aWorkDir = System.getProperty("user.dir");
		System.setProperty("user.dir", aDir.toString());
		try {
			openTypeAndOk(aDir.resolve("Results").toString());
			assertEquals(aDir.resolve("Results").toString(), openTypeAndOk("x"));
			assertEquals("x", PreferencesDlg.readPreferences().getProperty("OutputPath"));
		} finally {
			System.setProperty("user.dir", aWorkDir);
		}
	}
}
