/*
 * Exercises BlastDao and BlastSettingsDao on a project database that ArrayDatabaseTest creates in
 * a temporary directory before each test, with one sequence numbered 7, and closes after. Reports,
 * cross-homology hits and settings are stored, then read back through the DAOs or by direct SQL.
 */
package com.braderen.oligoproject.general.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ArrayDatabaseTest;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlastDaoTest {
	@TempDir
	Path itsDir;
	private final BlastDao itsDao = new BlastDao();

	@BeforeEach
	void open() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(7, "AAAACCCCGGGGTTTT");
	}

	@AfterEach
	void close() {
		ArrayDatabaseTest.closeProject();
	}

	@Test
	void aSearchRunAgainReplacesItsReportAndTextsAreFoundByOligoOrById() throws Exception {
		// -1 means sequence 7 has no result at 100 yet.
		assertEquals(-1, itsDao.getResultId(7, -1, 100));
		// Saved twice under the same 7, 102, 3: the second replaces the first, so only "new" is
		// read back, and the output format follows the later save.
		itsDao.saveResult(7, -1, -1, -1, 102, 3, 0, "HTML", "old");
		itsDao.saveResult(7, -1, -1, -1, 102, 3, 0, "XML", "new");
		assertEquals("XML", DataAccess.getBlastSettingsDao().getOutputFormat(7, 0));
		itsDao.saveResult(7, -1, -1, -1, 102, 4, 0, "HTML", "other");
		itsDao.saveResult(7, -1, -1, -1, 100, -1, 2, "HTML", "whole");
		assertEquals("new", itsDao.getBlastResultText(7, 102, 3));
		// Two reports under 102, numbered 3 and 4.
		assertEquals(2, itsDao.getBlastResultCount(7, 102));
		int anId = itsDao.getResultId(7, -1, 100);
		assertEquals("whole", itsDao.getBlastResultText(7, 100, anId));
		assertEquals(2, itsDao.getGenomeType(7, 0));
		// The two reports under 102 are listed as Primer pair and the one under 100 as Sequence.
		assertEquals(List.of("Primer pair", "Primer pair", "Sequence"),
				itsDao.getResultTable(7, -1, -1, 0, new int[0]).stream().map(r -> ((List) r).get(0)).toList());
		itsDao.deleteBlastResults(7, -1, -1, 102);
		// Deleting 102 leaves "" as its text and only the 100 report in BLASTRESULT.
		assertEquals("", itsDao.getBlastResultText(7, 102, 3));
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery("SELECT COUNT(*) FROM BLASTRESULT");
		rs.next();
		assertEquals(1, rs.getInt(1));
	}

	@Test
	void checkedHitsAreKeptAndTheirQueryPartsAvoided() {
		List hits = new ArrayList();
		// Columns are check flag, name, E-value, start and end; on AAAACCCCGGGGTTTT the checked
		// hit a spans 5–8, CCCC, and after the flags flip only hit b is checked, and its 1–4 gives
		// AAAA.
		hits.add(new ArrayList(List.of(Boolean.TRUE, "hit a", 1e-5, 5, 8)));
		hits.add(new ArrayList(List.of(Boolean.FALSE, "hit b", 0.5, 1, 4)));
		itsDao.updateCrossHomology(7, hits, 0);
		assertEquals(hits, itsDao.getCrossHomologyList(7, 0));
		assertEquals(List.of("CCCC"), itsDao.getAvoidSequences(7, 0));
		itsDao.updateCheckedValues(7, new boolean[] { false, true }, 0);
		assertEquals(List.of("AAAA"), itsDao.getAvoidSequences(7, 0));
		// Lists are kept apart by the last argument, and 1 was never filled.
		assertTrue(itsDao.getCrossHomologyList(7, 1).isEmpty());
	}

	@Test
	void oligoBasesAreThePairsPrimersOrTheProbe() throws Exception {
		DataBaseHolder.getDatabase().execute("INSERT INTO PRIMERPROPERTIES (SEQNO, PRIMERPAIRNO, SENSESEQBASE, ANTISEQBASE, CHECKED) "
				+ "VALUES (7, 2, 'AAAAC', 'AAAAC', 1)");
		DataBaseHolder.getDatabase().execute("INSERT INTO CAPTUREPROBEPROPERTIES (SEQNO, PROBENO, PROBEBASES) VALUES (7, 5, 'CCGG')");
		// Pair 2's two primer bases come back through the amplicon id, probe 5's bases through
		// 103, and nothing for 9.
		assertEquals(List.of("AAAAC", "AAAAC"), itsDao.getOligoBases(101, 7, -1, -1, -1, itsDao.getAmpliconId(7)));
		assertEquals(List.of("CCGG"), itsDao.getOligoBases(103, 7, -1, -1, -1, 5));
		assertTrue(itsDao.getOligoBases(102, 7, -1, -1, -1, 9).isEmpty());
	}

	@Test
	void theProjectExpectIsOneValuePerSequence() throws Exception {
		BlastSettingsDao aDao = DataAccess.getBlastSettingsDao();
		// Two expect updates with a threshold update between leave one row with the later expect
		// and the threshold kept.
		aDao.updateProjectExpect(7, 0.01, 0);
		aDao.updateThreshold(7, 5, 0);
		aDao.updateProjectExpect(7, 0.5, 0);
		ResultSet rs = aDao.getProjectExpect(7, 0);
		assertTrue(rs.next());
		assertEquals(0.5, Double.parseDouble(rs.getString("PROJECTEXPECT")));
		assertEquals(5.0, rs.getDouble("THRESHOLD"));
		assertTrue(!rs.next());
	}
}
