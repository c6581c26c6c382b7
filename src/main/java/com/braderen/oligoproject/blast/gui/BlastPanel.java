package com.braderen.oligoproject.blast.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The BLAST tab: the BLAST searches stored for the selected sequence, one row each. Column 3 holds
 * the link text that opens the report and column 4 the BLAST type (100-110); column 4 is not shown.
 */
public class BlastPanel extends JPanel {

	protected JPanel itsHeaderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	private JLabel itsAccessionLbl = new JLabel();

	private JTable itsTable;

	private JButton itsBlastDetailBtn = new JButton();

	public BlastPanel(TableModel aModel) {
		super(new BorderLayout());
		itsTable = new JTable(aModel);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (itsTable.getColumnCount() > 4) {
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(4));
		}
		itsHeaderPanel.add(itsAccessionLbl);
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsBlastDetailBtn);
		add(itsHeaderPanel, BorderLayout.NORTH);
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		add(btnPanel, BorderLayout.SOUTH);
	}

	public JTable getTable() {
		return itsTable;
	}

	public DefaultTableModel getModel() {
		return (DefaultTableModel) itsTable.getModel();
	}

	public JButton getBlastDetailBtn() {
		return itsBlastDetailBtn;
	}

	public void setAccessionNumber(String aAccession) {
		itsAccessionLbl.setText(aAccession);
	}
}
