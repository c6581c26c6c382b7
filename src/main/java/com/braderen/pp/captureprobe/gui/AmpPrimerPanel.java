package com.braderen.pp.captureprobe.gui;

import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;

/**
 * Table of the primer pair (sense, antisense and product rows) that amplifies the shown capture
 * probe.
 */
public class AmpPrimerPanel extends ViewPanel {

	public AmpPrimerPanel(PDefaultTableModel aTableModel) {
		super(aTableModel);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		itsTable.setRowSelectionAllowed(false);
		itsTable.setFont(new Font("Courier", Font.PLAIN, 12));
		add(new JScrollPane(itsTable));
	}
}
