package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;

/**
 * The search status table: accession, primer, probe, BLAST and SNP status of each sequence.
 */
class ADSearchStatusPanel extends SearchStatusPanel
{
	/** aSequenceList and aFlag are not needed by this table. */
	ADSearchStatusPanel(PDefaultTableModel aModel, Object aSequenceList, boolean aFlag, TopFrame aFrame)
	{
		super(aModel);
		itsTable.setDefaultRenderer(Object.class, new ADMSeqCellRenderer());
	}
}
