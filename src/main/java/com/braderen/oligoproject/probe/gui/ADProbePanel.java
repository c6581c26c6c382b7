package com.braderen.oligoproject.probe.gui;

import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/**
 * The probe result tab: the probes of the shown sequence, one per row.
 */
public class ADProbePanel extends ViewPanel {

	public ADProbePanel(PDefaultTableModel aModel) {
		super(aModel);
		setLayout(new BorderLayout());
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
	}
}
