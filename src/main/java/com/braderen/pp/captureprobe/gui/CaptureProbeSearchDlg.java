/*
 * Builds a modal form whose fields start from the defaults of a fresh
 * CaptureProbeSearchParameters, and later writes the fields back into that object. OK first checks
 * the multiplex set name and then calls accept, which subclasses override to add work and can veto
 * by returning false; only a true result sets itsOption to 0 and disposes the dialog. accept
 * writes the primer settings and calls fill for the probe settings, so a subclass can reuse fill
 * on another parameter object. The public constructor adds an info line and packs; the protected
 * one leaves packing and placing to its caller.
 */
package com.braderen.pp.captureprobe.gui;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.pp.captureprobe.data.CaptureProbeParameters;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.pp.captureprobe.data.PPPrimerParameters;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Capture probe search settings: probe kind, lengths, Tm, strands, amplification primers and
 * multiplexing. A search from a multiplex set always multiplexes into that set.
 */
public class CaptureProbeSearchDlg extends JDialog implements ActionListener {
	protected TopFrame itsFrame;
	protected CaptureProbeSearchParameters itsParameters = new CaptureProbeSearchParameters();
	protected int itsOption = 1;
	private String itsHelpFile;
	private JRadioButton itsMutationBtn = new JRadioButton("Mutation specific (wild and mutant probes)");
	private JRadioButton itsSequenceBtn = new JRadioButton("Whole sequence", true);
	private JSpinner itsMinLength = new JSpinner();
	private JSpinner itsMaxLength = new JSpinner();
	private JSpinner itsMinTm = new JSpinner();
	private JSpinner itsMaxTm = new JSpinner();
	private JSpinner itsMaxFromCenter = new JSpinner();
	private JSpinner itsMaxLengthUR = new JSpinner();
	private JCheckBox itsSenseChk = new JCheckBox("Sense", true);
	private JCheckBox itsAntisenseChk = new JCheckBox("Antisense");
	private JCheckBox itsAvoidChk = new JCheckBox("Avoid cross-homologous regions");
	private JSpinner itsAlternates = new JSpinner();
	private JCheckBox itsPrimerChk = new JCheckBox("Design amplification primers");
	private JSpinner itsMinProduct = new JSpinner();
	private JSpinner itsMaxProduct = new JSpinner();
	private JSpinner itsMaxAmpliconNUR = new JSpinner();
	protected JCheckBox itsMultiplexChk = new JCheckBox("Multiplex");
	private JTextField itsSetName = new JTextField(15);
	private JSpinner itsDGLimit = new JSpinner();
	private JCheckBox itsOverlapChk = new JCheckBox("Check for overlapping oligos");
	private JButton itsOkBtn = new JButton("OK");
	private JButton itsHelpBtn = new JButton("Help");

	/**
	 * Example: aSeqCount 5 and aSearchedCount 2 read '5 sequence(s) selected, 2 already searched:
	 * their results are replaced'; with 0 searched, only the first part shows.
	 */
	public CaptureProbeSearchDlg(TopFrame aFrame, boolean aSetTab, boolean aMutantSelected, int aSeqCount,
			int aSearchedCount, String aSetName, String aHelpFile) {
		this(aFrame, "Capture Probe Search", aSetTab, aMutantSelected, aSetName, aHelpFile);
		String info = aSeqCount + " sequence(s) selected";
		if (aSearchedCount > 0)
			info += ", " + aSearchedCount + " already searched: their results are replaced";
		getContentPane().add(new JLabel(info), BorderLayout.NORTH);
		pack();
		setLocationRelativeTo(aFrame);
	}

	/**
	 * Lays out the form and the buttons but does not pack or place the dialog, so each caller must
	 * do that after adding its own parts.
	 */
	protected CaptureProbeSearchDlg(TopFrame aFrame, String aTitle, boolean aSetTab, boolean aMutantSelected,
			String aSetName, String aHelpFile) {
		super(aFrame, aTitle, true);
		itsFrame = aFrame;
		itsHelpFile = aHelpFile;
		CaptureProbeParameters probe = itsParameters.getCaptureProbeParameters();
		PPPrimerParameters primer = itsParameters.getPPPrimerParamters();
		ButtonGroup group = new ButtonGroup();
		group.add(itsMutationBtn);
		group.add(itsSequenceBtn);
		// The mutation choice is offered and preselected only when a mutant is selected; otherwise
		// whole sequence stays chosen.
		itsMutationBtn.setEnabled(aMutantSelected);
		itsMutationBtn.setSelected(aMutantSelected);
		itsMinLength.setValue(probe.getMinLength());
		itsMaxLength.setValue(probe.getMaxLength());
		// Tm limits are rounded to whole degrees for the spinners, so accept writes whole values
		// back.
		itsMinTm.setValue(Math.round(probe.getMinTm()));
		itsMaxTm.setValue(Math.round(probe.getMaxTm()));
		itsMaxFromCenter.setValue(probe.getMaxBasesFromCenter());
		itsMaxLengthUR.setValue(probe.getMaxLengthUR());
		itsAlternates.setValue(probe.getAlternateOligoCount());
		itsMinProduct.setValue(primer.getMinProductLength());
		itsMaxProduct.setValue(primer.getMaxProductLength());
		itsMaxAmpliconNUR.setValue(primer.getMaxAmpliconNUR());
		itsDGLimit.setValue(probe.getMultiplexDGlimit());
		itsSetName.setText(aSetName);
		itsMultiplexChk.setSelected(aSetTab);
		itsMultiplexChk.setEnabled(!aSetTab);
		// Two columns with no row limit: each addRow call fills one label and one field, so the
		// order of the calls below is the display order, and an empty label continues the group
		// above it.
		JPanel form = new JPanel(new GridLayout(0, 2, 6, 2));
		form.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		addRow(form, "Probes", itsMutationBtn);
		addRow(form, "", itsSequenceBtn);
		addRow(form, "Shortest probe (bases)", itsMinLength);
		addRow(form, "Longest probe (bases)", itsMaxLength);
		addRow(form, "Lowest Tm (C)", itsMinTm);
		addRow(form, "Highest Tm (C)", itsMaxTm);
		addRow(form, "Most bases from mutation to probe centre", itsMaxFromCenter);
		addRow(form, "Bases read on each side of a mutation", itsMaxLengthUR);
		addRow(form, "Strands", itsSenseChk);
		addRow(form, "", itsAntisenseChk);
		addRow(form, "", itsAvoidChk);
		addRow(form, "Alternate probes kept", itsAlternates);
		addRow(form, "", itsPrimerChk);
		addRow(form, "Shortest product (bp)", itsMinProduct);
		addRow(form, "Longest product (bp)", itsMaxProduct);
		addRow(form, "Primer bases on each side of a mutation", itsMaxAmpliconNUR);
		addRow(form, "", itsMultiplexChk);
		addRow(form, "Multiplex set name", itsSetName);
		addRow(form, "Most negative cross dimer dG (-kcal/mol)", itsDGLimit);
		addRow(form, "", itsOverlapChk);
		JButton cancelBtn = new JButton("Cancel");
		JPanel buttons = new JPanel();
		buttons.add(itsOkBtn);
		buttons.add(cancelBtn);
		buttons.add(itsHelpBtn);
		itsOkBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		itsHelpBtn.addActionListener(this);
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	private static void addRow(JPanel aForm, String aLabel, JComponent aField) {
		aForm.add(new JLabel(aLabel));
		aForm.add(aField);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == itsHelpBtn) {
			new HelpDialog(itsFrame, itsHelpFile).showHelp();
		} else if (e.getSource() != itsOkBtn) {
			dispose();
		} else if (itsMultiplexChk.isSelected() && itsSetName.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(this, "Please enter a name for the multiplex set.");
		} else if (accept()) {
			itsOption = 0;
			dispose();
		}
	}

	/** Fills the parameters from the fields; false keeps the dialog open. */
	protected boolean accept() {
		fill(itsParameters.getCaptureProbeParameters());
		PPPrimerParameters primer = itsParameters.getPPPrimerParamters();
		primer.setMinProductLength(intValue(itsMinProduct));
		primer.setMaxProductLength(intValue(itsMaxProduct));
		primer.setMaxAmpliconNUR(intValue(itsMaxAmpliconNUR));
		// 0 means mutation specific and 1 whole sequence, the same coding that fill uses for the
		// probe parameters.
		primer.setSequenceType(itsMutationBtn.isSelected() ? 0 : 1);
		primer.setAvoidCHomology(itsAvoidChk.isSelected());
		itsParameters.setPrimerAmplificationChecked(itsPrimerChk.isSelected());
		// Overlap checking is set only while multiplexing, whatever the overlap box shows.
		itsParameters.setToCheckForOverlapping(itsMultiplexChk.isSelected() && itsOverlapChk.isSelected());
		return true;
	}

	/** Copies the probe fields into aParams. */
	protected void fill(CaptureProbeParameters aParams) {
		aParams.setSequenceType(itsMutationBtn.isSelected() ? 0 : 1);
		aParams.setMinLength(intValue(itsMinLength));
		aParams.setMaxLength(intValue(itsMaxLength));
		aParams.setMinTm(intValue(itsMinTm));
		aParams.setMaxTm(intValue(itsMaxTm));
		aParams.setMaxBasesFromCenter(intValue(itsMaxFromCenter));
		aParams.setMaxLengthUR(intValue(itsMaxLengthUR));
		// At least one strand is always output: with both boxes cleared, sense is switched on, and
		// with only antisense checked, sense is off.
		aParams.setOutputSenseProbe(itsSenseChk.isSelected() || !itsAntisenseChk.isSelected());
		aParams.setOutputAntiSenseProbe(itsAntisenseChk.isSelected());
		aParams.setAvoidCHomology(itsAvoidChk.isSelected());
		aParams.setAlternateOligoCount(intValue(itsAlternates));
		aParams.setMultiplex(itsMultiplexChk.isSelected());
		// The name is trimmed, matching the blank check in actionPerformed.
		aParams.setMultiplexSetName(itsSetName.getText().trim());
		aParams.setMultiplexDGlimit(intValue(itsDGLimit));
	}

	private static int intValue(JSpinner aSpinner) {
		// Reads the value through Number, so Integer and Long spinner values both work; any
		// fraction is cut off, so 62.7 gives 62.
		return ((Number) aSpinner.getValue()).intValue();
	}

	/** 0 when OK was pressed. */
	public int showDlg() {
		// The dialog is modal, so this returns only after the dialog is disposed or hidden.
		setVisible(true);
		return itsOption;
	}

	public CaptureProbeSearchParameters getParameters() {
		return itsParameters;
	}
}
