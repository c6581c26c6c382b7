package com.braderen.pp.multiplexing.gui;

import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

/**
 * The table of multiplex sets (Multiplexed tab): name, assay type, rating and sequence count are
 * shown; the set id, alternate id and assay type number ride along in cells 4, 5 and 7.
 */
public class MultiplexSearchStatusPanel extends SearchStatusPanel
{
	public MultiplexSearchStatusPanel(PDefaultTableModel aSetModel, PDefaultTableModel aModel, boolean aFlag, TopFrame aFrame)
	{
		super(aSetModel);
	}
}
