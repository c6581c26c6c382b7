/*
 * A modal dialog that shows the given table model with single-row selection and returns the user's
 * choice. The constructor preselects aSelectedRow only when it is a valid row index. OK sets the
 * option to 0 and hides the dialog only while a row is selected. Cancel hides it with the option
 * left at 1. showDialog() blocks until one of those buttons hides the dialog, then disposes it,
 * after which getSelectedRow() and getRatingLvl() read the chosen row.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Lists the alternate oligos of a sequence, one per row with its rating in column 1, so the user
 * can pick the one to use. showDialog() returns 0 when a row was chosen with OK, 1 otherwise.
 */
public class AlternateOligoDlg extends JDialog {

	private JTable itsTable;
	/**
	 * Stays 1 on Cancel or when the window is closed; only OK with a selected row sets it to 0.
	 */
	private int itsOption = 1;

	public AlternateOligoDlg(Frame aFrame, String aTitle, TableModel aModel, Object aManager, String aHelpFile, String aHelpIntr,
			boolean aShowHelp, int aSelectedRow) {
		super(aFrame, aTitle, true);
		itsTable = new JTable(aModel);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// An out-of-range index such as -1 leaves the table unselected, so OK has no effect until
		// the user picks a row.
		if (aSelectedRow >= 0 && aSelectedRow < aModel.getRowCount()) {
			itsTable.setRowSelectionInterval(aSelectedRow, aSelectedRow);
		}
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			if (itsTable.getSelectedRow() >= 0) {
				itsOption = 0;
				setVisible(false);
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> setVisible(false));
		JPanel btns = new JPanel();
		btns.add(ok);
		btns.add(cancel);
		if (aShowHelp) {
			JButton help = new JButton("Help");
			help.addActionListener(e -> new HelpDialog(aFrame, aHelpFile + ".htm").showHelp());
			btns.add(help);
		}
		getContentPane().add(new JScrollPane(itsTable), BorderLayout.CENTER);
		getContentPane().add(btns, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		setSize(760, 320);
		setLocationRelativeTo(aFrame);
	}

	public JTable getTable() {
		return itsTable;
	}

	public int showDialog() {
		// The dialog is modal, so this call blocks until OK, Cancel or the window close hides it.
		setVisible(true);
		dispose();
		return itsOption;
	}

	public int getSelectedRow() {
		return itsTable.getSelectedRow();
	}

	/** The rating (column 1) of the chosen row. */
	public float getRatingLvl() {
		// Needs a selected row, so call it only after showDialog() returned 0.
		Object rating = itsTable.getModel().getValueAt(getSelectedRow(), 1);
		// A Number cell is converted directly; any other value is trimmed and parsed, so the text
		// " 87.5 " gives 87.5f.
		return rating instanceof Number ? ((Number) rating).floatValue() : Float.parseFloat(rating.toString().trim());
	}
}
