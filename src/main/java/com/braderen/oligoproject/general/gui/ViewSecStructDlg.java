/*
 * Builds a modal report of the secondary structures of the one or two oligos in a SecStructInput.
 * For each non-blank oligo it shows a hairpin and a self dimer. When both oligos are present it
 * also shows their cross dimer. Every ΔG comes from one OligoAligner set up with the input's
 * reaction conditions, and each alignment drawing is read back from it right after the matching
 * calculation. The text is built once, in the constructor, and shown read-only in a monospaced
 * area.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.data.SecStructInput;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The secondary structures of one or two oligos: the most stable hairpin and self dimer of each
 * and, for two, their cross dimer, each with its ΔG and a drawing. Mode 1 shows a primer pair
 * (sense, antisense); other modes show the probe and its partner oligo.
 */
public class ViewSecStructDlg extends JDialog {

	/**
	 * Read when Help is clicked, so a bookmark added after construction still takes effect.
	 */
	private String itsHelpFile;
	private JTextArea itsText = new JTextArea(24, 70);

	public ViewSecStructDlg(Frame aFrame, SecStructInput aInput, int[] aTypes, int aMode, String aHelpFile, String aTitle) {
		this(aFrame, aInput, aTypes, aMode, null, aHelpFile, aTitle, false);
	}

	public ViewSecStructDlg(Frame aFrame, SecStructInput aInput, int[] aTypes, int aMode, String aHelpFile, String aTitle,
			boolean aPaired) {
		this(aFrame, aInput, aTypes, aMode, null, aHelpFile, aTitle, aPaired);
	}

	/** aPaired: the second oligo is a probe paired with the first, not a primer. */
	public ViewSecStructDlg(Frame aFrame, SecStructInput aInput, int[] aTypes, int aMode, List aOligos, String aHelpFile,
			String aTitle, boolean aPaired) {
		super(aFrame, aTitle, true);
		itsHelpFile = aHelpFile;
		// Mode 1 labels the two oligos as a primer pair. Any other mode calls the first "Probe"
		// and the second "Paired probe" or "Primer", depending on aPaired.
		String[] names = aMode == 1 ? new String[] {"Sense primer", "Antisense primer"}
				: new String[] {"Probe", aPaired ? "Paired probe" : "Primer"};
		String[] oligos = {aInput.getFirstOligo(), aInput.getSecondOligo()};
		OligoAligner aligner = new OligoAligner(aInput.getReactionConditions());
		StringBuilder text = new StringBuilder(aInput.getName()).append("\n\n");
		for (int i = 0; i < 2; i++) {
			// A null or all-blank oligo is skipped, so only the other one is reported.
			if (oligos[i] == null || oligos[i].trim().length() == 0) {
				continue;
			}
			// Oligos are trimmed and upper-cased before the calculations. For example, " acgt "
			// becomes "ACGT".
			String oligo = oligos[i].trim().toUpperCase();
			text.append(names[i]).append(": 5'-").append(oligo).append("-3'\n\n");
			structure(text, "Hairpin", aligner.calcHairpinDg(oligo, true), aligner);
			String[] self = {oligo};
			structure(text, "Self dimer", aligner.calcDimerDg(0, 0, self, 0, oligo.length(), 0, oligo.length(), true), aligner);
		}
		// The cross dimer needs both oligos non-blank; the first is passed at index 0 and the
		// second at index 1.
		if (oligos[0] != null && oligos[1] != null && oligos[0].trim().length() > 0 && oligos[1].trim().length() > 0) {
			String[] both = {oligos[0].trim().toUpperCase(), oligos[1].trim().toUpperCase()};
			structure(text, "Cross dimer", aligner.calcDimerDg(0, 1, both, 0, both[0].length(), 0, both[1].length(), true), aligner);
		}
		itsText.setText(text.toString());
		itsText.setEditable(false);
		itsText.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		itsText.setCaretPosition(0);
		JButton close = new JButton("Close");
		close.addActionListener(e -> setVisible(false));
		JButton help = new JButton("Help");
		help.addActionListener(e -> new HelpDialog(aFrame, itsHelpFile).showHelp());
		JPanel btns = new JPanel();
		btns.add(close);
		btns.add(help);
		getContentPane().add(new JScrollPane(itsText), BorderLayout.CENTER);
		getContentPane().add(btns, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(aFrame);
	}

	/**
	 * The ΔG has already been computed as an argument before this runs, so getLastAlignment
	 * returns the drawing from that same calculation.
	 */
	private static void structure(StringBuilder aText, String aKind, float aDg, OligoAligner aAligner) {
		aText.append(aKind).append(": ");
		// A ΔG of zero or more is reported as "none stable" with no drawing. A value such as
		// -3.456 is printed as "ΔG = -3.46 kcal/mol".
		if (aDg >= 0) {
			aText.append("none stable\n\n");
		} else {
			aText.append("\u0394G = ").append(String.format("%.2f", aDg)).append(" kcal/mol\n").append(aAligner.getLastAlignment()).append("\n\n");
		}
	}

	/** A place in the help file to open at. */
	public void setHelpFileBookMark(String aBookMark) {
		// Each call appends another "#" part. For example, "help.html" with the bookmark "intro"
		// becomes "help.html#intro".
		itsHelpFile = itsHelpFile + "#" + aBookMark;
	}

	public void showDlg() {
		// The dialog is modal, so this blocks until Close hides it, and the dialog is then
		// disposed.
		setVisible(true);
		dispose();
	}
}
