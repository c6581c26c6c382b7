package com.braderen.ad.gui;

import com.braderen.oligoproject.blast.gui.BlastSearchDialog;

import java.awt.Frame;

import javax.swing.JCheckBox;

/**
 * The BLAST dialog for designed oligos (types 101-110). For capture probes (103) it asks whether
 * every probe is searched or only the best ones.
 */
public class ADBlastSearchDlg extends BlastSearchDialog {

	private JCheckBox itsAllProbesChk = new JCheckBox("BLAST all probes");

	public ADBlastSearchDlg(Frame aFrame, String aHelpFile, String aAdvHelp, String aLocalHelp,
			String aLocalGenomeHelp, int aType, boolean aModeless) {
		super(aFrame, aHelpFile, aAdvHelp, aLocalHelp, aLocalGenomeHelp, aType, aModeless);
		setTitle("BLAST Oligos");
		if (aType == 103) {
			addField("", itsAllProbesChk);
		}
	}

	public boolean isAllProbesChecked() {
		return itsAllProbesChk.isSelected();
	}
}
