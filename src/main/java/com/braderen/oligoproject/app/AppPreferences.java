package com.braderen.oligoproject.app;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Colours of the result tables and the output settings of the file choosers, as the preferences
 * dialog saved them in Preferences.properties in the working folder; defaults where none are saved.
 */
public class AppPreferences
{
	public static final String PREFERENCES_FILE = "Preferences.properties";

	private final Properties itsPrefs = new Properties();

	/** Reads the saved preferences. */
	public AppPreferences()
	{
		try (InputStream in = new FileInputStream(new File(System.getProperty("user.dir"), PREFERENCES_FILE)))
		{
			itsPrefs.load(in);
		}
		catch (Exception e)
		{
			// nothing saved yet
		}
	}

	private Color getColor(String aKey, Color aDefault)
	{
		String value = itsPrefs.getProperty(aKey);
		return value == null ? aDefault : new Color(Integer.parseInt(value));
	}

	/** 0 = Swing file chooser, 1 = the system file dialog. */
	public int getFileChoserType()
	{
		return Integer.parseInt(itsPrefs.getProperty("FileChoserType", "0"));
	}

	public String getOutputPath()
	{
		return itsPrefs.getProperty("OutputPath", System.getProperty("user.dir") + File.separator + "Output");
	}

	public Color getAlternateRow_1_Color()
	{
		return getColor("AlternateRow_1_Color", Color.WHITE);
	}

	public Color getAlternateRow_2_Color()
	{
		return getColor("AlternateRow_2_Color", new Color(236, 242, 250));
	}

	public Color getSensePrimerRowColor()
	{
		return getColor("SensePrimerRowColor", new Color(0, 0, 160));
	}

	public Color getAntiSensePrimerRowColor()
	{
		return getColor("AntiSensePrimerRowColor", new Color(160, 0, 0));
	}

	public Color getProductRowColor()
	{
		return getColor("ProductRowColor", new Color(0, 110, 0));
	}

	public Color getSenseProbeRowColor()
	{
		return getColor("SenseProbeRowColor", new Color(128, 0, 128));
	}

	public Color getSenseWildProbeRowColor()
	{
		return getColor("SenseWildProbeRowColor", new Color(0, 100, 100));
	}

	public Color getSenseMutantProbeRowColor()
	{
		return getColor("SenseMutantProbeRowColor", new Color(190, 80, 0));
	}

	public Color getSenseWildASPERowColor()
	{
		return getColor("SenseWildASPERowColor", new Color(0, 100, 100));
	}

	public Color getSenseMutantASPERowColor()
	{
		return getColor("SenseMutantASPERowColor", new Color(190, 80, 0));
	}
}
