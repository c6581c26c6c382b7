package com.braderen.oligoproject.blast.gui;

import java.awt.Frame;
import java.util.List;

/** The cross-hybrid threshold: which microbial hits count as cross hybridizing. */
public class ViewMicobialCHThresholdDlg extends CrossHomologyDlg {

	public ViewMicobialCHThresholdDlg(Frame aFrame, List aRows, String aHelpFile) {
		super(aFrame, aRows, aHelpFile, Double.NaN);
		setTitle("Cross Hybrid Threshold");
	}
}
