package com.braderen.oligoproject.general.database;

import com.braderen.common.database.Database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Holds the open project database, the named queries and the table definitions document
 * (XMLFiles/PPlexTables.xml, which also carries the product version). The group constants name
 * the table-definition groups of that document.
 */
public class DataBaseHolder {
	public static final String NSEQUENCE = "NSEQUENCE";
	public static final String BLAST = "BLAST";
	public static final String BLASTSEARCHPARAMETERS = "BLASTSEARCHPARAMETERS";
	public static final String SNP = "SNP";
	public static final String FEATUREINFO = "FEATUREINFO";
	public static final String RCONDITION = "RCONDITION";
	public static final String EXPPRIMER = "EXPPRIMER";
	public static final String EXPPROBE = "EXPPROBE";
	public static final String EXPCAPTUREPROBE = "EXPCAPTUREPROBE";
	public static final String PPLEXPRIMERS = "PPLEXPRIMERS";
	public static final String PPLEXPROBES = "PPLEXPROBES";
	public static final String PPLEXMULTIPLEX = "PPLEXMULTIPLEX";
	public static final String PROJECTINFO = "PROJECTINFO";
	public static final String FLEXTAGS = "FLEXTAGS";

	private static final DataBaseHolder itsInstance = new DataBaseHolder();
	private static QueryStore itsQueryStore;
	private static Database itsDatabase = new Database();
	private Document itsDocument;

	private DataBaseHolder() {
		reload();
	}

	public static DataBaseHolder getInstance() {
		return itsInstance;
	}

	/** Reads the table definitions document again; null when it cannot be read. */
	public void reload() {
		try (InputStream in = DataBaseHolder.class.getClassLoader().getResourceAsStream("XMLFiles/PPlexTables.xml")) {
			itsDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			e.printStackTrace();
			itsDocument = null;
		}
	}

	public Document getDocument() {
		return itsDocument;
	}

	/** The open project's connection; a closed one when no project has been opened. */
	public Connection getConnection() {
		Connection aConnection = itsDatabase.getConnection();
		if (aConnection == null) {
			try {
				aConnection = DriverManager.getConnection("jdbc:hsqldb:mem:none;shutdown=true", "SA", "");
				aConnection.close();
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		}
		return aConnection;
	}

	public static synchronized QueryStore getQueryStore() {
		if (itsQueryStore == null)
			itsQueryStore = new QueryStore();
		return itsQueryStore;
	}

	public static QueryStore getQueryManager() {
		return getQueryStore();
	}

	public static Database getDatabase() {
		return itsDatabase;
	}

	/** Makes aDatabase the one every DAO works on (done when a project is created or opened). */
	public static void setDatabase(Database aDatabase) {
		itsDatabase = aDatabase;
	}
}
