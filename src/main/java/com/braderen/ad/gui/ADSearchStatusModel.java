package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

/**
 * The rows of the search status table (see ColumnIndexes). Models that show the same rows are
 * told of every change.
 */
class ADSearchStatusModel extends PDefaultTableModel
{
	/** Made with the first dependant: the model fires changes while it is being built. */
	private List<PDefaultTableModel> itsDependantModels;

	ADSearchStatusModel(Vector aData, Vector aColumnNames, TopFrame aFrame)
	{
		super(aData, aColumnNames);
	}

	/** aModel shows these rows too; a model showing this very one needs no telling. */
	void addDependantModel(PDefaultTableModel aModel)
	{
		if (aModel != this)
		{
			if (itsDependantModels == null)
			{
				itsDependantModels = new ArrayList<PDefaultTableModel>();
			}
			itsDependantModels.add(aModel);
		}
	}

	public void fireTableChanged(TableModelEvent anEvent)
	{
		super.fireTableChanged(anEvent);
		for (int i = 0; itsDependantModels != null && i < itsDependantModels.size(); i++)
		{
			itsDependantModels.get(i).fireTableDataChanged();
		}
	}
}
