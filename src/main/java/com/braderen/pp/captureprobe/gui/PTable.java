package com.braderen.pp.captureprobe.gui;

import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table whose cells a capture probe panel draws (drawCell); other panels draw the default way.
 */
public class PTable extends JTable {
	private ViewPanel itsViewPanel;

	public PTable(ViewPanel aViewPanel, PDefaultTableModel aModel) {
		super(aModel);
		itsViewPanel = aViewPanel;
	}

	public TableCellRenderer getCellRenderer(int aRow, int aColumn) {
		if (itsViewPanel instanceof CaptureProbePanel)
			return ((CaptureProbePanel) itsViewPanel).drawCell(aRow, aColumn);
		return super.getCellRenderer(aRow, aColumn);
	}
}
