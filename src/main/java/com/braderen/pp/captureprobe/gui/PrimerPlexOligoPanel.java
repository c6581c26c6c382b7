package com.braderen.pp.captureprobe.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * The probe tab: the status line, the accession number, the mutant bases and position of the
 * shown mutant, the alternate probe button, the capture probe table and below it the table of
 * its amplification primers.
 */
public class PrimerPlexOligoPanel extends JPanel {
	private CaptureProbePanel itsProbePanel;
	private JLabel itsStatusLbl = new JLabel(" ");
	private JLabel itsAccessionLbl = new JLabel(" ");
	private JTextField itsMutantBasesTxtFld = new JTextField(8);
	private JTextField itsMutantPosTxtFld = new JTextField(6);
	private JButton itsAltProbeBtn = new JButton();

	/** aShowMutant shows the mutant bases and position fields. */
	public PrimerPlexOligoPanel(AmpPrimerPanel anAmpPrimerPanel, CaptureProbePanel aProbePanel, boolean aShowMutant) {
		super(new BorderLayout());
		itsProbePanel = aProbePanel;
		itsMutantBasesTxtFld.setEditable(false);
		itsMutantPosTxtFld.setEditable(false);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(itsAccessionLbl);
		if (aShowMutant) {
			top.add(new JLabel("Mutant bases:"));
			top.add(itsMutantBasesTxtFld);
			top.add(new JLabel("Position:"));
			top.add(itsMutantPosTxtFld);
		}
		top.add(itsAltProbeBtn);
		aProbePanel.setBorder(BorderFactory.createTitledBorder("Capture probes"));
		anAmpPrimerPanel.setBorder(BorderFactory.createTitledBorder("Amplification primers"));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, aProbePanel, anAmpPrimerPanel);
		split.setResizeWeight(0.5);
		add(top, BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
		add(itsStatusLbl, BorderLayout.SOUTH);
	}

	public CaptureProbePanel getProbePanel() { return itsProbePanel; }
	public JButton getAltProbeBtn() { return itsAltProbeBtn; }
	public void setAccessionNumber(String anAccession) { itsAccessionLbl.setText(anAccession); }
	public void setMutantBasesTxtFldStr(String aBases) { itsMutantBasesTxtFld.setText(aBases); }
	public void setMutantPosTxtFldStr(String aPosition) { itsMutantPosTxtFld.setText(aPosition); }
	public void setStatus(String aStatus) { itsStatusLbl.setText(aStatus); }
}
