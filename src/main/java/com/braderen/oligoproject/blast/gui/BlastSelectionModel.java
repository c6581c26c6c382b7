package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;

/** What the BLAST dialog chose; getAdvParam holds the search settings. */
public class BlastSelectionModel {

	private final BlastParameter itsAdvParam;

	public BlastSelectionModel(BlastParameter aParam) {
		itsAdvParam = aParam;
	}

	public BlastParameter getAdvParam() {
		return itsAdvParam;
	}
}
