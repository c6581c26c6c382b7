package com.braderen.oligoproject.general.project;

import com.braderen.common.db.SqlSession;
import com.braderen.oligoproject.general.database.DataBaseHolder;

import java.io.File;
import java.sql.PreparedStatement;

/** The open project: its file (null when none is open) and its app mode. */
public class Project
{
	private final File itsFile;
	private int itsMode;

	public Project(File aFile)
	{
		itsFile = aFile;
	}

	public File getFile()
	{
		return itsFile;
	}

	public String getName()
	{
		String name = itsFile == null ? "" : itsFile.getName();
		return name.indexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
	}

	/** Sets the mode and stores it in the open project. */
	public void setMode(int aMode)
	{
		itsMode = aMode;
		if (itsFile == null || !SqlSession.projectOpen)
		{
			return;
		}
		try
		{
			PreparedStatement ps = DataBaseHolder.getDatabase().prepare("UPDATE PROJECTINFO SET MODE = ?");
			ps.setInt(1, aMode);
			ps.executeUpdate();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
