package com.braderen.toolkit300;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Opens a web address or a file:// address in the system browser.
 */
public class SiteLauncher {

	/**
	 * The browser command is the "browser" setting or else the BROWSER variable; it runs in the
	 * working folder. Without either the desktop's browser is used. Failures are only printed.
	 */
	public static void displaySite(String aUrl) {
		String aBrowser = System.getProperty("browser", System.getenv("BROWSER"));
		try {
			if (aBrowser != null && !aBrowser.isEmpty())
				new ProcessBuilder(aBrowser, aUrl).directory(new File(System.getProperty("user.dir")))
						.inheritIO().start();
			else
				Desktop.getDesktop().browse(new URI(aUrl.replace(" ", "%20")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
