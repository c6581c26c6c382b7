/*
 * Collects dimers one at a time through addRow into a read-only, sortable table, and keeps each
 * alignment in a list that runs parallel to the table's model rows. Selecting a row shows that
 * row's alignment in a monospaced text area below the table. showDlg adds a "no dimers" line when
 * the table is empty, then blocks until the modal dialog is closed.
 */
package com.braderen.pp.multiplexing.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the dimers found between the oligos of a multiplex (one row per oligo pair with a dG below
 * 0) and shows the alignment of the selected pair.
 */
public class MultiplexResultDlg extends JDialog
{
	private DefaultTableModel itsModel;
	private JTable itsTable;
	private JTextArea itsAlignmentArea = new JTextArea(6, 60);
	/**
	 * Entry i belongs to model row i, because addRow appends to the table model and to this list
	 * in the same call; a sorted view row must be mapped back to its model row before it can index
	 * here.
	 */
	private List itsAlignments = new ArrayList();

	public MultiplexResultDlg(Frame aParent, int aType, String aHelpFile, String aTitle)
	{
		super(aParent, aTitle, true);
		// Reporting Float for column 6 makes the row sorter compare dG values as numbers, so an
		// ascending sort puts -10.0 before -2.5; every other column sorts as text.
		itsModel = new DefaultTableModel(new Object[] {"Sequence 1", "Oligo 1", "Bases 1", "Sequence 2", "Oligo 2", "Bases 2", "dG (kcal/mol)"}, 0) {
			public boolean isCellEditable(int aRow, int aColumn)
			{
				return false;
			}

			public Class getColumnClass(int aColumn)
			{
				return aColumn == 6 ? Float.class : String.class;
			}
		};
		itsTable = new JTable(itsModel);
		itsTable.setAutoCreateRowSorter(true);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent aEvent)
			{
				int row = itsTable.getSelectedRow();
				// convertRowIndexToModel is needed because the table can be sorted: after a sort,
				// view row 0 may be model row 3, and indexing with the view row would show another
				// pair's alignment. The selected row is below 0 when the selection is cleared,
				// which empties the area.
				itsAlignmentArea.setText(row < 0 ? "" : String.valueOf(itsAlignments.get(itsTable.convertRowIndexToModel(row))));
			}
		});
		itsAlignmentArea.setEditable(false);
		// A fixed-width font keeps the bases of the two aligned strands in matching columns.
		itsAlignmentArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(close);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(itsTable), new JScrollPane(itsAlignmentArea));
		split.setResizeWeight(0.7);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(800, 450);
		setLocationRelativeTo(aParent);
	}

	/** One dimer between two oligos (bases 5'-3'; the sense flags name the strands). */
	public void addRow(String aName1, String aName2, String aKind1, String aKind2, String aBases1, String aBases2, boolean aSense1, boolean aSense2, float aDg, Object aAlignment)
	{
		// kind(aKind, aSense) adds the strand to the kind, so kind("Primer", false) gives "Primer
		// (antisense)".
		itsModel.addRow(new Object[] {aName1, kind(aKind1, aSense1), aBases1, aName2, kind(aKind2, aSense2), aBases2, new Float(aDg)});
		itsAlignments.add(aAlignment == null ? "" : aAlignment);
	}

	private static String kind(String aKind, boolean aSense)
	{
		return aKind + (aSense ? " (sense)" : " (antisense)");
	}

	/** Modal; with no dimer, a line says so. Returns 0 when closed. */
	public int showDlg()
	{
		// The row count is checked once, when the dialog opens.
		if (itsModel.getRowCount() == 0)
			getContentPane().add(new JLabel("  No dimers found between the oligos of the set."), BorderLayout.NORTH);
		setVisible(true);
		// Because the dialog is modal, setVisible returns only after the dialog is closed, and 0
		// is returned in every case.
		return 0;
	}
}
