/*
 * Keeps the error result dialog it was given, and disposes that dialog when a window-closing event
 * reaches this listener.
 */
package com.braderen.pp.multiplexing.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the error result window disposes the dialog.
 */
class MuxErrorResultWindowListener extends WindowAdapter
{
	final PPlexMuxErrorResultDlg itsDialog;

	MuxErrorResultWindowListener(PPlexMuxErrorResultDlg aDialog)
	{
		itsDialog = aDialog;
	}

	public void windowClosing(WindowEvent aEvent)
	{
		itsDialog.dispose();
	}
}
