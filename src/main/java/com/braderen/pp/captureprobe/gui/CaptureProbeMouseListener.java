package com.braderen.pp.captureprobe.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A click on the sequence of a tagged probe shows the secondary structure of the tagged probe.
 */
public class CaptureProbeMouseListener extends MouseAdapter {
	private CaptureProbePanel itsPanel;

	public CaptureProbeMouseListener(CaptureProbePanel aPanel) {
		itsPanel = aPanel;
	}

	public void mouseClicked(MouseEvent e) {
		JTable table = itsPanel.getTable();
		int row = table.rowAtPoint(e.getPoint());
		if (!SwingUtilities.isLeftMouseButton(e) || row < 0 || table.columnAtPoint(e.getPoint()) != 2
				|| itsPanel.getTagID(row).length() == 0)
			return;
		// The probe kind (0 capture, 1 wild, 2 mutant) of row field 16 picks the structure view.
		int kind = ((Integer) itsPanel.getModel().getDataVector().get(row).get(16)).intValue();
		itsPanel.viewSecStructWithTag(row, new int[] {kind, 0});
	}
}
