/*
 * Adds the selected variant's base and position labels to the BLAST tab's header row; it shows the
 * same table model, and callers set the label texts through the two setters.
 */
package com.braderen.oligoproject.blast.gui;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.table.TableModel;

/** The BLAST tab for a selected variant: it also names the variant's base and position. */
public class MutantBlastPanel extends BlastPanel {

	private JLabel itsMutantBaseLbl = new JLabel();

	private JLabel itsMutantPositionLbl = new JLabel();

	public MutantBlastPanel(TableModel aModel, JFrame aFrame) {
		super(aModel);
		// Added after the accession label of the inherited header, so the labels run from left to
		// right in this order.
		itsHeaderPanel.add(new JLabel("  Variant base:"));
		itsHeaderPanel.add(itsMutantBaseLbl);
		itsHeaderPanel.add(new JLabel("  Position:"));
		itsHeaderPanel.add(itsMutantPositionLbl);
	}

	public void setMutantBaseText(String aBase) {
		itsMutantBaseLbl.setText(aBase);
	}

	public void setMutantPositionText(String aPosition) {
		itsMutantPositionLbl.setText(aPosition);
	}
}
