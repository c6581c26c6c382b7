/*
 * Tests PrimerDao on a project with sequence 7 and three primer pairs, numbered 1 to 3, stored in
 * PRIMERPROPERTIES. Pair 1 is the only checked pair. The tests cover choosing an alternate pair,
 * keeping a mutation's pairs apart from the sequence's own, storing search errors, and the export
 * queries built from table-definition export lists.
 */
package com.braderen.oligoproject.primer.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.database.TableDefReader;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.HashMap;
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
		// Pair i gets sense position i and antisense position 40, and CHECKED is 1 only when i is
		// 1, so the selected index starts at 1.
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
		// Moving from pair 1 to pair 3 must leave exactly one checked row among the alternates,
		// which the loop below counts.
		itsDao.selectAlternate(7, 1, 3);
		assertEquals(3, itsDao.getSelectedIndex(7));
		assertEquals(3, itsDao.getBestPrimerPair(7).getPairIndex());
		ResultSet rs = itsDao.getRelativeAlternates(7);
		int n = 0;
		while (rs.next())
			n += rs.getInt("CHECKED");
		assertEquals(1, n);
	}

	@Test
	void aMutationsPairsAreNotTheSequencesAndANewSearchReplacesOnlyItsOwn() {
		// This checked row belongs to feature 3, yet the sequence's best pair is still pair 1, so
		// feature rows are not taken as the sequence's own.
		DataBaseHolder.getDatabase().execute("INSERT INTO PRIMERPROPERTIES (SEQNO, FEATURENO, PRIMERPAIRNO, CHECKED) VALUES (7, 3, 0, 1)");
		assertEquals(1, itsDao.getBestPrimerPair(7).getPairIndex());
		// Deleting with -1 removes the sequence's pairs and stores the message, but the feature 3
		// pair with index 0 survives.
		itsDao.deleteResults(7, -1, "no pair");
		assertNull(itsDao.getBestPrimerPair(7));
		assertEquals("no pair", itsDao.getErrorMessage(7));
		assertEquals(0, itsDao.getBestMutantPrimerPair(7, 3).getPairIndex());
		// An empty message replaces the earlier one.
		itsDao.deleteResults(7, -1, "");
		assertEquals("", itsDao.getErrorMessage(7));
	}

	/** Export headers are the labels of the table definitions' export lists. */
	@Test
	void exportRowsStartWithSeqnoAndErrorsComeFromTheSearch() throws Exception {
		itsDao.saveError(7, "no pair");
		// Each export list maps a shown label to its column expression; the labels are used as
		// keys to pick the columns to export.
		HashMap seq = TableDefReader.readTableDef(DataBaseHolder.getInstance().getDocument(), "NSEQUENCE").getExportList(0);
		HashMap pair = TableDefReader.readTableDef(DataBaseHolder.getInstance().getDocument(), "EXPPRIMER").getExportList(0);
		// The result starts with SEQNO, followed by the requested columns in order, each labelled
		// with its key.
		ResultSet rs = itsDao.getBestPrimerResults(List.of(seq.get("Name"), pair.get("Sense position")), List.of(7));
		assertEquals(List.of("Name", "Sense position"), List.of(rs.getMetaData().getColumnLabel(2), rs.getMetaData().getColumnLabel(3)));
		assertTrue(rs.next());
		// The values are 7, the name seq7 and sense position 1, which comes from the checked pair
		// 1.
		assertEquals(List.of(7, "seq7", 1), List.of(rs.getInt(1), rs.getString(2), rs.getInt(3)));
		// The third column of the error query carries the saved error message.
		rs = itsDao.getErrorResults(List.of("NSEQUENCE.NAME", " Error "), List.of(7));
		assertTrue(rs.next());
		assertEquals("no pair", rs.getString(3));
		assertEquals("no pair", itsDao.getErrorMessage(7));
	}
}
