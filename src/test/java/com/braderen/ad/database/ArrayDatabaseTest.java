/*
 * Tests how ArrayDatabase creates, closes and reopens a project, how it reports connection state,
 * how it answers blank or failing SQL, and how it upgrades projects that older versions wrote. It
 * also supplies the static helpers newProject, addSequence and closeProject, which ADSeqModuleTest
 * uses. These helpers share the static itsDb with the @AfterEach here. Table definitions must be
 * registered before create or open. Old projects are written straight to an HSQLDB file over JDBC
 * and shut down before ArrayDatabase opens the same path.
 */
package com.braderen.ad.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.oligoproject.general.database.BaseDao;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.database.TableDefReader;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ArrayDatabaseTest {
	/**
	 * Each name is a group of table definitions, read from DataBaseHolder's document by
	 * TableDefReader.
	 */
	private static final String[] GROUPS = { "NSEQUENCE", "BLAST", "BLASTSEARCHPARAMETERS", "SNP", "FEATUREINFO",
			"RCONDITION", "EXPPRIMER", "EXPPROBE", "PPLEXPRIMERS", "PPLEXPROBES", "PPLEXMULTIPLEX", "PROJECTINFO", "FLEXTAGS" };
	private static ArrayDatabase itsDb;
	@TempDir
	Path itsDir;

	/** Reads the shipped table definitions (as the program start does) and creates a project. */
	public static ArrayDatabase newProject(Path aDir) throws Exception {
		registerDefinitions();
		itsDb = new ArrayDatabase();
		// "2.77" is stored as the project version, which getProjectVersion returns later.
		itsDb.create(aDir.resolve("proj").toString(), "2.77");
		return itsDb;
	}

	private static void registerDefinitions() {
		// Registration has to happen before ArrayDatabase.create or open. The upgrade tests call
		// this themselves for that reason.
		for (String g : GROUPS)
			new BaseDao().setTableDef(TableDefReader.readTableDef(DataBaseHolder.getInstance().getDocument(), g));
	}

	public static void addSequence(int aSeqNo, String aBases) throws Exception {
		// The name is derived as "seq" plus the number, so sequence 1 is "seq1". ADSeqModuleTest's
		// multiplex-set test depends on that name.
		PreparedStatement ps = DataBaseHolder.getDatabase().prepare("INSERT INTO NSEQUENCE (SEQNO, NAME, BASES) VALUES (?, ?, ?)");
		ps.setInt(1, aSeqNo);
		ps.setString(2, "seq" + aSeqNo);
		ps.setString(3, aBases);
		ps.executeUpdate();
	}

	public static void closeProject() {
		itsDb.close();
	}

	@AfterEach
	void close() {
		// The field is static, so it is null only before any project has been made. It may also
		// hold a database that an earlier test already closed.
		if (itsDb != null)
			itsDb.close();
	}

	/**
	 * Turns each result row into one string of its columns joined by commas. Each value goes
	 * through String.valueOf and is then trimmed, so a blank " " status reads as "", as in
	 * "1,-1,Found,".
	 */
	private static List<String> rows(String aSql) throws Exception {
		List<String> aList = new ArrayList<String>();
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(aSql);
		while (rs.next()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				sb.append(i > 1 ? "," : "").append(String.valueOf(rs.getObject(i)).trim());
			aList.add(sb.toString());
		}
		return aList;
	}

	@Test
	void newProjectHasEveryDefinedTableAndSurvivesReopening() throws Exception {
		String aPath = itsDir.resolve("proj").toString();
		newProject(itsDir);
		addSequence(1, "ACGT");
		itsDb.close();
		// ArrayDatabase.projectOpen is a static flag that follows close and open.
		assertFalse(ArrayDatabase.projectOpen);
		itsDb.open(aPath);
		assertTrue(ArrayDatabase.projectOpen);
		assertEquals("2.77", itsDb.getProjectVersion());
		// The new NSEQUENCE has an SNPSTATUS column. For a sequence inserted without it, the value
		// trims to an empty string.
		assertEquals(List.of("1,ACGT,"), rows("SELECT SEQNO, BASES, SNPSTATUS FROM NSEQUENCE"));
		// Every listed table must exist and be empty in a new project. The table name is passed as
		// the assertion message, so a failure names the table.
		for (String t : new String[] { "FEATUREINFO", "FEATURESUSEDINFO", "NSNPSEQUENCE", "PRIMERPROPERTIES",
				"AMPPRIMERPROPERTIES", "ASPEPRIMERPROPERTIES", "CAPTUREPROBEPROPERTIES", "PPLEXPROBEERROR", "AMPLICONRESULT",
				"MASTERSETINFO", "SETINFO", "SETSEQUENCEINFO", "ERRORINFO", "PRIMERBLASTINFO", "BLASTRESULT", "FLEXTAGRESULTS" })
			assertEquals(List.of("0"), rows("SELECT COUNT(*) FROM " + t), t);
		// The column counts (14, 7 and 5) pin the layout of the feature tables that a new project
		// defines.
		assertEquals(14, rows("SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'FEATUREINFO'").size());
		assertEquals(7, rows("SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'NSNPSEQUENCE'").size());
		assertEquals(5, rows("SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'FEATURESUSEDINFO'").size());
	}

	/** The frame asks isClosed() of the holder's connection before it reads a project. */
	@Test
	void withoutAnOpenProjectTheConnectionReadsAsClosed() throws Exception {
		// A bare Database in the holder reads as closed. Creating a project gives an open
		// connection, and closing it reads closed again.
		DataBaseHolder.setDatabase(new com.braderen.common.database.Database());
		assertTrue(DataBaseHolder.getInstance().getConnection().isClosed());
		newProject(itsDir);
		assertFalse(DataBaseHolder.getInstance().getConnection().isClosed());
		itsDb.close();
		assertTrue(DataBaseHolder.getInstance().getConnection().isClosed());
	}

	@Test
	void blankOrFailingQueryGivesEmptyResult() throws Exception {
		newProject(itsDir);
		// None of these three calls throws. A blank or failing query gives a result set with no
		// rows, and a failing update returns 0.
		assertFalse(itsDb.executeQuery("").next());
		assertFalse(itsDb.executeQuery("SELECT NOSUCHCOLUMN FROM NSEQUENCE").next());
		assertEquals(0, itsDb.executeUpdate("UPDATE NOSUCHTABLE SET A = 1"));
	}

	/** A project as versions before 2.77 wrote it: no feature tables or columns; anExtra adds to it. */
	private static void writeOldProject(String aPath, String... anExtra) throws Exception {
		// Writes the file directly through the HSQLDB JDBC driver as user SA with an empty
		// password. This bypasses ArrayDatabase, so the file keeps the old layout without feature
		// columns.
		try (Connection c = DriverManager.getConnection("jdbc:hsqldb:file:" + aPath, "SA", "")) {
			Statement s = c.createStatement();
			// Capture probe rows with MSETNO and SETNO of -1 belong to the single-sequence search.
			// In each pair, probe 1 (oligo type 1) is the wild probe and probe 2 (type 2) the
			// mutant, as the data's own remarks say.
			for (String sql : new String[] {
					"CREATE TABLE NSEQUENCE (SEQNO INTEGER PRIMARY KEY, NAME VARCHAR(64), BASES LONGVARCHAR, PRIMERSEARCHSTATUS VARCHAR(64),"
							+ " PROBESEARCHSTATUS VARCHAR(64), PPAIRBLASTSEARCHSTATUS VARCHAR(64), AMPLICONBLASTSEARCHSTATUS VARCHAR(64),"
							+ " PROBEBLASTSEARCHSTATUS VARCHAR(64))",
					"CREATE TABLE CAPTUREPROBEPROPERTIES (MSETNO INTEGER, SETNO INTEGER, SEQNO INTEGER, PROBENO INTEGER, OLIGOTYPE INTEGER,"
							+ " PROBEBASES VARCHAR(256), STARTPOS INTEGER, CHECKED INTEGER)",
					"CREATE TABLE ASPEPRIMERPROPERTIES (MSETNO INTEGER, SETNO INTEGER, SEQNO INTEGER, PRIMERNO INTEGER, OLIGOTYPE INTEGER,"
							+ " PROBEBASES VARCHAR(256), STARTPOS INTEGER, CHECKED INTEGER)",
					"CREATE TABLE AMPPRIMERPROPERTIES (MSETNO INTEGER, SETNO INTEGER, SEQNO INTEGER, PRIMERPAIRNO INTEGER)",
					"CREATE TABLE PRIMERPROPERTIES (MSETNO INTEGER, SETNO INTEGER, SEQNO INTEGER, PRIMERPAIRNO INTEGER)",
					"CREATE TABLE AMPLICONRESULT (MSETNO INTEGER, SETNO INTEGER, SEQNO INTEGER, PPAIRNO INTEGER, SEARCHTYPE INTEGER)",
					"CREATE TABLE MASTERSETINFO (MSETNO INTEGER, NAME VARCHAR(64), SEARCHTYPE INTEGER)",
					"CREATE TABLE SETINFO (MSETNO INTEGER, SETNO INTEGER, CHECKED INTEGER)",
					"CREATE TABLE SETSEQUENCEINFO (MSETNO INTEGER, SETNO INTEGER, SEQNO INTEGER, PRIMERSEARCHSTATUS VARCHAR(64),"
							+ " CAPTUREPROBESEARCHSTATUS VARCHAR(64))",
					"CREATE TABLE ERRORINFO (MSETNO INTEGER, SEQNO INTEGER)",
					"CREATE TABLE PRIMERBLASTINFO (BLASTID INTEGER)",
					"CREATE TABLE BLASTRESULT (BLASTID INTEGER, RESULT VARCHAR(64))",
					"CREATE TABLE PROJECTINFO (PROJECTNO INTEGER, PRODUCT_VERSION VARCHAR(16))",
					"INSERT INTO PROJECTINFO VALUES (1, '2.5')",
					"INSERT INTO NSEQUENCE VALUES (1, 's1', 'AAAAGAAAAAAA', 'Found', 'Found', ' ', ' ', ' ')",
					"INSERT INTO NSEQUENCE VALUES (2, 's2', 'CCCCCCACCCCC', ' ', ' ', ' ', ' ', ' ')",
					// single sequence 1: wild AAGAA / mutant AATAA from position 3, so T at 5
					"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (-1, -1, 1, 1, 1, 'AAGAA', 3, 1)",
					"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (-1, -1, 1, 2, 2, 'AATAA', 3, 1)",
					"INSERT INTO AMPPRIMERPROPERTIES VALUES (-1, -1, 1, 0)",
					"INSERT INTO AMPLICONRESULT VALUES (-1, -1, 1, 0, 3)",
					// mux set 1 (set 10): sequence 2, G at 7; mux set 2 (set 20): sequence 1, T at 7
					"INSERT INTO MASTERSETINFO VALUES (1, 'm1', 7)", "INSERT INTO MASTERSETINFO VALUES (2, 'm2', 3)",
					"INSERT INTO SETINFO VALUES (1, 10, 1)", "INSERT INTO SETINFO VALUES (2, 20, 1)",
					"INSERT INTO SETSEQUENCEINFO VALUES (1, 10, 2, ' ', 'Found')",
					"INSERT INTO SETSEQUENCEINFO VALUES (2, 20, 1, ' ', 'Found')",
					"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (1, 10, 2, 1, 1, 'CCACC', 5, 1)",
					"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (1, 10, 2, 2, 2, 'CCGCC', 5, 1)",
					"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (2, 20, 1, 1, 1, 'GAAAA', 5, 1)",
					"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (2, 20, 1, 2, 2, 'GATAA', 5, 1)",
					"INSERT INTO PRIMERBLASTINFO VALUES (5)", "INSERT INTO BLASTRESULT VALUES (5, 'x')",
					"INSERT INTO BLASTRESULT VALUES (6, 'y')" })
				s.execute(sql);
			// Extra statements run after the base data, so they can update it as well as add to
			// it.
			for (String sql : anExtra)
				s.execute(sql);
			// SHUTDOWN makes HSQLDB write out and close the file database before ArrayDatabase
			// opens the same path.
			s.execute("SHUTDOWN");
		}
	}

	@Test
	void oldProjectIsUpgradedOnce() throws Exception {
		String aPath = itsDir.resolve("old").toString();
		writeOldProject(aPath);
		registerDefinitions();
		itsDb = new ArrayDatabase();
		itsDb.open(aPath);
		// The version is read from PROJECTINFO as "2.5". Only upgrade stores the new version.
		assertEquals("2.5", itsDb.getProjectVersion());
		itsDb.upgrade("2.77");
		assertEquals("2.77", itsDb.getProjectVersion());
		// Features are derived from where wild and mutant probes differ. AAGAA and AATAA from
		// position 3 differ in their third base, so 3+2 gives G/T at 5. GAAAA and GATAA from 5
		// give A/T at 7. CCACC and CCGCC from 5 give A/G at 7 for sequence 2. Features are
		// numbered from 0 for each sequence.
		assertEquals(List.of("1,0,5,G/T,G,[T]", "1,1,7,A/T,A,[T]", "2,0,7,A/G,A,[G]"), rows(
				"SELECT SEQNO, FEATURENO, STARTPOS, BASES, WILDBASES, MUTANTBASESLIST FROM FEATUREINFO ORDER BY SEQNO, FEATURENO"));
		// Each probe row takes the feature its pair produced. The single search and set 1's
		// sequence 2 get feature 0; set 2's sequence 1 gets feature 1.
		assertEquals(List.of("-1,1,1,0", "-1,1,2,0", "1,2,1,0", "1,2,2,0", "2,1,1,1", "2,1,2,1"),
				rows("SELECT MSETNO, SEQNO, PROBENO, FEATURENO FROM CAPTUREPROBEPROPERTIES ORDER BY MSETNO, SEQNO, PROBENO"));
		// The single search's amplicon primer row and amplicon result get feature 0, the feature
		// of its probes.
		assertEquals(List.of("0"), rows("SELECT FEATURENO FROM AMPPRIMERPROPERTIES"));
		assertEquals(List.of("0"), rows("SELECT FEATURENO FROM AMPLICONRESULT"));
		// Sequence 1's old statuses are split across two rows. Feature -1 keeps the primer status
		// and feature 0 keeps the probe status; each row's other status trims to empty. Sequence
		// 2, whose statuses were blank, gets no row.
		assertEquals(List.of("1,-1,Found,", "1,0,,Found"),
				rows("SELECT SEQNO, FEATURENO, PRIMERSEARCHSTATUS, PROBESEARCHSTATUS FROM NSNPSEQUENCE ORDER BY FEATURENO"));
		// Each row pairs a sequence and feature with the set and master set it was searched in (10
		// and 1, 20 and 2), or with -1 and -1 for the single-sequence search.
		assertEquals(List.of("1,-1,-1,-1,1", "1,0,-1,-1,2", "1,1,20,2,2", "2,0,10,1,2"),
				rows("SELECT * FROM FEATURESUSEDINFO ORDER BY SEQNO, FEATURENO"));
		// Set membership rows take the feature of their set's probes: feature 0 for sequence 2 in
		// set 10, and feature 1 for sequence 1 in set 20.
		assertEquals(List.of("1,10,2,0", "2,20,1,1"), rows("SELECT MSETNO, SETNO, SEQNO, FEATURENO FROM SETSEQUENCEINFO ORDER BY MSETNO"));
		// Master set 1's search type changes from 7 to 8, while master set 2 keeps 3.
		assertEquals(List.of("1,8", "2,3"), rows("SELECT MSETNO, SEARCHTYPE FROM MASTERSETINFO ORDER BY MSETNO"));
		// PRIMERBLASTINFO is emptied. Only the BLASTRESULT row whose BLASTID (5) was listed there
		// is removed, so 6 stays.
		assertEquals(List.of(), rows("SELECT * FROM PRIMERBLASTINFO"));
		assertEquals(List.of("6,y"), rows("SELECT * FROM BLASTRESULT"));
	}

	/**
	 * A project of the first version (no stored version) whose sequence 1 has a second SNP at 7 in
	 * mux set 3, a mux set 4 without a checked set, and a sequence 3 with one checked probe.
	 */
	@Test
	void upgradeKeepsEachSnpOfAPositionAndEachProbeStatus() throws Exception {
		String aPath = itsDir.resolve("old").toString();
		// Clearing the stored version makes this project look like one from the first version.
		writeOldProject(aPath, "UPDATE PROJECTINFO SET PRODUCT_VERSION = NULL",
				"INSERT INTO MASTERSETINFO VALUES (3, 'm3', 3)", "INSERT INTO SETINFO VALUES (3, 30, 1)",
				"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (3, 30, 1, 1, 1, 'GAAAA', 5, 1)",
				"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (3, 30, 1, 2, 2, 'GACAA', 5, 1)",
				"INSERT INTO MASTERSETINFO VALUES (4, 'm4', 3)", "INSERT INTO SETINFO VALUES (4, 40, 0)",
				"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (4, 40, 2, 1, 1, 'CCACC', 5, 1)",
				"INSERT INTO NSEQUENCE VALUES (3, 's3', 'CCCCCCCCCC', 'Found', 'Found', ' ', ' ', ' ')",
				"INSERT INTO CAPTUREPROBEPROPERTIES VALUES (-1, -1, 3, 1, 1, 'CCCCC', 1, 1)");
		registerDefinitions();
		itsDb = new ArrayDatabase();
		itsDb.open(aPath);
		// A NULL stored version reads back as an empty string.
		assertEquals("", itsDb.getProjectVersion());
		itsDb.upgrade("2.77");
		// Set 3's GAAAA/GACAA from 5 gives A/C at 7, kept as feature 2 beside the A/T already at
		// 7. Set 4, whose only set is unchecked and which has a single probe, adds no feature to
		// sequence 2. Sequence 3's lone probe gives no feature either.
		assertEquals(List.of("1,0,5,G/T", "1,1,7,A/T", "1,2,7,A/C", "2,0,7,A/G"),
				rows("SELECT SEQNO, FEATURENO, STARTPOS, BASES FROM FEATUREINFO ORDER BY SEQNO, FEATURENO"));
		// Sequence 3 has no feature, so both of its old statuses stay together in the feature -1
		// row.
		assertEquals(List.of("3,-1,Found,Found"),
				rows("SELECT SEQNO, FEATURENO, PRIMERSEARCHSTATUS, PROBESEARCHSTATUS FROM NSNPSEQUENCE WHERE SEQNO = 3"));
	}
}
