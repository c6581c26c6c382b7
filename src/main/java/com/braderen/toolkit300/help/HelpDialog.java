/*
 * Opens a non-modal viewer that loads the named help page from the help/ folder on the classpath,
 * with an optional bookmark, into a read-only editor pane. Activated links load in the same pane
 * through showPage, so moving between help pages happens inside this one dialog.
 */
package com.braderen.toolkit300.help;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Shows a page of the help that ships with the program (resources under help/). A page name may
 * end with #bookmark.
 */
public class HelpDialog extends JDialog {
	private final JEditorPane itsPane = new JEditorPane();

	public HelpDialog(Frame aFrame, String aHelpFile) {
		super(aFrame, "Help", false);
		itsPane.setEditable(false);
		itsPane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				showPage(e.getURL());
		});
		// A null name is treated as an empty page name.
		String aPage = aHelpFile == null ? "" : aHelpFile;
		int aMark = aPage.indexOf('#');
		// Example: for "intro.htm#setup", aMark is 9, the resource looked up is "/help/intro.htm",
		// and "#setup" is later resolved against that page's URL.
		URL aUrl = HelpDialog.class.getResource("/help/" + (aMark < 0 ? aPage : aPage.substring(0, aMark)));
		if (aUrl == null)
			itsPane.setText("No help page " + aPage + " is installed.");
		else
			showPage(aMark < 0 ? aUrl : urlWithMark(aUrl, aPage.substring(aMark)));
		getContentPane().add(new JScrollPane(itsPane));
		setSize(new Dimension(600, 500));
		setLocationRelativeTo(aFrame);
	}

	private static URL urlWithMark(URL aUrl, String aMark) {
		try {
			// Resolving "#setup" against the page URL gives the same page with that reference. A
			// MalformedURLException is an IOException, so a bad mark falls back to the page
			// without a bookmark.
			return new URL(aUrl, aMark);
		} catch (IOException e) {
			return aUrl;
		}
	}

	private void showPage(URL aUrl) {
		try {
			itsPane.setPage(aUrl);
		} catch (IOException e) {
			// A page that cannot be read shows a message in the pane instead of throwing.
			itsPane.setText("The help page " + aUrl + " cannot be read.");
		}
	}

	public void showHelp() {
		setVisible(true);
	}
}
