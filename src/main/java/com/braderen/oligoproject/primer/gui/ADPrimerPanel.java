package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * The primer tab of the product: the accession of the shown sequence and, for results per
 * mutation, the mutation's position and bases.
 */
public class ADPrimerPanel extends PrimerPanel {

	private JLabel itsAccessionLbl = new JLabel();
	private JTextField itsMutantPosFld = new JTextField(6);
	private JTextField itsMutantBaseFld = new JTextField(6);

	public ADPrimerPanel(PDefaultTableModel aModel, boolean aShowMutant) {
		super(aModel);
		itsNorthPanel.add(itsAccessionLbl, 0);
		itsMutantPosFld.setEditable(false);
		itsMutantBaseFld.setEditable(false);
		if (aShowMutant) {
			itsNorthPanel.add(new JLabel("Mutation position:"));
			itsNorthPanel.add(itsMutantPosFld);
			itsNorthPanel.add(new JLabel("Base:"));
			itsNorthPanel.add(itsMutantBaseFld);
		}
	}

	public void setAccessionNumber(String aAccession) {
		itsAccessionLbl.setText(aAccession);
	}

	public void setToolTip(String aText) {
		itsTable.setToolTipText(aText);
	}

	public void setMutantPosTxtFldStr(String aText) {
		itsMutantPosFld.setText(aText);
	}

	public void setMutantBaseTxtFldStr(String aText) {
		itsMutantBaseFld.setText(aText);
	}

	/** Hides the last (relative) column, once; it is shown only in the tiling modes. */
	public void hideColumn() {
		if (itsTable.getColumnCount() > 0 && itsTable.getColumnCount() == itsTableModel.getColumnCount()) {
			TableColumn col = itsTable.getColumnModel().getColumn(itsTable.getColumnCount() - 1);
			itsTable.removeColumn(col);
		}
	}
}
