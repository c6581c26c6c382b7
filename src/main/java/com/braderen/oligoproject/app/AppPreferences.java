package com.braderen.oligoproject.app;

import java.awt.Color;
import java.io.File;

/** Colours of the result tables and the output settings of the file choosers. */
public class AppPreferences
{
	/** 0 = Swing file chooser, 1 = the system file dialog. */
	public int getFileChoserType()
	{
		return 0;
	}

	public String getOutputPath()
	{
		return System.getProperty("user.dir") + File.separator + "Output";
	}

	public Color getAlternateRow_1_Color()
	{
		return Color.WHITE;
	}

	public Color getAlternateRow_2_Color()
	{
		return new Color(236, 242, 250);
	}

	public Color getSensePrimerRowColor()
	{
		return new Color(0, 0, 160);
	}

	public Color getAntiSensePrimerRowColor()
	{
		return new Color(160, 0, 0);
	}

	public Color getProductRowColor()
	{
		return new Color(0, 110, 0);
	}

	public Color getSenseProbeRowColor()
	{
		return new Color(128, 0, 128);
	}

	public Color getSenseWildProbeRowColor()
	{
		return new Color(0, 100, 100);
	}

	public Color getSenseMutantProbeRowColor()
	{
		return new Color(190, 80, 0);
	}

	public Color getSenseWildASPERowColor()
	{
		return new Color(0, 100, 100);
	}

	public Color getSenseMutantASPERowColor()
	{
		return new Color(190, 80, 0);
	}
}
