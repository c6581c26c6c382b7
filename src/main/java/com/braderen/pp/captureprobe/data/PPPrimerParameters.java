package com.braderen.pp.captureprobe.data;

import com.braderen.common.primer.data.PrimerParameters;

/**
 * Settings of the primers that amplify a capture probe's target, with the search location the
 * capture probe searcher sets before each sequence.
 */
public class PPPrimerParameters extends PrimerParameters {
	private int itsSearchLocation = 2;

	public void setSearchLocation(int aLocation) { itsSearchLocation = aLocation; }
}
