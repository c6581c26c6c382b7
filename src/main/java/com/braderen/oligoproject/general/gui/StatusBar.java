/*
 * Lays out the main window's bottom bar. A bevelled hint label fills the middle. The right side
 * holds the given accession label, the search status label and the mode icon, in that order.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Status bar of the main window: hint text, search status text and the mode image. */
public class StatusBar extends JPanel
{
	private JLabel itsStatusLbl = new JLabel(" ");
	private JLabel itsSearchStatusLbl = new JLabel(" ");
	private JLabel itsModeLbl = new JLabel();

	public StatusBar(JLabel anAccnNumLabel)
	{
		super(new BorderLayout());
		itsStatusLbl.setBorder(BorderFactory.createLoweredBevelBorder());
		add(itsStatusLbl, BorderLayout.CENTER);
		JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		right.add(anAccnNumLabel);
		right.add(itsSearchStatusLbl);
		right.add(itsModeLbl);
		add(right, BorderLayout.EAST);
	}

	public void setStatusBarLbl(String aText)
	{
		// Null or empty text becomes a space, so the label keeps its height.
		itsStatusLbl.setText(aText == null || aText.length() == 0 ? " " : aText);
	}

	public JLabel getSearchStatusBarLbl()
	{
		return itsSearchStatusLbl;
	}

	public void setModeImage(ImageIcon anIcon, String aToolTip)
	{
		itsModeLbl.setIcon(anIcon);
		// An empty tooltip becomes null, which removes it; aToolTip itself must not be null.
		itsModeLbl.setToolTipText(aToolTip.length() == 0 ? null : aToolTip);
	}
}
