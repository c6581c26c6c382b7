/*
 * A dialog for editing the four reaction-condition concentrations. The fields are filled from the
 * given ReactionConditions object in label order. OK, or Continue, which clicks OK, goes to
 * actions(). actions() parses all four values and stops at the first bad one. When all are valid
 * it writes them to the object and, if a project is open, to the database, then closes with the OK
 * option. Cancel leaves the object unchanged.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.db.SqlSession;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.general.database.DataAccess;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the reaction conditions the oligo calculations use: monovalent salt, Mg2+ and dNTP
 * (mM) and oligo (nM) concentrations. OK (or Continue, when offered) stores them, in the open
 * project too.
 */
public class ReactionConditionDlg extends PAbstractDlg
{
	private static final String[] LABELS = { "Monovalent salt (mM):", "Mg2+ (mM):", "dNTP (mM):", "Oligo (nM):" };

	private final ReactionConditions itsConditions;
	/**
	 * Index i lines up across this array, LABELS and the values arrays: 0 salt, 1 Mg2+, 2 dNTP, 3
	 * oligo.
	 */
	private final JTextField[] itsFields = new JTextField[4];

	public ReactionConditionDlg(TopFrame aParent, ReactionConditions aConditions, boolean aShowContinueBtn)
	{
		super(aParent, "Reaction Conditions");
		itsConditions = aConditions;
		initializeComponents();
		float[] values = { aConditions.getSaltConc(), aConditions.getMgConc(), aConditions.getDntpConc(), aConditions.getOligoConc() };
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		for (int i = 0; i < LABELS.length; i++)
		{
			itsFields[i] = new JTextField(String.valueOf(values[i]), 8);
			fields.add(new JLabel(LABELS[i]));
			fields.add(itsFields[i]);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (aShowContinueBtn)
		{
			JButton continueBtn = new JButton("Continue");
			// doClick makes the OK button the event source, so actions() stores the values and the
			// base class closes with OK_OPTION exactly as OK does.
			continueBtn.addActionListener(e -> itsOkBtn.doClick());
			buttons.add(continueBtn);
		}
		buttons.add(itsOkBtn);
		buttons.add(itsCancelBtn);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
		pack();
	}

	/** Stores the values; a value that is not a number or is negative keeps the dialog open. */
	protected void actions(ActionEvent anEvent)
	{
		// All four values are checked before any is stored, so one bad entry leaves the conditions
		// object untouched.
		float[] values = new float[4];
		for (int i = 0; i < values.length; i++)
		{
			try
			{
				values[i] = Float.parseFloat(itsFields[i].getText().trim());
			}
			catch (NumberFormatException e)
			{
				// Unparsable text becomes -1, so the negative check below reports it with the same
				// message.
				values[i] = -1;
			}
			if (values[i] < 0)
			{
				JOptionPane.showMessageDialog(this, "Please enter a number of zero or more for " + LABELS[i]);
				return;
			}
		}
		itsConditions.setSaltConc(values[0]);
		itsConditions.setMgConc(values[1]);
		itsConditions.setDntpConc(values[2]);
		itsConditions.setOligoConc(values[3]);
		if (SqlSession.projectOpen)
		{
			DataAccess.getRCondition().updateConditions(0, 0, itsConditions);
		}
		// The source is the OK button (also for Continue), so the base class closes the dialog
		// with OK_OPTION.
		super.actions(anEvent);
	}
}
