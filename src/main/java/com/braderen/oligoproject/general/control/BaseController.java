package com.braderen.oligoproject.general.control;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

/**
 * Base of the controllers behind a tab of the main frame: the frame and the model of the tab's
 * main (search status) table.
 */
public class BaseController
{
	public TopFrame topFrame;
	protected PDefaultTableModel mainTableModel;

	public BaseController(TopFrame aFrame)
	{
		topFrame = aFrame;
	}

	public PDefaultTableModel getSearchStatusModel()
	{
		return mainTableModel;
	}
}
