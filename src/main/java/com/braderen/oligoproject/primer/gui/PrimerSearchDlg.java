/*
 * A modal dialog shows one text field per LABELS entry, each seeded from the PrimerParameters that
 * createParameters returns. On OK, readValues parses every field and the optional range, checks
 * the min/max pairs, and writes the values back into that same object. Only then is the option set
 * to 0 and the dialog hidden. showDlg blocks until the dialog closes, disposes it and returns the
 * option, after which callers read getParameters and the range lists. Subclasses hook in by
 * overriding createParameters and readValues and by adding panels to itsMainPanel.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The primer search parameters: what to search (the whole sequence, optionally within a range,
 * or around the selected mutations), whether to multiplex the found pairs, and the primer, pair
 * and product limits. showDlg() returns 0 on OK with valid values, 1 on cancel.
 */
public class PrimerSearchDlg extends JDialog {

	/**
	 * The index order is shared with values() and with the setters in readValues; for example,
	 * index 12 is the product minimum and is checked against index 1, the primer length maximum. A
	 * new label needs a matching entry in both places.
	 */
	static final String[] LABELS = {"Primer length min", "Primer length max", "Tm min [\u00b0C]", "Tm max [\u00b0C]", "GC % min",
			"GC % max", "GC clamp min", "GC clamp max", "Max run [bp]", "Hairpin \u0394G limit", "Self dimer \u0394G limit",
			"3' end \u0394G limit", "Product min [bp]", "Product max [bp]", "Max Tm difference", "Cross dimer \u0394G limit",
			"Alternates", "Multiplex \u0394G limit", "Max bases from mutation"};

	protected PrimerParameters itsParams;
	protected JPanel itsMainPanel = new JPanel();
	private JTextField[] itsFields = new JTextField[LABELS.length];
	private JRadioButton itsWholeBtn = new JRadioButton("Whole sequence", true);
	private JRadioButton itsMutantBtn = new JRadioButton("Flanking the selected mutations");
	private JTextField itsRangeFromFld = new JTextField(6);
	private JTextField itsRangeToFld = new JTextField(6);
	protected JCheckBox itsMuxBox = new JCheckBox("Multiplex the found pairs");
	private JCheckBox itsOverlapBox = new JCheckBox("Check for overlapping amplicons");
	private JCheckBox itsHomologyBox = new JCheckBox("Avoid cross-homologous regions");
	private List itsRangeStarts = new ArrayList();
	private List itsRangeEnds = new ArrayList();
	/**
	 * Starts at 1, so Cancel or closing the window reports cancel; only an OK whose values pass
	 * readValues sets 0.
	 */
	private int itsOption = 1;

	public PrimerSearchDlg(Frame aFrame, boolean aSetSearch, boolean aShowAdv, int aSeqCount, int aSearchedCount, String aSetName,
			String aHelpFile, String aAdvHelpFile) {
		super(aFrame, "Primer Search", true);
		// This runs before any subclass field initializers, so an override must not rely on
		// subclass fields.
		itsParams = createParameters();
		itsMainPanel.setLayout(new BoxLayout(itsMainPanel, BoxLayout.Y_AXIS));
		JPanel info = new JPanel(new GridLayout(0, 1));
		if (aSetSearch) {
			info.add(new JLabel("Multiplex set: " + aSetName));
		}
		if (aSeqCount > 0) {
			info.add(new JLabel(aSeqCount + " mutation(s) selected."));
		}
		if (aSearchedCount > 0) {
			info.add(new JLabel(aSearchedCount + " sequence(s) already searched: their results will be replaced."));
		}
		itsMainPanel.add(info);

		JPanel target = new JPanel(new GridLayout(0, 2));
		target.setBorder(BorderFactory.createTitledBorder("Search"));
		ButtonGroup group = new ButtonGroup();
		group.add(itsWholeBtn);
		group.add(itsMutantBtn);
		// Flanking mutations can be chosen only when aShowAdv is true; the whole sequence stays
		// the default.
		itsMutantBtn.setEnabled(aShowAdv);
		target.add(itsWholeBtn);
		target.add(itsMutantBtn);
		JPanel range = new JPanel();
		range.add(new JLabel("Range from"));
		range.add(itsRangeFromFld);
		range.add(new JLabel("to"));
		range.add(itsRangeToFld);
		target.add(range);
		target.add(itsHomologyBox);
		target.add(itsMuxBox);
		target.add(itsOverlapBox);
		// Preselected for set searches only; the evaluation subclass turns it on after
		// construction.
		itsMuxBox.setSelected(aSetSearch);
		itsMainPanel.add(target);

		JPanel limits = new JPanel(new GridLayout(0, 4, 4, 2));
		limits.setBorder(BorderFactory.createTitledBorder("Parameters"));
		float[] values = values(itsParams);
		for (int i = 0; i < LABELS.length; i++) {
			// Whole values print without a decimal point, so 18.0 shows as "18" while 0.5 stays
			// "0.5".
			itsFields[i] = new JTextField(values[i] == (int) values[i] ? String.valueOf((int) values[i]) : String.valueOf(values[i]), 6);
			limits.add(new JLabel(LABELS[i]));
			limits.add(itsFields[i]);
		}
		itsMainPanel.add(limits);

		JButton ok = new JButton("OK");
		// On a failed read the dialog stays open, so the user can correct the field named in the
		// message.
		ok.addActionListener(e -> {
			if (readValues()) {
				itsOption = 0;
				setVisible(false);
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> setVisible(false));
		JButton help = new JButton("Help");
		help.addActionListener(e -> new HelpDialog(aFrame, aHelpFile).showHelp());
		JPanel btns = new JPanel();
		btns.add(ok);
		btns.add(cancel);
		btns.add(help);
		getContentPane().add(itsMainPanel, BorderLayout.CENTER);
		getContentPane().add(btns, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(aFrame);
	}

	/** The parameters the dialog fills; the evaluation dialog uses its own kind. */
	protected PrimerParameters createParameters() {
		return new PrimerParameters();
	}

	/**
	 * Getters must follow the LABELS order; int getters widen to float here and are cast back in
	 * readValues.
	 */
	private static float[] values(PrimerParameters p) {
		return new float[] {p.getMinLength(), p.getMaxLength(), p.getMinTm(), p.getMaxTm(), p.getMinGc(), p.getMaxGc(), p.getMinGcClamp(),
				p.getMaxGcClamp(), p.getMaxRunLength(), p.getMaxHairpinDg(), p.getMaxDimerDg(), p.getMax3EndDg(),
				p.getMinProductLength(), p.getMaxProductLength(), p.getMaxTmDiff(), p.getMaxCrossDimerDg(),
				p.getAlternateOligoCount(), p.getMultiplexDGlimit(), p.getMaxAmpliconNUR()};
	}

	/** Reads the fields into the parameters; false (with a message) when a value is not valid. */
	protected boolean readValues() {
		float[] v = new float[LABELS.length];
		// Tracks which field is being parsed, so the error message can name it.
		int field = 0;
		try {
			for (field = 0; field < LABELS.length; field++) {
				v[field] = Float.parseFloat(itsFields[field].getText().trim());
			}
			// Set to -1 before the range is parsed, so a bad range value is reported as the search
			// range rather than as a parameter label.
			field = -1;
			itsRangeStarts.clear();
			itsRangeEnds.clear();
			// If only one range field is filled, parsing the empty one throws, so both must be
			// given or both left blank. The lists then hold one entry or none.
			if (itsRangeFromFld.getText().trim().length() > 0 || itsRangeToFld.getText().trim().length() > 0) {
				itsRangeStarts.add(Integer.valueOf(itsRangeFromFld.getText().trim()));
				itsRangeEnds.add(Integer.valueOf(itsRangeToFld.getText().trim()));
			}
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Please enter a number for " + (field < 0 ? "the search range" : LABELS[field]) + ".",
					getTitle(), JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		// For example, a primer maximum of 30 with a product minimum of 30 fails, as does a primer
		// length minimum below 5. No parameter is changed when any check fails.
		if (v[0] < 5 || v[0] > v[1] || v[2] > v[3] || v[4] > v[5] || v[6] > v[7] || v[12] > v[13] || v[1] >= v[12]) {
			JOptionPane.showMessageDialog(this, "Each minimum must not exceed its maximum, and primers must be shorter than the product.",
					getTitle(), JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		PrimerParameters p = itsParams;
		// The float is truncated, so an entry of 18.7 is stored as 18.
		p.setMinLength((int) v[0]);
		p.setMaxLength((int) v[1]);
		p.setMinTm(v[2]);
		p.setMaxTm(v[3]);
		p.setMinGc(v[4]);
		p.setMaxGc(v[5]);
		p.setMinGcClamp((int) v[6]);
		p.setMaxGcClamp((int) v[7]);
		p.setMaxRunLength((int) v[8]);
		p.setMaxHairpinDg(v[9]);
		p.setMaxDimerDg(v[10]);
		p.setMax3EndDg(v[11]);
		p.setMinProductLength((int) v[12]);
		p.setMaxProductLength((int) v[13]);
		p.setMaxTmDiff(v[14]);
		p.setMaxCrossDimerDg(v[15]);
		p.setAlternateOligoCount((int) v[16]);
		p.setMultiplexDGlimit(v[17]);
		p.setMaxAmpliconNUR((int) v[18]);
		// Sequence type 0 means flanking the selected mutations; 1 means the whole sequence.
		p.setSequenceType(itsMutantBtn.isSelected() ? 0 : 1);
		p.setMultiplexing(itsMuxBox.isSelected());
		p.setToCheckForOverlapping(itsOverlapBox.isSelected());
		p.setAvoidCHomology(itsHomologyBox.isSelected());
		return true;
	}

	public int showDlg() {
		// Because the dialog is modal, this call returns only after OK or Cancel hides it.
		setVisible(true);
		dispose();
		return itsOption;
	}

	public PrimerParameters getParameters() {
		return itsParams;
	}

	/** The search range's start (1-based) for all sequences; empty for whole sequences. */
	public List getRangeStartPosList() {
		// Returns the live list, which the next readValues clears and refills.
		return itsRangeStarts;
	}

	public List getRangeEndPosList() {
		return itsRangeEnds;
	}
}
