package com.braderen.oligoproject.blast.gui;

import java.awt.Frame;
import java.util.List;

/** The cross homology of a sequence searched against microbial genomes (genome type 2). */
public class MicrobCHomologyDlg extends CrossHomologyDlg {

	public MicrobCHomologyDlg(Frame aFrame, List aRows, String aHelpFile, double aThreshold) {
		super(aFrame, aRows, aHelpFile, aThreshold);
		setTitle("Microbial Cross Homology");
	}
}
