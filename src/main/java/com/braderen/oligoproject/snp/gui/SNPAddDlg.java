/*
 * Runs a modal dialog that collects mutations for one sequence. The Add button checks the three
 * fields through addRow against the sequence fetched once in the constructor, Remove drops the
 * selected row, and OK or Cancel close the dialog. Because the dialog is modal, showDlg blocks in
 * setVisible until one of those buttons disposes it, then returns the option OK may have set.
 * getSnpList turns the table rows back into SeqVariant objects, parsing the start and end text the
 * rows hold.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.app.OligoApp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Adds SNPs or mutations to one sequence: a position (1-based) and the mutant base(s) give a row
 * (start, end, bases "wild/mutant", name, type); a position outside the sequence is refused.
 * showDlg returns JOptionPane.OK_OPTION when the rows are to be saved.
 */
public class SNPAddDlg extends JDialog
{
	private SequenceInfo itsSeqInfo;
	private String itsSequence;
	/**
	 * Cells cannot be edited in the table; only addRow and the Remove button change the rows.
	 */
	private DefaultTableModel itsModel = new DefaultTableModel(new Object[] {"Start", "End", "Bases", "Name", "Type"}, 0) {
		public boolean isCellEditable(int aRow, int aColumn)
		{
			return false;
		}
	};
	private JTable itsTable = new JTable(itsModel);
	JTextField itsPositionFld = new JTextField(6);
	JTextField itsBaseFld = new JTextField(6);
	JTextField itsNameFld = new JTextField(10);
	JButton itsAddBtn = new JButton("Add");
	JButton itsOkBtn = new JButton("OK");
	/**
	 * Stays CANCEL_OPTION unless OK is pressed, so Cancel or closing the window reports cancel.
	 */
	private int itsOption = JOptionPane.CANCEL_OPTION;

	public SNPAddDlg(Frame aParent, String aSeqName, SequenceInfo aSeqInfo, String aHelpFile)
	{
		super(aParent, "Add Mutation - " + aSeqName, true);
		itsSeqInfo = aSeqInfo;
		itsSequence = OligoApp.itsSeqModule.getSequence(aSeqInfo.getSeqNo());
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fields.add(new JLabel("Position"));
		fields.add(itsPositionFld);
		fields.add(new JLabel("Mutant base(s)"));
		fields.add(itsBaseFld);
		fields.add(new JLabel("Name"));
		fields.add(itsNameFld);
		fields.add(itsAddBtn);
		JButton remove = new JButton("Remove");
		JButton cancel = new JButton("Cancel");
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(remove);
		buttons.add(itsOkBtn);
		buttons.add(cancel);
		itsAddBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				// The mutant bases are upper-cased before addRow checks them, so lower-case input
				// is accepted.
				String error = addRow(itsPositionFld.getText().trim(), itsBaseFld.getText().trim().toUpperCase(), itsNameFld.getText().trim());
				if (error != null)
					JOptionPane.showMessageDialog(SNPAddDlg.this, error, getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		});
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				if (itsTable.getSelectedRow() >= 0)
					itsModel.removeRow(itsTable.getSelectedRow());
			}
		});
		itsOkBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				dispose();
			}
		});
		getContentPane().add(fields, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(itsTable), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(560, 300);
		setLocationRelativeTo(aParent);
	}

	/** Adds a row; returns the reason when the entry is refused, else null. */
	String addRow(String aPosition, String aMutant, String aName)
	{
		int start;
		try {
			// A non-numeric position is reported before the bases are checked.
			start = Integer.parseInt(aPosition);
		} catch (NumberFormatException e) {
			return "The position must be a number.";
		}
		if (aMutant.length() == 0 || !aMutant.matches("[ACGTN]+"))
			return "The mutant base(s) must be A, C, G, T or N.";
		// A run of n mutant bases covers n positions from start, e.g. position 2 with TT gives end
		// 3.
		int end = start + aMutant.length() - 1;
		// Both ends must fall within 1 and the sequence length; a null or empty sequence refuses
		// every position.
		if (start < 1 || itsSequence == null || end > itsSequence.length())
			return "The position must lie within the sequence (1-" + (itsSequence == null ? 0 : itsSequence.length()) + ").";
		// The wild bases are upper-cased so a lower-case sequence still compares with the
		// upper-case mutant; with sequence ACGTAC, position 2 and TT this gives CG, and the row
		// becomes 2, 3, CG/TT, Mutation 2, MNP.
		String wild = itsSequence.substring(start - 1, end).toUpperCase();
		if (wild.equals(aMutant))
			return "The mutant base(s) equal the sequence at that position.";
		itsModel.addRow(new Object[] {String.valueOf(start), String.valueOf(end), wild + "/" + aMutant,
			aName.length() == 0 ? "Mutation " + start : aName, aMutant.length() == 1 ? "Snp" : "MNP"});
		return null;
	}

	public JTable getSNPTable()
	{
		return itsTable;
	}

	/** Row of aModel holding these values, or -1. */
	public int isDuplicate(DefaultTableModel aModel, String aStart, String aEnd, String aBases, String aTag, String aType)
	{
		// The first five columns are compared as text through String.valueOf, so a null becomes
		// the text null; the first matching row is returned.
		String[] values = {aStart, aEnd, aBases, aTag, aType};
		for (int i = 0; i < aModel.getRowCount(); i++) {
			boolean same = true;
			for (int c = 0; c < values.length && same; c++)
				same = String.valueOf(aModel.getValueAt(i, c)).equals(String.valueOf(values[c]));
			if (same)
				return i;
		}
		return -1;
	}

	/** The rows as variants of the sequence, ready to be saved. */
	public List getSnpList()
	{
		List list = new ArrayList();
		for (int i = 0; i < itsModel.getRowCount(); i++) {
			SeqVariant variant = new SeqVariant();
			variant.setSeqNo(itsSeqInfo.getSeqNo());
			// Start and end are held in the rows as text and are parsed back here; the Name column
			// fills both the tag and the feature name.
			variant.setStart(Integer.parseInt(itsModel.getValueAt(i, 0).toString()));
			variant.setEnd(Integer.parseInt(itsModel.getValueAt(i, 1).toString()));
			variant.setBases(itsModel.getValueAt(i, 2).toString());
			variant.setTag(itsModel.getValueAt(i, 3).toString());
			variant.setFeatureName(itsModel.getValueAt(i, 3).toString());
			variant.setFeatureType(itsModel.getValueAt(i, 4).toString());
			list.add(variant);
		}
		return list;
	}

	/**
	 * Blocks until a button disposes the dialog, since it is modal.
	 */
	public int showDlg()
	{
		setVisible(true);
		return itsOption;
	}
}
