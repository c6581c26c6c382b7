package com.braderen.oligoproject.general.gui;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/** The messages of the last job; ViewLog shows them. */
public class MessageDocument extends DefaultStyledDocument
{
	public void clear()
	{
		try
		{
			remove(0, getLength());
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	/** Appends the message as a line of plain text. */
	public void insertNormalMsg(String aMsg)
	{
		try
		{
			insertString(getLength(), aMsg + "\n", null);
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}
}
