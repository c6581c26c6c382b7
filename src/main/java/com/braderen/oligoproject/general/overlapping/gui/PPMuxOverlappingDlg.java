/*
 * Builds a modal dialog with one tab for each entry of aResults, where each entry is a list of
 * overlap rows. Rows are shown in a read-only six-column table, or a label replaces the table when
 * the list is empty. The set at the same index of aSets names the tab. The Close button disposes
 * the dialog, which ends the wait of showDlg.
 */
package com.braderen.oligoproject.general.overlapping.gui;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the overlapping amplicons of a multiplex set, one tab per alternate (OverlapData rows).
 */
public class PPMuxOverlappingDlg extends JDialog
{
	private static final String[] COLUMNS = {"Sequence", "Feature 1", "Product 1", "Feature 2", "Product 2", "Overlap (bp)"};

	public PPMuxOverlappingDlg(TopFrame aFrame, List aResults, List aSets, int aType)
	{
		super(aFrame, "Overlapping Details", true);
		JTabbedPane tabs = new JTabbedPane();
		// aSets is read at the same index i, so it needs at least as many entries as aResults.
		for (int i = 0; i < aResults.size(); i++) {
			List rows = (List) aResults.get(i);
			JPanel panel = new JPanel(new BorderLayout());
			if (rows.isEmpty())
				panel.add(new JLabel("  No amplicons of this set overlap."), BorderLayout.NORTH);
			else {
				Vector columns = new Vector();
				for (int c = 0; c < COLUMNS.length; c++)
					columns.add(COLUMNS[c]);
				// DefaultTableModel takes each row as a Vector of cells in COLUMNS order, the form
				// OverlapData builds; new Vector(rows) gives the model its own outer list.
				JTable table = new JTable(new DefaultTableModel(new Vector(rows), columns) {
					// Every cell is read-only, so the table only displays the overlaps.
					public boolean isCellEditable(int aRow, int aColumn)
					{
						return false;
					}
				});
				panel.add(new JScrollPane(table), BorderLayout.CENTER);
			}
			MultiplexSet set = (MultiplexSet) aSets.get(i);
			// A null set or a set with no results keeps the plain title "Set".
			String title = "Set";
			if (set != null && !set.getResults().isEmpty())
				title = "Set No " + ((MultiplexResult) set.getResults().get(0)).getId();
			tabs.addTab(title, panel);
		}
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(close);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(700, 320);
		setLocationRelativeTo(aFrame);
	}

	/**
	 * The dialog is modal (true in the super call), so this call blocks until Close disposes it.
	 */
	public void showDlg()
	{
		setVisible(true);
	}
}
