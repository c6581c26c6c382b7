package com.braderen.oligoproject.app;

import com.braderen.ad.database.ADSeqModule;
import com.braderen.ad.database.ArrayDatabase;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.general.gui.MessageDocument;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.w3c.dom.Document;

/**
 * The oligo application: app statics, app mode, preferences, reaction conditions, splash,
 * history file and the start of the product.
 */
public abstract class OligoApp extends Application
{
	public static String APP_NAME = "";
	public static String APP_TITLE = "";
	public static String APP_EXTN = "";
	public static String VERSION = "";
	public static String DEFAULT_PATH = "";
	public static String APP_NAME_STR = "";
	/** Project to open at start (first program argument), or null. */
	public static String PROJECT_PATH = null;
	public static int APP_INDEX = 0;
	public static int MIN_THREAD = 1;
	public static float PREV_VERSION_FROM = 0;
	public static float PREV_VERSION_TO = 0;
	/** 1 = Windows, 2 = Mac, 3 = Linux and others. */
	public static int itsOS = System.getProperty("os.name").startsWith("Windows") ? 1 : System.getProperty("os.name").startsWith("Mac") ? 2 : 3;
	public static ADSeqModule itsSeqModule;
	/** Messages of the last job, shown by ViewLog. */
	public static MessageDocument itsMessageDoc = new MessageDocument();

	private static AppPreferences itsPreferences = new AppPreferences();

	public ArrayDatabase itsDatabase;
	public String itsHistoryFileName;
	public TopFrame itsTopFrame;

	private final boolean itsUpdateSeqView;
	private final boolean itsCheckProjectFile;
	private boolean itsProjectFileVerified = true;
	private int itsAppMode;
	private int itsDefaultAppMode;
	private ReactionConditions itsRConditions = new ReactionConditions();
	private JWindow itsSplash;

	protected OligoApp(String[] anArgs, String anActivationFile, int aFirstSeed, int aSecondSeed, int aFirstOffset, int aSecondOffset, boolean anUpdateSeqView, boolean aCheckProjectFile)
	{
		super(anArgs, anActivationFile, aFirstSeed, aSecondSeed, aFirstOffset, aSecondOffset);
		itsPreferences = new AppPreferences();
		itsUpdateSeqView = anUpdateSeqView;
		itsCheckProjectFile = aCheckProjectFile;
		launchProduct();
	}

	public static AppPreferences getAppPreferences()
	{
		return itsPreferences;
	}

	public ArrayDatabase getDataBase()
	{
		return itsDatabase;
	}

	public boolean isToUpdateSeqView()
	{
		return itsUpdateSeqView;
	}

	/** False when the program was started with "0": project files are then opened unchecked. */
	public boolean isCheckProjectFile()
	{
		return itsCheckProjectFile && itsProjectFileVerified;
	}

	public void setProjectFileVerified(boolean aVerified)
	{
		itsProjectFileVerified = aVerified;
	}

	public int getAppMode()
	{
		return itsAppMode;
	}

	/** Sets the mode; a changed mode is shown by the frame. */
	public void setAppMode(int aMode)
	{
		boolean changed = aMode != itsAppMode;
		itsAppMode = aMode;
		if (changed && itsTopFrame != null)
		{
			itsTopFrame.switchToMode(aMode);
		}
	}

	public void setDefaultAppMode(int aMode)
	{
		itsDefaultAppMode = aMode;
	}

	public ReactionConditions getReactionConditions()
	{
		return itsRConditions;
	}

	/** Every mode of this product uses the one set of reaction conditions; a new set starts from the defaults. */
	public void switchRCond(int aMode)
	{
		if (itsRConditions == null)
		{
			itsRConditions = new ReactionConditions();
		}
	}

	/** True when the project folder already holds a project of this name. */
	public boolean isProjectExists(String aName)
	{
		File folder = new File(System.getProperty("user.dir"), DEFAULT_PATH);
		String extn = "." + APP_EXTN;
		return new File(folder, aName).exists() || (!aName.endsWith(extn) && new File(folder, aName + extn).exists());
	}

	/**
	 * The product version the definitions document was made for: the version attribute of its
	 * root. A document without one is the one shipped with this program.
	 */
	public String getProductVersionFromXML(Document aDocument)
	{
		String version = aDocument.getDocumentElement().getAttribute("version");
		return version.length() == 0 ? String.valueOf(PROD_INFO_HASHMAP.get("appVer")) : version;
	}

	/**
	 * Refreshes the application definitions from the maker's update server. That server is not
	 * reachable from this program, so the shipped definitions stay in use.
	 */
	public void verifyAndUpdateAppDefs()
	{
	}

	public void launchSplash()
	{
		itsSplash = new JWindow();
		JLabel label = new JLabel(APP_TITLE + " " + VERSION, SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEtchedBorder());
		itsSplash.getContentPane().add(label, BorderLayout.CENTER);
		itsSplash.setSize(300, 120);
		itsSplash.setLocationRelativeTo(null);
		itsSplash.setVisible(true);
	}

	public void initApplication()
	{
		itsMessageDoc.clear();
		new File(System.getProperty("user.dir"), DEFAULT_PATH).mkdirs();
	}

	/** The recent projects, newest first, read from the history file. */
	public List<String> getHistory()
	{
		List<String> history = new ArrayList<String>();
		try
		{
			for (String line : java.nio.file.Files.readAllLines(new File(System.getProperty("user.dir"), itsHistoryFileName).toPath()))
			{
				if (line.trim().length() > 0 && new File(line.trim()).exists())
				{
					history.add(line.trim());
				}
			}
		}
		catch (Exception e)
		{
		}
		return history;
	}

	/** Puts the project first in the history file, keeping at most four. */
	public void addToHistory(String aProjectPath)
	{
		List<String> history = getHistory();
		history.remove(aProjectPath);
		history.add(0, aProjectPath);
		try
		{
			java.nio.file.Files.write(new File(System.getProperty("user.dir"), itsHistoryFileName).toPath(), history.subList(0, Math.min(4, history.size())));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void createApplication()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** Closes the splash and opens the project named on the command line. */
	public void openApplication()
	{
		if (itsSplash != null)
		{
			itsSplash.dispose();
			itsSplash = null;
		}
		if (PROJECT_PATH != null && itsTopFrame != null)
		{
			itsTopFrame.openProject(PROJECT_PATH);
		}
	}
}
