package com.braderen.ad.gui;

import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.utility.PToggleBtn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

public class StatusBarMouseAdapter extends MouseAdapter {

	final PPTopFrame frame;
	
	protected StatusBarMouseAdapter(PPTopFrame frame) {
		this.frame = frame;		
	}
	
	/** Mouse Entered Method gets invoked when the mouse pointer enters the
	 * Button. This method changes the ToolTip status in the application status
	 * bar. 
	 * 
	 * @param e
	 *            <code>MouseEvent</code>object .
	 */

	public void mouseEntered(MouseEvent e) {
		// The border appears on hover only for enabled buttons.
		AbstractButton button = (AbstractButton) e.getSource();
		if (button.isEnabled())
			button.setBorderPainted(true);
		// Buttons are matched by tooltip text, so each one needs a tooltip equal to its bundle
		// value. Unmatched buttons leave the status bar unchanged.
		if (button.getToolTipText().equals(
				ADMenuBundle.getValue("TOOLTIP_OVERLOOK")))
			frame.itsStatusBar.setStatusBarLbl(ADMSGBundle
					.getValue("STATUSBAR_OVERLOOK_SNP"));
		else if (button.getToolTipText().equals(
				MSGBundle.getValue("TOOLTIP_SEQUENCE_STRAND")))
			frame.itsStatusBar.setStatusBarLbl(MSGBundle
					.getValue("STATUSBAR_SEQUENCE_STRAND"));
		else if (button.getToolTipText().equals(
				MSGBundle.getValue("TOOLTIP_BASES_PER_BLOCK")))
			frame.itsStatusBar.setStatusBarLbl(MSGBundle
					.getValue("STATUSBAR_BASES_PER_BLOCK"));
	}

	/** Mouse exit method restores the buttons to their original state after
	 * mouse leaves the button area. Also reverts the application status bar to
	 * Ready.
	 * 
	 * @param e
	 *            <code>MouseEvent</code>object .
	 * 
	 * 
	 */
	public void mouseExited(MouseEvent e) {
		AbstractButton button = (AbstractButton) e.getSource();
		// PToggleBtn is tested first, so its next-state rule wins. Its border is hidden only when
		// the next state is 0, and a plain toggle button keeps it while selected.
		if (button instanceof PToggleBtn) {
			if ((((PToggleBtn) button).getNextState()) == 0)
				button.setBorderPainted(false);
		} else if (button instanceof JToggleButton
				&& !((JToggleButton) button).isSelected())
			button.setBorderPainted(false);
		// The status bar always returns to Ready, whichever button was left.
		frame.itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
	}

}
