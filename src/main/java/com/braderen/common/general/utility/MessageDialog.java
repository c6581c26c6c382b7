package com.braderen.common.general.utility;

import javax.swing.JOptionPane;

/**
 * Shows an error message to the user.
 */
public class MessageDialog {

	public static void showDlg(Object aMessage) {
		JOptionPane.showMessageDialog(null, aMessage, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
