package com.braderen.oligoproject.snp.gui;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Delete-mutation choice: only the selected SNP (offered when some selected sequence has one) or
 * every SNP of the selected sequences, with their results.
 */
public class SNPDeletePanel extends JPanel
{
	private JRadioButton itsSelectedRB = new JRadioButton("Delete the selected SNP and its results");
	private JRadioButton itsAllRB = new JRadioButton("Delete all SNPs and their results");

	public SNPDeletePanel(boolean aHasSelected, boolean aAllFirst)
	{
		super(new GridLayout(2, 1));
		ButtonGroup group = new ButtonGroup();
		group.add(itsSelectedRB);
		group.add(itsAllRB);
		itsSelectedRB.setEnabled(aHasSelected);
		if (aHasSelected && !aAllFirst)
			itsSelectedRB.setSelected(true);
		else
			itsAllRB.setSelected(true);
		add(itsSelectedRB);
		add(itsAllRB);
	}

	public boolean isDeletSelectedSNP()
	{
		return itsSelectedRB.isSelected();
	}
}
