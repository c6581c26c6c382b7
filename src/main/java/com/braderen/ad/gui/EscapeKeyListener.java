/*
 * Hides and then disposes the given dialog when Escape is pressed; typed and released key events
 * are ignored.
 */
package com.braderen.ad.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class EscapeKeyListener implements KeyListener {

	final AddFlexTagDlg dialog;
	
	EscapeKeyListener(AddFlexTagDlg dialog) {
		this.dialog = dialog;
	}
	
	public void keyTyped(KeyEvent keyevent) {
	}

	public void keyPressed(KeyEvent keyevent) {
		// Key code 27 is the value of KeyEvent.VK_ESCAPE.
		if (keyevent.getKeyCode() == 27)
			close();
	}

	public void keyReleased(KeyEvent keyevent) {
	}

	private void close() {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
