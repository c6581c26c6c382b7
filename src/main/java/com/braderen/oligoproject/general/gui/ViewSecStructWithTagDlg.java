/*
 * Shows the hairpin and self-dimer ΔG and alignment of one oligo, the input's first, in a modal
 * dialog. The tag check box chooses whether the tag prefix stays on the oligo. The text is rebuilt
 * by showStructures in the constructor, whenever the check box changes and when setTagSelChkBox is
 * called. One listener method handles the check box and both buttons.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.data.SecStructInput;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Shows the most stable hairpin and self-dimer of a tagged oligo (the input's first oligo, which
 * starts with the tag), or of the oligo alone when the tag check box is cleared.
 */
public class ViewSecStructWithTagDlg extends JDialog implements ActionListener {
	private SecStructInput itsInput;
	private String itsTag;
	private String itsHelpFile;
	private JTextField itsTagNameTxtField = new JTextField(12);
	private JCheckBox itsTagSelChkBox = new JCheckBox("Include tag");
	private JPanel itsTagStatusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private JTextArea itsStructArea = new JTextArea(18, 60);
	private JButton itsCloseBtn = new JButton("Close");
	private JButton itsHelpBtn = new JButton("Help");

	/** aTypeNos, aOligoCount and aSense name the oligo kind, as for ViewSecStructDlg. */
	public ViewSecStructWithTagDlg(TopFrame aFrame, SecStructInput anInput, int[] aTypeNos, int aOligoCount,
			String aHelpFile, String aTitle, boolean aSense, String aTag) {
		super(aFrame, aTitle, true);
		itsInput = anInput;
		// A null tag is stored as an empty string, so showStructures can call startsWith safely.
		itsTag = aTag == null ? "" : aTag;
		itsHelpFile = aHelpFile;
		itsTagNameTxtField.setEditable(false);
		itsStructArea.setEditable(false);
		itsStructArea.setFont(new Font("Courier", Font.PLAIN, 12));
		JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
		north.add(new JLabel("Tag:"));
		north.add(itsTagNameTxtField);
		north.add(itsTagSelChkBox);
		north.add(itsTagStatusPanel);
		JPanel buttons = new JPanel();
		buttons.add(itsCloseBtn);
		buttons.add(itsHelpBtn);
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(itsStructArea), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		itsTagSelChkBox.addActionListener(this);
		itsCloseBtn.addActionListener(this);
		itsHelpBtn.addActionListener(this);
		// The check box starts cleared, so the first text is built from the oligo with any leading
		// tag removed.
		showStructures();
		pack();
		setLocationRelativeTo(aFrame);
	}

	public JTextField getTagNameTxtField() { return itsTagNameTxtField; }
	public JPanel getTagStatusPanel() { return itsTagStatusPanel; }

	public void setTagSelChkBox(boolean aSelected) {
		itsTagSelChkBox.setSelected(aSelected);
		// Setting the box in code fires no action event, so the text is rebuilt here directly.
		showStructures();
	}

	public void showDlg() {
		setVisible(true);
	}

	/**
	 * Any source other than the check box or Help, meaning the Close button, disposes the dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == itsTagSelChkBox)
			showStructures();
		else if (e.getSource() == itsHelpBtn)
			new HelpDialog((Frame) getOwner(), itsHelpFile).showHelp();
		else
			dispose();
	}

	private void showStructures() {
		String oligo = itsInput.getFirstOligo();
		// The tag is stripped only when the box is cleared and the oligo actually begins with it;
		// otherwise the whole oligo is analysed.
		if (!itsTagSelChkBox.isSelected() && oligo.startsWith(itsTag))
			oligo = oligo.substring(itsTag.length());
		OligoAligner aligner = new OligoAligner(itsInput.getReactionConditions());
		// The text is rebuilt in full on each call, so toggling the box never piles up old
		// results.
		StringBuffer text = new StringBuffer("5' " + oligo + " 3'\n\nHairpin: ");
		text.append(DividerRatioUtil.format(aligner.calcHairpinDg(oligo, true))).append(" kcal/mol\n");
		// Each alignment is read straight after its own calculation, because the aligner keeps
		// only the last one.
		text.append(aligner.getLastAlignment()).append("\n\nSelf dimer: ");
		String[] seqs = {oligo, oligo};
		// The self dimer is computed by pairing the oligo with a copy of itself, at indexes 0 and
		// 1.
		text.append(DividerRatioUtil.format(aligner.calcDimerDg(0, 1, seqs, 0, oligo.length(), 0, oligo.length(), true)));
		text.append(" kcal/mol\n").append(aligner.getLastAlignment());
		itsStructArea.setText(text.toString());
	}
}
