package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The mutations of one sequence beside the sequence view. A row holds 0 the mutation,
 * 1 its position, 2 the primer and 3 the probe status, 4 the sequence number and 5 the feature
 * number; choosing a row shows the results of that feature.
 */
public class MutantSeqSearchStatusPanel extends JPanel
{
	private static final int SEQ_NO_COL = 4, FEATURE_NO_COL = 5;

	JTable itsTable;
	TopFrame itsTopFrame;
	private final PDefaultTableModel itsModel;

	/** The first mutation is chosen at the start. */
	public MutantSeqSearchStatusPanel(PDefaultTableModel aModel, Vector aColumnNames, String anAccession, TopFrame aFrame)
	{
		super(new BorderLayout());
		itsModel = aModel;
		itsTopFrame = aFrame;
		itsTable = new JTable(aModel);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTable.getTableHeader().setReorderingAllowed(false);
		if (aModel.getRowCount() > 0)
		{
			itsTable.setRowSelectionInterval(0, 0);
		}
		itsTable.getSelectionModel().addListSelectionListener(new FeatureSelectionListener(this));
		itsTable.addMouseMotionListener(new CellToolTipMotionListener(this));
		itsTable.getTableHeader().addMouseMotionListener(new HeaderToolTipMotionListener(this));
		JLabel title = new JLabel(anAccession);
		title.addMouseMotionListener(new SecondaryHeaderToolTipMotionListener(this));
		add(title, BorderLayout.NORTH);
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
	}

	public JTable getTable()
	{
		return itsTable;
	}

	public PDefaultTableModel getModel()
	{
		return itsModel;
	}

	/** The feature number of the chosen mutation, -1 when none is chosen. */
	public int getSelectedFeatureNo()
	{
		int row = itsTable.getSelectedRow();
		return row == -1 ? -1 : ((Integer) itsModel.getValueAt(row, FEATURE_NO_COL)).intValue();
	}

	public void selectRowWithSeqNoAndFeatureNo(int aSeqNo, int aFeatureNo)
	{
		for (int row = 0; row < itsModel.getRowCount(); row++)
		{
			if (Integer.valueOf(aSeqNo).equals(itsModel.getValueAt(row, SEQ_NO_COL))
					&& Integer.valueOf(aFeatureNo).equals(itsModel.getValueAt(row, FEATURE_NO_COL)))
			{
				itsTable.setRowSelectionInterval(row, row);
				return;
			}
		}
	}

	/** The text of the cell, shown as its tool tip. */
	public String getRowTooltip(int aRow, int aColumn)
	{
		Object value = aRow < 0 || aColumn < 0 ? null : itsModel.getValueAt(aRow, aColumn);
		return value == null || value.toString().trim().length() == 0 ? null : value.toString();
	}

	/** The title of the column under the mouse becomes the header's tool tip. */
	public void setHeaderToolTips(MouseEvent anEvent)
	{
		int column = itsTable.columnAtPoint(anEvent.getPoint());
		((javax.swing.JComponent) anEvent.getSource()).setToolTipText(column < 0 ? null : itsTable.getColumnName(column));
	}

	public void clearView()
	{
		itsModel.setModel(new Vector());
	}
}
