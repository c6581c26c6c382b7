package com.braderen.glycomics.utility;

/**
 * Frees unused memory and reports what the program uses.
 */
public class GetMem {

	public void updateMemory() {
		Runtime aRuntime = Runtime.getRuntime();
		aRuntime.gc();
		long aUsed = (aRuntime.totalMemory() - aRuntime.freeMemory()) / (1024 * 1024);
		System.out.println("Memory used: " + aUsed + " MB of " + aRuntime.maxMemory() / (1024 * 1024) + " MB");
	}
}
