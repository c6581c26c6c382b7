package com.braderen.oligoproject.primer.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.oligoproject.general.database.DataBaseHolder;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrimerDaoTest {
	@TempDir
	Path itsDir;
	private final PrimerDao itsDao = new PrimerDao();

	@BeforeEach
	void open() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(7, "ACGTACGTAC");
		for (int i = 1; i <= 3; i++)
			DataBaseHolder.getDatabase().execute("INSERT INTO PRIMERPROPERTIES (SEQNO, PRIMERPAIRNO, SENSEPOS, ANTIPOS, CHECKED) VALUES (7, "
					+ i + ", " + i + ", 40, " + (i == 1 ? 1 : 0) + ")");
	}

	@AfterEach
	void close() {
		ArrayDatabaseTest.closeProject();
	}

	@Test
	void choosingAnAlternateMakesItTheOnlySelectedAndBestPair() throws Exception {
		assertEquals(1, itsDao.getSelectedIndex(7));
		itsDao.selectAlternate(7, 1, 3);
		assertEquals(3, itsDao.getSelectedIndex(7));
		assertEquals(3, itsDao.getBestPrimerPair(7).getPrimerPairNo());
		ResultSet rs = itsDao.getRelativeAlternates(7);
		int n = 0;
		while (rs.next())
			n += rs.getInt("CHECKED");
		assertEquals(1, n);
	}

	@Test
	void exportRowsStartWithSeqnoAndErrorsComeFromTheSearch() throws Exception {
		itsDao.saveError(7, "no pair");
		ResultSet rs = itsDao.getBestPrimerResults(List.of("NSEQUENCE.NAME", "PRIMERPROPERTIES.SENSEPOS"), List.of(7));
		assertTrue(rs.next());
		assertEquals(List.of(7, "seq7", 1), List.of(rs.getInt(1), rs.getString(2), rs.getInt(3)));
		rs = itsDao.getErrorResults(List.of("NSEQUENCE.NAME", " Error "), List.of(7));
		assertTrue(rs.next());
		assertEquals("no pair", rs.getString(3));
		assertEquals("no pair", itsDao.getErrorMessage(7));
	}
}
