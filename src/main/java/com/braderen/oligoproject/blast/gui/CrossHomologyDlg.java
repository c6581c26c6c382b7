package com.braderen.oligoproject.blast.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * The homologous hits of a sequence's BLAST search. Each element of the list is a row list:
 * checked (Boolean), hit (String), e-value (Double), then whatever else the store keeps. A checked
 * hit counts as cross homologous. Applying an e-value threshold checks the hits up to it and
 * unchecks the others. The rows are changed in place; showDlg returns 0 for OK.
 */
public class CrossHomologyDlg extends JDialog {

	private final List itsRows;

	private int itsOption = JOptionPane.CANCEL_OPTION;

	private JTextField itsThresholdField = new JTextField(8);

	private JButton itsDetailBtn = new JButton();

	private AbstractTableModel itsModel = new AbstractTableModel() {
		private final String[] itsColumns = { "Homologous", "Hit", "E-value" };

		public int getRowCount() {
			return itsRows.size();
		}

		public int getColumnCount() {
			return itsColumns.length;
		}

		public String getColumnName(int aCol) {
			return itsColumns[aCol];
		}

		public Class<?> getColumnClass(int aCol) {
			return aCol == 0 ? Boolean.class : Object.class;
		}

		public boolean isCellEditable(int aRow, int aCol) {
			return aCol == 0;
		}

		public Object getValueAt(int aRow, int aCol) {
			return row(aRow).get(aCol);
		}

		public void setValueAt(Object aValue, int aRow, int aCol) {
			row(aRow).set(aCol, aValue);
		}
	};

	public CrossHomologyDlg(Frame aFrame, List aRows, String aHelpFile, double aThreshold) {
		super(aFrame, "Cross Homology", true);
		itsRows = aRows;
		if (!Double.isNaN(aThreshold)) {
			itsThresholdField.setText(String.valueOf(aThreshold));
		}
		JButton applyBtn = new JButton("Apply");
		applyBtn.addActionListener(e -> applyThreshold());
		JPanel thresholdPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		thresholdPanel.add(new JLabel("E-value threshold:"));
		thresholdPanel.add(itsThresholdField);
		thresholdPanel.add(applyBtn);

		JButton okBtn = new JButton("OK");
		JButton cancelBtn = new JButton("Cancel");
		okBtn.addActionListener(e -> {
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		});
		cancelBtn.addActionListener(e -> dispose());
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsDetailBtn);
		btnPanel.add(okBtn);
		btnPanel.add(cancelBtn);
		itsDetailBtn.setVisible(false);
		getContentPane().add(thresholdPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(itsModel)), BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okBtn);
	}

	private List row(int aRow) {
		return (List) itsRows.get(aRow);
	}

	/** Checks the hits whose e-value is at most the threshold and unchecks the others. */
	void applyThreshold() {
		double threshold = getThresholdVal();
		if (Double.isNaN(threshold)) {
			JOptionPane.showMessageDialog(this, "The e-value threshold must be a number.");
			return;
		}
		for (int i = 0; i < itsRows.size(); i++) {
			row(i).set(0, ((Number) row(i).get(2)).doubleValue() <= threshold);
		}
		itsModel.fireTableDataChanged();
	}

	/** The threshold typed, or NaN when it is not a number. */
	public double getThresholdVal() {
		try {
			return Double.parseDouble(itsThresholdField.getText().trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	public boolean[] getCheckedValues() {
		boolean[] checked = new boolean[itsRows.size()];
		for (int i = 0; i < checked.length; i++) {
			checked[i] = Boolean.TRUE.equals(row(i).get(0));
		}
		return checked;
	}

	/** Shows a button that opens the BLAST report. */
	public void setBlastDetailAction(Action aAction) {
		itsDetailBtn.setAction(aAction);
		itsDetailBtn.setVisible(aAction != null);
	}

	public int showDlg() {
		setSize(560, 360);
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return itsOption;
	}
}
