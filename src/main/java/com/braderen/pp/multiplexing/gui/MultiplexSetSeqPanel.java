package com.braderen.pp.multiplexing.gui;

import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The sequences of the selected multiplex set with their search statuses, under the frame's
 * column names.
 */
public class MultiplexSetSeqPanel extends ViewPanel
{
	public MultiplexSetSeqPanel(PDefaultTableModel aModel, Vector aColumnNames)
	{
		super(aModel);
		if (aColumnNames != null)
			aModel.setColumnIdentifiers(aColumnNames);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setLayout(new BorderLayout());
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		initTableHeaderRenderer();
	}
}
