/*
 * Builds a panel with an accession label on top, a single-selection table of the given model in
 * the middle and two read-only fields below. Nothing here listens to the table, so the fields
 * change only through the setters, and subclasses add their own controls to the protected field
 * panel.
 */
package com.braderen.oligoproject.snp.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The SNPs of the selected sequence: its accession, a table of the SNPs, and the position and
 * mutant base of the chosen one.
 */
public class SnpPanel extends JPanel
{
	protected JTable itsTable;
	protected JLabel itsAccessionLabel = new JLabel(" ");
	protected JTextField itsPositionTxtField = new JTextField(6);
	protected JTextField itsMutantBaseTxtField = new JTextField(6);
	protected JPanel itsFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	public SnpPanel(TableModel aModel)
	{
		super(new BorderLayout());
		itsTable = new JTable(aModel);
		// With single selection, getSelectedRow names the only chosen row.
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The fields are for display; their text comes from setSnpPositionTxtFieldStr and
		// setMutantBaseTxtFieldStr.
		itsPositionTxtField.setEditable(false);
		itsMutantBaseTxtField.setEditable(false);
		itsFieldPanel.add(new JLabel("Position"));
		itsFieldPanel.add(itsPositionTxtField);
		itsFieldPanel.add(new JLabel("Mutant base"));
		itsFieldPanel.add(itsMutantBaseTxtField);
		add(itsAccessionLabel, BorderLayout.NORTH);
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		add(itsFieldPanel, BorderLayout.SOUTH);
	}

	public JTable getTable()
	{
		return itsTable;
	}

	public JTextField getMutantBaseTxtField()
	{
		return itsMutantBaseTxtField;
	}

	public JTextField getSnpPositionTxtField()
	{
		return itsPositionTxtField;
	}

	public void setAccessionNumber(String aAccession)
	{
		// A null or empty accession shows a single space, which keeps the label's row height.
		itsAccessionLabel.setText(aAccession == null || aAccession.length() == 0 ? " " : aAccession);
	}

	public void setToolTip(String aText)
	{
		itsTable.setToolTipText(aText);
	}

	public void setMutantBaseTxtFieldStr(String aText)
	{
		itsMutantBaseTxtField.setText(aText);
	}

	public void setSnpPositionTxtFieldStr(String aText)
	{
		itsPositionTxtField.setText(aText);
	}
}
