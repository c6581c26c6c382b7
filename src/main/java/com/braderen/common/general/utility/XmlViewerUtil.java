package com.braderen.common.general.utility;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Lets the browser show an XML result through the viewer style sheet.
 */
public class XmlViewerUtil {

	/**
	 * Puts a style-sheet reference to the viewer after the XML declaration of the output file.
	 * Nothing is changed when the viewer is missing or the file already names a style sheet.
	 */
	public static void configureViewer(File aViewerFile, File anOutFile) {
		try {
			String aText = Files.readString(anOutFile.toPath());
			if (!aViewerFile.exists() || aText.contains("<?xml-stylesheet"))
				return;
			String aRef = "<?xml-stylesheet type=\"text/xsl\" href=\"" + aViewerFile.toURI() + "\"?>\n";
			int anEnd = aText.startsWith("<?xml") ? aText.indexOf("?>") + 2 : 0;
			if (anEnd > 0 && aText.charAt(anEnd) == '\n')
				anEnd++;
			Files.writeString(anOutFile.toPath(), aText.substring(0, anEnd) + aRef + aText.substring(anEnd));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
