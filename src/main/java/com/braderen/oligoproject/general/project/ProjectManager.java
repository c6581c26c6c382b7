package com.braderen.oligoproject.general.project;

import com.braderen.ad.database.ArrayDatabase;
import com.braderen.common.db.SqlSession;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.PFileChooser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * New, open, close and save-as of projects. A project is the file &lt;name&gt;.&lt;extension&gt;
 * with its database in the files &lt;name&gt;.&lt;extension&gt;.* beside it.
 */
public class ProjectManager
{
	private final TopFrame itsFrame;
	private final String itsProjectFolder;
	private final boolean isAskOnClose;
	private Project itsProject = new Project(null);

	/** anAskOnClose: closing a project first asks the user. */
	public ProjectManager(TopFrame aFrame, String aProjectFolder, boolean anAskOnClose)
	{
		itsFrame = aFrame;
		itsProjectFolder = aProjectFolder;
		isAskOnClose = anAskOnClose;
	}

	public Project getProject()
	{
		return itsProject;
	}

	private ArrayDatabase getDatabase()
	{
		return itsFrame.getApp().getDataBase();
	}

	/** Asks for a new project name in the project folder and creates an empty project. */
	public void newProject()
	{
		File file = chooseProjectFile(1001);
		if (file != null)
		{
			createProject(file);
		}
	}

	/** Creates an empty project of the given file and opens it. */
	public void createProject(File aFile)
	{
		if (!closeProject())
		{
			return;
		}
		try
		{
			Files.write(aFile.toPath(), (OligoApp.APP_NAME + " project\n").getBytes());
			getDatabase().create(aFile.getPath(), OligoApp.VERSION);
			projectOpened(aFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			showMessage("The project " + aFile.getName() + " cannot be created: " + e.getMessage());
		}
	}

	/** Asks for a project file and opens it. */
	public void openProject()
	{
		File file = chooseProjectFile(1002);
		if (file != null)
		{
			openProject(file);
		}
	}

	/**
	 * Opens the project. A project of a previous version (PREV_VERSION_FROM to PREV_VERSION_TO)
	 * is brought up to date once; with the project-file check on, a project of a newer version
	 * is refused.
	 */
	public void openProject(File aFile)
	{
		if (!aFile.isFile() || !new File(aFile.getPath() + ".script").isFile())
		{
			showMessage(aFile.getPath() + " is not a " + OligoApp.APP_NAME + " project.");
			return;
		}
		if (!closeProject())
		{
			return;
		}
		try
		{
			getDatabase().open(aFile.getPath());
			float version = parseVersion(getDatabase().getProjectVersion());
			if (version > parseVersion(OligoApp.VERSION) && itsFrame.getApp().isCheckProjectFile())
			{
				getDatabase().close();
				showMessage(aFile.getName() + " was made by a newer version of " + OligoApp.APP_NAME + ".");
				return;
			}
			if (version >= OligoApp.PREV_VERSION_FROM && version <= OligoApp.PREV_VERSION_TO)
			{
				getDatabase().upgrade(OligoApp.VERSION);
			}
			projectOpened(aFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			getDatabase().close();
			showMessage("The project " + aFile.getName() + " cannot be opened: " + e.getMessage());
		}
	}

	/** A project without a stored version is one of the first version. */
	private static float parseVersion(String aVersion)
	{
		try
		{
			return aVersion.trim().length() == 0 ? 1.0f : Float.parseFloat(aVersion.trim());
		}
		catch (NumberFormatException e)
		{
			return 1.0f;
		}
	}

	/** Saves the open project under a new name and goes on with the copy. */
	public void saveProjectAs()
	{
		File target = chooseProjectFile(1001);
		if (target == null)
		{
			return;
		}
		File source = itsProject.getFile();
		try
		{
			getDatabase().close();
			Files.write(target.toPath(), (OligoApp.APP_NAME + " project\n").getBytes());
			File[] parts = source.getParentFile().listFiles((dir, name) -> name.startsWith(source.getName() + "."));
			for (File part : parts)
			{
				if (!part.getName().endsWith(".lck"))
				{
					Files.copy(part.toPath(), new File(target.getParentFile(), target.getName()
							+ part.getName().substring(source.getName().length())).toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			getDatabase().open(target.getPath());
			projectOpened(target);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			showMessage("The project cannot be saved as " + target.getName() + ": " + e.getMessage());
			openProject(source);
		}
	}

	/** Closes the open project; false when the user keeps it open. */
	public boolean closeProject()
	{
		if (!SqlSession.projectOpen)
		{
			return true;
		}
		if (isAskOnClose && JOptionPane.showConfirmDialog(itsFrame, "Close the project " + itsProject.getName() + "?",
				OligoApp.APP_TITLE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
		{
			return false;
		}
		getDatabase().close();
		itsProject = new Project(null);
		itsFrame.setTitle(OligoApp.APP_TITLE);
		itsFrame.clearResults();
		itsFrame.getSeqManager().updateSeqTable();
		itsFrame.setAction();
		return true;
	}

	/** Goes on with the opened project and the reaction conditions stored in it. */
	private void projectOpened(File aFile)
	{
		itsProject = new Project(aFile);
		ReactionConditions stored = (ReactionConditions) DataAccess.getRCondition().getConditions(0, 0);
		ReactionConditions conditions = itsFrame.getApp().getReactionConditions();
		conditions.setSaltConc(stored.getSaltConc());
		conditions.setMgConc(stored.getMgConc());
		conditions.setDntpConc(stored.getDntpConc());
		conditions.setOligoConc(stored.getOligoConc());
		itsProject.setMode(itsFrame.getApp().getAppMode());
		itsFrame.getApp().addToHistory(aFile.getAbsolutePath());
		itsFrame.setTitle(OligoApp.APP_TITLE + " - " + itsProject.getName());
		itsFrame.updateHistoryMenuItems();
		itsFrame.clearResults();
		itsFrame.getSeqManager().updateSeqTable();
		itsFrame.setAction();
	}

	/** The project file chosen with the frame's chooser 1001 (new) or 1002 (open), or null. */
	private File chooseProjectFile(int aChooser)
	{
		PFileChooser chooser = itsFrame.createFileChooser(aChooser, itsProjectFolder);
		int option = aChooser == 1001 ? chooser.showDialog(itsFrame, "Create") : chooser.showOpenDialog(itsFrame);
		if (option != JFileChooser.APPROVE_OPTION)
		{
			return null;
		}
		File file = chooser.getSelectedFile();
		String extn = "." + OligoApp.APP_EXTN;
		return file.getName().endsWith(extn) ? file : new File(file.getPath() + extn);
	}

	private void showMessage(String aMessage)
	{
		JOptionPane.showMessageDialog(itsFrame, aMessage, OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}
}
