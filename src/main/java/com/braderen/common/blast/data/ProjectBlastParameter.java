package com.braderen.common.blast.data;

/** The settings of a project BLAST: the selected sequences are searched against each other. */
public class ProjectBlastParameter extends BlastParameter {

	public ProjectBlastParameter() {
		setSearchType(LOCAL_SEARCH);
	}
}
