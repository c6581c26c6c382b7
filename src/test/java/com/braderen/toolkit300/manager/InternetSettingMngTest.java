/*
 * Checks that InternetSettingMng loads a properties file into the JVM's proxy system properties
 * and then tests a connection to an address named in the file. A local HTTP server answers every
 * request with status 200 and no body. It is stopped in finally whatever the outcome.
 */
package com.braderen.toolkit300.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class InternetSettingMngTest {

	@Test
	void theSettingsFileGivesTheProxyAndTheAddressThatTestsTheConnection(@TempDir Path aDir) throws Exception {
		// Port 0 lets the system pick a free port, which is read back later to build the check
		// address.
		HttpServer aServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		aServer.createContext("/", e -> {
			e.sendResponseHeaders(200, -1);
			e.close();
		});
		aServer.start();
		InternetSettingMng aMgr = InternetSettingMng.getISettingMgr();
		try {
			Path aFile = aDir.resolve("InternetSettings.properties");
			Files.writeString(aFile, "proxyHost=proxy.local\nproxyPort=3128\n");
			aMgr.loadSettings(aFile.toString());
			assertEquals("proxy.local", System.getProperty("http.proxyHost"));
			// proxyHost and proxyPort from the file show up in both the http. and https. system
			// properties.
			assertEquals("3128", System.getProperty("https.proxyPort"));
			Files.writeString(aFile, "checkUrl=http://localhost:" + aServer.getAddress().getPort() + "/\n");
			aMgr.loadSettings(aFile.toString());
			// Reloading a file without proxyHost clears the earlier proxy setting instead of
			// keeping it.
			assertNull(System.getProperty("http.proxyHost"));
			// Succeeds only if the checkUrl from the second file reaches the local server.
			assertTrue(aMgr.verifyConnection());
		} finally {
			aServer.stop(0);
		}
	}
}
