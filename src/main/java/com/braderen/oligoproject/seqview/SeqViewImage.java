package com.braderen.oligoproject.seqview;

import com.braderen.oligoproject.app.AppPreferences;
import com.braderen.oligoproject.app.OligoApp;

import java.awt.Color;

/** An oligo marked on the sequence view: its bases from a 1-based position, strand and kind. */
public class SeqViewImage
{
	private final int itsPosition;
	private final int itsLength;
	private final boolean isSense;
	private final int itsType;
	private final String itsToolTip;
	private String itsBases = "";

	/** aType: 0 primer, 1 capture probe, any other an amplification primer or ASPE probe. */
	public SeqViewImage(int aPosition, int aLength, boolean aSense, int aType, String aToolTip)
	{
		itsPosition = aPosition;
		itsLength = aLength;
		isSense = aSense;
		itsType = aType;
		itsToolTip = aToolTip;
	}

	public void setSequence(String aBases)
	{
		itsBases = aBases;
	}

	public void setBases(String aBases)
	{
		itsBases = aBases;
	}

	public int getPosition()
	{
		return itsPosition;
	}

	public int getLength()
	{
		return itsLength;
	}

	public boolean isSense()
	{
		return isSense;
	}

	/** The marking colour of the preferences for this kind of oligo. */
	public Color getColor()
	{
		AppPreferences prefs = OligoApp.getAppPreferences();
		if (itsType == 0)
		{
			return isSense ? prefs.getSensePrimerRowColor() : prefs.getAntiSensePrimerRowColor();
		}
		return itsType == 1 ? prefs.getSenseProbeRowColor() : prefs.getProductRowColor();
	}
}
