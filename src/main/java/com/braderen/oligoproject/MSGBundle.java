/*
 * Loads the message texts once, when the class is first used, from a UTF-8 properties resource in
 * this package, and gives them out by key.
 */
package com.braderen.oligoproject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Texts read from MSGBundle.properties beside this class.
 */
public class MSGBundle {
	private static final Properties itsProps = new Properties();

	static {
		try (InputStreamReader aReader = new InputStreamReader(
				MSGBundle.class.getResourceAsStream("MSGBundle.properties"), StandardCharsets.UTF_8)) {
			itsProps.load(aReader);
		} catch (IOException e) {
			// A read failure stops class initialisation, so every later use of this class fails as
			// well.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * A missing key gives null.
	 */
	public static String getValue(String aKey) {
		return itsProps.getProperty(aKey);
	}
}
