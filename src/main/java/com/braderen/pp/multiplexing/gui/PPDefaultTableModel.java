package com.braderen.pp.multiplexing.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Vector;

/**
 * Model of the multiplexed oligo table; its column vector holds the DisplayCell headers.
 */
public class PPDefaultTableModel extends PDefaultTableModel
{
	public PPDefaultTableModel()
	{
	}

	public PPDefaultTableModel(Vector aRows, Vector aColumns)
	{
		super(aRows, aColumns);
	}

	public void setColVector(Vector aColumns)
	{
		setColumnIdentifiers(aColumns);
	}
}
