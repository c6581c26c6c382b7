package com.braderen.toolkit300.utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Lays the files of an archive shipped with the program into a folder.
 */
public class FileExtractor {

	/**
	 * Unpacks the archive resource aJarName into aDestFolder, which is made first (the program
	 * writes its data files there). Entries under the folder aName/ of the archive go straight
	 * into aDestFolder. Files already there are kept; a missing archive adds no files.
	 */
	public void extractFile(String aJarName, String aDestFolder, String aName) {
		new File(aDestFolder).mkdirs();
		InputStream anIn = FileExtractor.class.getClassLoader().getResourceAsStream(aJarName);
		if (anIn == null)
			return;
		try (ZipInputStream aZip = new ZipInputStream(anIn)) {
			for (ZipEntry anEntry; (anEntry = aZip.getNextEntry()) != null;) {
				String aPath = anEntry.getName();
				if (aPath.startsWith(aName + "/"))
					aPath = aPath.substring(aName.length() + 1);
				File aFile = new File(aDestFolder, aPath);
				if (anEntry.isDirectory() || aPath.isEmpty() || aFile.exists())
					continue;
				aFile.getParentFile().mkdirs();
				Files.copy(aZip, aFile.toPath());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
