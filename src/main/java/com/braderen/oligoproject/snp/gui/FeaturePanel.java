/*
 * Holds a single toggle button whose icon is picked by its state: setImageArr supplies the icons
 * and shows the first, and each later setState shows the icon at the state's index.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.oligoproject.general.utility.PToggleBtn;

import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Holds the overlook-SNP toggle; its icon follows the toggle's state (0 SNPs used, 1 overlooked,
 * 2 mixed).
 */
public class FeaturePanel extends JPanel
{
	private Icon[] itsImages;
	private PToggleBtn itsOverlookBtn = new PToggleBtn() {
		public void setState(int aState)
		{
			super.setState(aState);
			// States set before setImageArr, or at or beyond the array's length, keep the current
			// icon.
			if (itsImages != null && aState < itsImages.length)
				setIcon(itsImages[aState]);
		}
	};

	public FeaturePanel()
	{
		super(new FlowLayout(FlowLayout.LEFT));
		add(itsOverlookBtn);
	}

	public void setImageArr(Icon[] aImages)
	{
		itsImages = aImages;
		itsOverlookBtn.setIcon(aImages[0]);
	}

	public PToggleBtn getOverlookSnpBtn()
	{
		return itsOverlookBtn;
	}
}
