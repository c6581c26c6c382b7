/*
 * A modal dialog that asks whether the named oligos are evaluated on the whole sequence or per
 * mutation. Two radio buttons share one group, and the whole-sequence option starts selected. OK
 * and Cancel both go to actionPerformed(), which records the option and disposes the dialog. That
 * ends the blocking showDlg() call, after which isSnp() reports the choice.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asks which given oligos are evaluated: oligos on the whole sequences, or mutation specific
 * oligos on the selected mutations.
 */
public class SequenceFilterForEvalDlg extends JDialog implements ActionListener {
	private JRadioButton itsSeqBtn;
	private JRadioButton itsSnpBtn;
	private JButton itsOkBtn = new JButton("OK");
	/**
	 * Stays 1 unless OK is pressed, which includes closing the window from its title bar.
	 */
	private int itsOption = 1;

	public SequenceFilterForEvalDlg(TopFrame aFrame, String anOligoName) {
		super(aFrame, "Evaluate " + anOligoName, true);
		itsSeqBtn = new JRadioButton(anOligoName + " on the whole sequence", true);
		itsSnpBtn = new JRadioButton("Mutation specific " + anOligoName);
		ButtonGroup group = new ButtonGroup();
		group.add(itsSeqBtn);
		group.add(itsSnpBtn);
		JPanel choices = new JPanel(new GridLayout(2, 1));
		choices.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		choices.add(itsSeqBtn);
		choices.add(itsSnpBtn);
		JButton cancelBtn = new JButton("Cancel");
		JPanel buttons = new JPanel();
		buttons.add(itsOkBtn);
		buttons.add(cancelBtn);
		itsOkBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		getContentPane().add(choices, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(aFrame);
	}

	public void actionPerformed(ActionEvent e) {
		itsOption = e.getSource() == itsOkBtn ? 0 : 1;
		// Disposing the modal dialog returns control to showDlg(); the radio buttons keep their
		// state for isSnp().
		dispose();
	}

	/** 0 when OK was pressed. */
	public int showDlg() {
		setVisible(true);
		return itsOption;
	}

	/**
	 * True means mutation-specific oligos; use it only when showDlg() returned 0.
	 */
	public boolean isSnp() {
		return itsSnpBtn.isSelected();
	}
}
