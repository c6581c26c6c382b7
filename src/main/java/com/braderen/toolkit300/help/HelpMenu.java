/*
 * Builds the Help menu in its constructor. Contents and F1 open a new HelpDialog for the frame's
 * help file with ".htm" added. The tutorial menu item and the optional toolbar button share one
 * listener that opens the tutorial address through SiteLauncher, and About hands off to the
 * frame's showAboutBox. The button is only created here; the frame gets it through
 * getTutorialButton and places it.
 */
package com.braderen.toolkit300.help;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;

/**
 * The Help menu: the frame's help file (F1), the online tutorial when there is one, and the
 * frame's About box. The tutorial can also be a toolbar button.
 */
public class HelpMenu extends JMenu {
	/**
	 * This stays null unless a tutorial URL is given and the button is asked for.
	 */
	private JButton itsTutorialBtn;

	public HelpMenu(TopFrame aFrame, String aTitle, boolean isAboutShown) {
		this(aFrame, aTitle, isAboutShown, null, null, false, null);
	}

	public HelpMenu(TopFrame aFrame, String aTitle, boolean isAboutShown, URL aTutorialURL, String anImagePath,
			boolean isTutorialBtnShown, String aToolTip) {
		super(aTitle);
		setMnemonic(KeyEvent.VK_H);
		JMenuItem aContents = new JMenuItem("Contents...");
		aContents.setMnemonic(KeyEvent.VK_C);
		aContents.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		// itsHelpFile is read at each click, so a frame whose help file is "Multiplex" opens
		// "Multiplex.htm", and a later change to the field takes effect at the next click.
		aContents.addActionListener(e -> new HelpDialog(aFrame, aFrame.itsHelpFile + ".htm").showHelp());
		add(aContents);
		if (aTutorialURL != null) {
			ActionListener aShowTutorial = e -> SiteLauncher.displaySite(aTutorialURL.toString());
			// The tooltip text, when given, also labels the menu item.
			JMenuItem aTutorial = new JMenuItem(aToolTip == null ? "Online Tutorial..." : aToolTip);
			aTutorial.setMnemonic(KeyEvent.VK_T);
			aTutorial.addActionListener(aShowTutorial);
			add(aTutorial);
			if (isTutorialBtnShown) {
				URL anImage = anImagePath == null ? null : HelpMenu.class.getResource("/" + anImagePath);
				// The image path is looked up from the classpath root. When there is no path or no
				// such resource, the button shows aToolTip as its text, or no text when that is
				// null too.
				itsTutorialBtn = anImage == null ? new JButton(aToolTip) : new JButton(new ImageIcon(anImage));
				itsTutorialBtn.setToolTipText(aToolTip);
				itsTutorialBtn.addActionListener(aShowTutorial);
			}
		}
		if (isAboutShown) {
			// The product name comes from the product info, and a missing appName shows as "null".
			JMenuItem anAbout = new JMenuItem("About " + Application.PROD_INFO_HASHMAP.get("appName") + "...");
			anAbout.setMnemonic(KeyEvent.VK_A);
			anAbout.addActionListener(e -> aFrame.showAboutBox());
			addSeparator();
			add(anAbout);
		}
	}

	/** The toolbar button that opens the online tutorial, or null when there is none. */
	public JButton getTutorialButton() {
		return itsTutorialBtn;
	}
}
