package com.braderen.toolkit300;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SiteLauncherTest {

	@Test
	void theBrowserCommandGetsTheAddress(@TempDir Path aDir) throws Exception {
		Path aLog = aDir.resolve("urls.txt");
		Path aBrowser = aDir.resolve("browser.sh");
		Files.writeString(aBrowser, "#!/bin/sh\necho \"$1\" >> " + aLog + "\n");
		aBrowser.toFile().setExecutable(true);
		System.setProperty("browser", aBrowser.toString());
		try {
			SiteLauncher.displaySite("http://localhost/RepeatMasker");
			for (int i = 0; i < 100 && !Files.exists(aLog); i++)
				Thread.sleep(50);
			assertEquals("http://localhost/RepeatMasker\n", Files.readString(aLog));
		} finally {
			System.clearProperty("browser");
		}
	}
}
