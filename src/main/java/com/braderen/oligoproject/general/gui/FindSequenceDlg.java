package com.braderen.oligoproject.general.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Finds a sequence of the search status table by its accession or definition: the next row
 * after the selected one whose text contains the given text, case ignored.
 */
public class FindSequenceDlg extends PAbstractDlg
{
	private final String itsHelpIndex;
	private final JTextField itsFindFld = new JTextField(25);
	private int itsRowToFind = -1;

	public FindSequenceDlg(TopFrame aParent, String aHelpIndex)
	{
		super(aParent, "Find Sequence");
		itsHelpIndex = aHelpIndex;
		initializeComponents();
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fields.add(new JLabel("Accession or definition:"));
		fields.add(itsFindFld);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(itsOkBtn);
		buttons.add(itsCancelBtn);
		buttons.add(itsHelpBtn);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
		pack();
	}

	protected void actions(ActionEvent anEvent)
	{
		if (anEvent.getSource() == itsHelpBtn)
		{
			new com.braderen.toolkit300.help.HelpDialog(itsParentFrame, itsHelpIndex + ".htm").showHelp();
			return;
		}
		itsRowToFind = findRow(itsParentFrame.getSearchStatusTable(), itsFindFld.getText());
		if (itsRowToFind == -1)
		{
			JOptionPane.showMessageDialog(this, "No sequence matches \"" + itsFindFld.getText().trim() + "\".");
			return;
		}
		super.actions(anEvent);
	}

	/** The row after the selected one, going round, whose accession or definition holds aText. */
	static int findRow(JTable aTable, String aText)
	{
		String text = aText.trim().toLowerCase();
		int rows = aTable.getModel().getRowCount();
		if (text.length() == 0)
		{
			return -1;
		}
		for (int i = 1; i <= rows; i++)
		{
			int row = (Math.max(aTable.getSelectedRow(), -1) + i) % rows;
			for (int column : new int[] { ColumnIndexes.ACC_NO_COL, 8 })
			{
				Object value = aTable.getModel().getValueAt(row, column);
				if (value != null && value.toString().toLowerCase().contains(text))
				{
					return row;
				}
			}
		}
		return -1;
	}

	/** The found row of the search status table, -1 when none was found. */
	public int getRowToFind()
	{
		return itsRowToFind;
	}
}
