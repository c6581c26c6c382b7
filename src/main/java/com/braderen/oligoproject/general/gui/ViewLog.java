package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.app.OligoApp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Shows the message document of the last job. The content pane holds the messages (index 0)
 * and, at the bottom, a question with OK and Cancel (index 1); showLog returns 0 for OK and 1
 * for Cancel or closing.
 */
public class ViewLog extends JDialog
{
	private JLabel itsOptionsLbl = new JLabel();
	private JButton itsOkBtn = new JButton("OK");
	private JButton itsCancelBtn = new JButton("Cancel");
	private int itsOption = 1;

	public ViewLog(TopFrame aParent)
	{
		super(aParent, OligoApp.APP_TITLE, true);
		JTextPane text = new JTextPane(OligoApp.itsMessageDoc);
		text.setEditable(false);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(itsOptionsLbl);
		buttons.add(itsOkBtn);
		buttons.add(itsCancelBtn);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		itsOkBtn.addActionListener(e -> close(0));
		itsCancelBtn.addActionListener(e -> close(1));
		setLocationRelativeTo(aParent);
	}

	private void close(int anOption)
	{
		itsOption = anOption;
		setVisible(false);
	}

	/** Sizes the dialog; aResizable lets the user change the size. */
	public void pack(int aWidth, int aHeight, boolean aResizable)
	{
		setSize(aWidth, aHeight);
		setResizable(aResizable);
		setLocationRelativeTo(getOwner());
	}

	public void setOkCancelBtnTxt(String anOkText, String aCancelText)
	{
		itsOkBtn.setText(anOkText);
		itsCancelBtn.setText(aCancelText);
	}

	public void setMessageOptions(String aQuestion)
	{
		itsOptionsLbl.setText(aQuestion);
	}

	/** Shows the log until it is closed; the Cancel button is offered when aShowCancel is true. */
	public int showLog(boolean aShowCancel)
	{
		itsCancelBtn.setVisible(aShowCancel);
		itsOption = 1;
		setVisible(true);
		return itsOption;
	}
}
