package com.braderen.common.core;

/**
 * State shared by the frame's actions. While enabled is false, Select All does nothing.
 */
public class AppState {
	public static boolean enabled = true;
}
