/*
 * Shows two grouped radio buttons, preset from an ExportOutputInfo, and writes the choice back
 * into that same object only when setValues is called.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.ExportOutputInfo;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Export option: only the best (selected) oligo of each sequence, or all of its alternates.
 */
public class ADExportOptPanel extends JPanel {

	private ExportOutputInfo itsInfo;
	private JRadioButton itsBestBtn = new JRadioButton("Best only");
	private JRadioButton itsAllBtn = new JRadioButton("All alternates");

	public ADExportOptPanel(int aAppMode, ExportOutputInfo aInfo, String aTitle) {
		super(new GridLayout(0, 1));
		itsInfo = aInfo;
		setBorder(BorderFactory.createTitledBorder(aTitle));
		ButtonGroup group = new ButtonGroup();
		group.add(itsBestBtn);
		group.add(itsAllBtn);
		itsBestBtn.setSelected(aInfo.isExportBestOligo());
		// The two buttons get opposite values, so exactly one starts selected.
		itsAllBtn.setSelected(!aInfo.isExportBestOligo());
		add(itsBestBtn);
		add(itsAllBtn);
	}

	/**
	 * Only the best-only button is read; with all alternates chosen it is unselected, so false is
	 * stored.
	 */
	public void setValues() {
		itsInfo.setExportBestOligo(itsBestBtn.isSelected());
	}
}
