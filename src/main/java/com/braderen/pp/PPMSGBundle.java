/*
 * Loads PPMSGBundle.properties once, as UTF-8, when the class is initialised; getValue returns
 * null for an unknown key.
 */
package com.braderen.pp;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Texts read from PPMSGBundle.properties beside this class.
 */
public class PPMSGBundle {
	private static final Properties itsProps = new Properties();

	static {
		try (InputStreamReader aReader = new InputStreamReader(
				PPMSGBundle.class.getResourceAsStream("PPMSGBundle.properties"), StandardCharsets.UTF_8)) {
			itsProps.load(aReader);
		} catch (IOException e) {
			// A read failure makes class initialisation fail, so any later use of the class
			// throws.
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getValue(String aKey) {
		return itsProps.getProperty(aKey);
	}
}
