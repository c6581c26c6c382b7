/*
 * Loads the texts of ADFileBundle.properties, found beside this class on the class path and read
 * as UTF-8, once into a shared table when the class is first used; getValue looks keys up there.
 */
package com.braderen.ad;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Texts read from ADFileBundle.properties beside this class.
 */
public class ADFileBundle {
	private static final Properties itsProps = new Properties();

	static {
		try (InputStreamReader aReader = new InputStreamReader(
				ADFileBundle.class.getResourceAsStream("ADFileBundle.properties"), StandardCharsets.UTF_8)) {
			itsProps.load(aReader);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getValue(String aKey) {
		// A key the file does not have gives null.
		return itsProps.getProperty(aKey);
	}
}
