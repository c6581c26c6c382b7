package com.braderen.pp.captureprobe.gui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;

/**
 * Over the sequence of a tagged probe the cursor becomes a hand and the tag name is shown.
 */
public class CaptureProbeMouseMotionListener extends MouseMotionAdapter {
	private CaptureProbePanel itsPanel;

	public CaptureProbeMouseMotionListener(CaptureProbePanel aPanel) {
		itsPanel = aPanel;
	}

	public void mouseMoved(MouseEvent e) {
		JTable table = itsPanel.getTable();
		int row = table.rowAtPoint(e.getPoint());
		String tag = row < 0 || table.columnAtPoint(e.getPoint()) != 2 ? "" : itsPanel.getTagID(row);
		table.setCursor(Cursor.getPredefinedCursor(tag.length() > 0 ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		table.setToolTipText(tag.length() > 0 ? "Tag: " + tag : null);
	}
}
