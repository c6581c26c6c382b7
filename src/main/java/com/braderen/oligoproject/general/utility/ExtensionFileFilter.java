/*
 * Accepts folders and files whose name ends in a dot plus one of the given extensions, in any
 * letter case.
 */
package com.braderen.oligoproject.general.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files with one of the given extensions (without the dot, any case).
 */
public class ExtensionFileFilter extends FileFilter {
	private final String[] itsExts;
	private final String itsDescription;

	public ExtensionFileFilter(String[] anExts, String aDescription) {
		itsExts = anExts;
		itsDescription = aDescription;
	}

	public ExtensionFileFilter(String anExt, String aDescription) {
		this(new String[] { anExt }, aDescription);
	}

	public boolean accept(File aFile) {
		// Folders always pass, so the chooser can still browse into them.
		if (aFile.isDirectory())
			return true;
		// Both sides are lower-cased, so "Data.TXT" matches the extension "txt".
		String aName = aFile.getName().toLowerCase();
		for (String anExt : itsExts)
			if (aName.endsWith("." + anExt.toLowerCase()))
				return true;
		return false;
	}

	public String getDescription() {
		return itsDescription;
	}
}
