package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The primer result tab: the best pair's table, the message of a failed search, and the buttons
 * for the alternate pairs and the secondary structures. The table's popup holds the copy-sense
 * and copy-antisense items (first and second), whose actions the frame sets.
 */
public class PrimerPanel extends ViewPanel {

	protected JButton itsAlternateBtn = new JButton();
	protected JButton itsSecStructBtn = new JButton();
	protected JLabel itsErrorLbl = new JLabel(" ");
	protected JPanel itsNorthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	public PrimerPanel(PDefaultTableModel aModel) {
		super(aModel);
		setLayout(new BorderLayout());
		itsErrorLbl.setForeground(Color.RED);
		itsNorthPanel.add(itsErrorLbl);
		JPanel btns = new JPanel(new FlowLayout(FlowLayout.LEFT));
		btns.add(itsAlternateBtn);
		btns.add(itsSecStructBtn);
		add(itsNorthPanel, BorderLayout.NORTH);
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		add(btns, BorderLayout.SOUTH);
		addProbePopupMenu();
		itsPopupMenu.add(new JMenuItem());
		itsPopupMenu.add(new JMenuItem());
	}

	public JButton getAlternateBtn() {
		return itsAlternateBtn;
	}

	public JButton getSecStructBtn() {
		return itsSecStructBtn;
	}

	public JPopupMenu getPopupenu() {
		return itsPopupMenu;
	}

	/** The message of a search without result; blank clears it. */
	public void setError(String aError) {
		itsErrorLbl.setText(aError == null || aError.length() == 0 ? " " : aError);
	}
}
