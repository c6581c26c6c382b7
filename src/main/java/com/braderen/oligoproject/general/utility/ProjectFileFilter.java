package com.braderen.oligoproject.general.utility;

/**
 * Accepts folders and the program's project files (name.extension).
 */
public class ProjectFileFilter extends ExtensionFileFilter {

	public ProjectFileFilter(String anAppName, String anExt) {
		super(anExt, anAppName + " Projects (*." + anExt + ")");
	}
}
