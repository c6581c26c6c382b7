package com.braderen.toolkit300.activation;

import java.awt.Color;
import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Properties;

/**
 * Base of the application class: product info, OS flags, the hooks the product overrides and
 * the activation check. Without a valid activation the product runs in its demo mode.
 */
public abstract class Application
{
	/** Product info read from ProductInfo.properties: appName, appVer, appTitle. */
	public static HashMap<String, Object> PROD_INFO_HASHMAP = new HashMap<String, Object>();
	/** 0 = Windows (and others), 1 = Mac. */
	public static int OS_NAME = System.getProperty("os.name").startsWith("Mac") ? 1 : 0;
	/** Licence mode of an activated product; 2 = evaluation. */
	public static int MODE = 0;
	public static boolean IS_SHOW_TUTORIAL_BTN = false;
	public static boolean IS_SHOW_PREFERENCES_OPTION = false;

	private static final String APP_COLOR_FILE = "AppColor.dat";

	private boolean itsActivated;

	/**
	 * Reads the product info, lays out the product files, then checks the activation file.
	 * The subclass launches the product when its own fields are set.
	 */
	protected Application(String[] anArgs, String anActivationFile, int aFirstSeed, int aSecondSeed, int aFirstOffset, int aSecondOffset)
	{
		try
		{
			Properties prodInfo = new Properties();
			prodInfo.load(Application.class.getClassLoader().getResourceAsStream("ProductInfo.properties"));
			PROD_INFO_HASHMAP.putAll((java.util.Map) prodInfo);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		extractFiles();
		initializePortNumAndMsg();
		itsActivated = verifyActivation(anActivationFile);
		if (IS_SHOW_PREFERENCES_OPTION && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_PREFERENCES))
		{
			Desktop.getDesktop().setPreferencesHandler(e -> showPrefsBox());
		}
	}

	/**
	 * An activation code is issued by the maker's licence server and can only be verified with
	 * the maker's key, which does not ship. Nothing read here can be verified, so the product
	 * stays in demo mode; no server is contacted.
	 */
	private boolean verifyActivation(String anActivationFile)
	{
		File file = new File(System.getProperty("user.dir"), String.valueOf(anActivationFile));
		if (file.isFile())
		{
			System.out.println("Activation code in " + file + " cannot be verified: demo mode");
		}
		return false;
	}

	public boolean isActivated()
	{
		return itsActivated;
	}

	public void extractFiles()
	{
	}

	public void initializePortNumAndMsg()
	{
	}

	public void showPrefsBox()
	{
	}

	public abstract void launchProduct();

	/** The colour chosen for the application, or null when none was chosen. */
	public static Color readAppColor()
	{
		try (BufferedReader in = new BufferedReader(new FileReader(new File(System.getProperty("user.dir"), APP_COLOR_FILE))))
		{
			return new Color(Integer.parseInt(in.readLine().trim()));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** Stores the colour; null (chooser cancelled) keeps the stored one. */
	public static void writeAppColor(Color aColor)
	{
		if (aColor == null)
		{
			return;
		}
		try (FileWriter out = new FileWriter(new File(System.getProperty("user.dir"), APP_COLOR_FILE)))
		{
			out.write(Integer.toString(aColor.getRGB()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
