package com.braderen.common.general.utility;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Clipboard and file helpers.
 */
public class PFileUtilities {

	public static void copyToClipboard(String aText) {
		StringSelection aSelection = new StringSelection(aText);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(aSelection, aSelection);
	}

	/** Writes the text to the file, replacing it; errors are only printed. */
	public static void writeToFile(String aText, String aPath) {
		try {
			Files.writeString(Path.of(aPath), aText);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
