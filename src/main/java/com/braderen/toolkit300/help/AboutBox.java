/*
 * Builds, packs, centres and shows the modal About dialog inside its constructor, so creating one
 * blocks the caller until OK or the close box dismisses it. The text combines the product title
 * and version from the application's product info with the running Java version.
 */
package com.braderen.toolkit300.help;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.braderen.toolkit300.activation.Application;

/**
 * The About box: product name and version. Shown (modal) when it is made.
 */
public class AboutBox extends JDialog {

	public AboutBox(Frame aFrame, String aTitle) {
		super(aFrame, aTitle, true);
		// A product-info key that is missing is joined in as the text "null". The html/center
		// markup centres each line of the label.
		JLabel aText = new JLabel("<html><center><b>" + Application.PROD_INFO_HASHMAP.get("appTitle")
				+ "</b><br>Version " + Application.PROD_INFO_HASHMAP.get("appVer") + "<br><br>Java "
				+ System.getProperty("java.version") + "</center></html>", JLabel.CENTER);
		JButton anOk = new JButton("OK");
		anOk.addActionListener(e -> dispose());
		JPanel aPanel = new JPanel(new BorderLayout(10, 10));
		aPanel.setBorder(BorderFactory.createEmptyBorder(15, 25, 10, 25));
		aPanel.add(aText, BorderLayout.CENTER);
		JPanel aButtons = new JPanel();
		aButtons.add(anOk);
		aPanel.add(aButtons, BorderLayout.SOUTH);
		setContentPane(aPanel);
		// Pressing Enter dismisses the box.
		getRootPane().setDefaultButton(anOk);
		pack();
		setLocationRelativeTo(aFrame);
		// For a modal dialog this call returns only once the dialog is closed, so the constructor
		// ends after dismissal.
		setVisible(true);
	}
}
