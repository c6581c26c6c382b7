package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A modal dialog with OK, Cancel and Help buttons. Cancel and closing the window close it with
 * the cancel option; the other buttons go to actions().
 */
public class PAbstractDlg extends JDialog
{
	protected TopFrame itsParentFrame;
	protected JButton itsOkBtn, itsCancelBtn, itsHelpBtn;
	protected ActionListener itsBtnListener;
	protected HelpDialog itsHelpDialog;
	/** JOptionPane.OK_OPTION when the dialog was confirmed, otherwise CANCEL_OPTION. */
	protected int itsOption = JOptionPane.CANCEL_OPTION;

	public PAbstractDlg(TopFrame aParent)
	{
		this(aParent, aParent == null ? "" : aParent.getTitle());
	}

	public PAbstractDlg(TopFrame aParent, String aTitle)
	{
		super(aParent, aTitle, true);
		itsParentFrame = aParent;
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				itsOption = JOptionPane.CANCEL_OPTION;
				closeDialog();
			}
		});
	}

	protected void initializeComponents()
	{
		itsBtnListener = e -> {
			if (e.getSource() == itsCancelBtn)
			{
				itsOption = JOptionPane.CANCEL_OPTION;
				closeDialog();
			}
			else
			{
				actions(e);
			}
		};
		itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_OK"));
		itsCancelBtn = new JButton("Cancel");
		itsCancelBtn.setMnemonic(KeyEvent.VK_C);
		itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		itsOkBtn.addActionListener(itsBtnListener);
		itsCancelBtn.addActionListener(itsBtnListener);
		itsHelpBtn.addActionListener(itsBtnListener);
	}

	/** OK closes the dialog with the OK option. */
	protected void actions(ActionEvent anEvent)
	{
		if (anEvent.getSource() == itsOkBtn)
		{
			itsOption = JOptionPane.OK_OPTION;
			closeDialog();
		}
	}

	protected void closeDialog()
	{
		setVisible(false);
		dispose();
	}

	/** Shows the dialog until it is closed and returns the option it was closed with. */
	public int showDlg()
	{
		setLocationRelativeTo(itsParentFrame);
		setVisible(true);
		return itsOption;
	}
}
