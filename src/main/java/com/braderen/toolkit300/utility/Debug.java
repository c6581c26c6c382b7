package com.braderen.toolkit300.utility;

/**
 * Trace output on the console.
 */
public class Debug {

	public static void println(String aText) {
		System.out.println(aText);
	}
}
