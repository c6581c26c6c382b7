package com.braderen.ad.database;

import com.braderen.common.db.SqlSession;
import com.braderen.oligoproject.general.database.BaseDao;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.database.TableDef;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The project database. A project is an HSQLDB file database at the project path (HSQLDB keeps it
 * in the files &lt;path&gt;.properties and &lt;path&gt;.script). Creating one makes every table of
 * the table definitions set on the DAOs; PROJECTINFO holds its number, mode and product version.
 * The open project is the database every DAO uses.
 */
public class ArrayDatabase extends SqlSession {

	/** Creates the project at aPath with every defined table, stamped with aVersion, and opens it. */
	public void create(String aPath, String aVersion) throws SQLException {
		open(aPath);
		for (TableDef aDef : BaseDao.getAllTableDefs())
			for (String aSql : aDef.getCreateStatements())
				itsConnection.createStatement().execute(aSql);
		java.sql.PreparedStatement ps = prepare("INSERT INTO PROJECTINFO (PROJECTNO, PRODUCT_VERSION, MODE) VALUES (1, ?, 0)");
		ps.setString(1, aVersion);
		ps.executeUpdate();
	}

	/** Opens the project at aPath (autocommit on) and makes it the database the DAOs use. */
	public void open(String aPath) throws SQLException {
		close();
		itsConnection = DriverManager.getConnection("jdbc:hsqldb:file:" + aPath
				+ ";shutdown=true;get_column_name=false;hsqldb.write_delay=false", "SA", "");
		itsConnection.setAutoCommit(true);
		DataBaseHolder.setDatabase(this);
		projectOpen = true;
	}

	/** Writes the project to disk and closes it. */
	public void close() {
		try {
			if (itsConnection != null && !itsConnection.isClosed()) {
				itsConnection.createStatement().execute("SHUTDOWN");
				itsConnection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		projectOpen = false;
	}

	/** The product version the project was last saved with ("" when it has none). */
	public String getProjectVersion() {
		try (ResultSet rs = itsConnection.createStatement().executeQuery("SELECT PRODUCT_VERSION FROM PROJECTINFO")) {
			String aVersion = rs.next() ? rs.getString(1) : null;
			return aVersion == null ? "" : aVersion.trim();
		} catch (SQLException e) {
			return "";
		}
	}

	/**
	 * Brings a project of a previous version up to date, once: adds the tables and columns the
	 * definitions have and the project lacks, moves its data (UpdatePrevProj) and stamps aVersion.
	 */
	public void upgrade(String aVersion) throws SQLException {
		for (TableDef aDef : BaseDao.getAllTableDefs())
			for (Map.Entry<String, LinkedHashMap<String, String>> t : aDef.getTables().entrySet())
				if (!hasTable(t.getKey()))
					itsConnection.createStatement().execute(aDef.getCreateStatement(t.getKey()));
				else
					for (Map.Entry<String, String> c : t.getValue().entrySet())
						if (!hasColumn(t.getKey(), c.getKey()))
							itsConnection.createStatement()
									.execute("ALTER TABLE " + t.getKey() + " ADD COLUMN " + c.getKey() + " " + c.getValue());
		new UpdatePrevProj().updateToPPlex200(itsConnection, this);
		if (executeUpdate("UPDATE PROJECTINFO SET PROJECTNO = PROJECTNO") == 0)
			executeUpdate("INSERT INTO PROJECTINFO (PROJECTNO, MODE) VALUES (1, 0)");
		java.sql.PreparedStatement ps = prepare("UPDATE PROJECTINFO SET PRODUCT_VERSION = ?");
		ps.setString(1, aVersion);
		ps.executeUpdate();
	}

	private boolean hasTable(String aTable) throws SQLException {
		try (ResultSet rs = itsConnection.getMetaData().getTables(null, null, aTable, null)) {
			return rs.next();
		}
	}

	private boolean hasColumn(String aTable, String aColumn) throws SQLException {
		try (ResultSet rs = itsConnection.getMetaData().getColumns(null, null, aTable, aColumn)) {
			return rs.next();
		}
	}
}
