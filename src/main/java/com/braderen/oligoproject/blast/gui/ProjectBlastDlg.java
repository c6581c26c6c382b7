/*
 * A BLAST dialog with the database rows hidden, because the database is built from the selected
 * sequences; it yields a ProjectBlastParameter.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.ProjectBlastParameter;

import java.awt.Frame;

/** The project BLAST dialog: the selected sequences are searched against each other. */
public class ProjectBlastDlg extends BlastSearchDialog {

	public ProjectBlastDlg(Frame aFrame, String aHelpFile, String aAdvHelp, int aBlastFor) {
		// Passing false for aModeless makes the dialog modal.
		super(aFrame, aHelpFile, aAdvHelp, null, null, aBlastFor, false);
		setTitle("Project BLAST");
	}

	@Override
	protected boolean showsDatabase() {
		return false;
	}

	@Override
	protected ProjectBlastParameter createParameter() {
		return new ProjectBlastParameter();
	}

	@Override
	public ProjectBlastParameter getBlastParameter() {
		// The cast holds because createParameter builds a ProjectBlastParameter.
		return (ProjectBlastParameter) super.getBlastParameter();
	}
}
