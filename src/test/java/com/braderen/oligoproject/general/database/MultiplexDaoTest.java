/*
 * Tests MultiplexDao on a fresh project database that is created in a temporary directory before
 * each test and closed after it. The project holds sequences 7 and 8, which match the probe-score
 * keys "7_-1" and "8_-1" used below. The single test saves a set with two alternate results and
 * reads back the set row, the sequence rows, the stored error and the feature numbers. It then
 * switches the shown alternate and deletes the set.
 */
package com.braderen.oligoproject.general.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiplexDaoTest {
	@TempDir
	Path itsDir;
	private final MultiplexDao itsDao = new MultiplexDao();

	@BeforeEach
	void open() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(7, "ACGT");
		ArrayDatabaseTest.addSequence(8, "ACGT");
	}

	@AfterEach
	void close() {
		ArrayDatabaseTest.closeProject();
	}

	@Test
	void aSavedSetShowsItsChosenAlternateAndCanSwitch() {
		int anId = itsDao.nextSetId();
		MultiplexSet aSet = new MultiplexSet(anId, "set");
		aSet.setType(4);
		MultiplexResult best = aSet.createResult(), other = aSet.createResult();
		best.setScore(80f);
		best.setStatus(1);
		best.getProbeScores().put("7_-1", "80.0");
		best.getProbeScores().put("8_-1", "None");
		best.getMessages().put("8_-1", "Failed in multiplexing");
		other.setScore(60f);
		other.getProbeScores().put("7_-1", "60.0");
		itsDao.saveSet(aSet);
		// Saving the set uses up its id, so the next id handed out is one higher.
		assertEquals(anId + 1, itsDao.nextSetId());
		// The set row carries the name "set", the type 4 as text, the best result's score 80, the
		// count of 2 results and the set id.
		assertEquals(List.of("set", "4", 80f, 2, anId, 1, "", 4), itsDao.getSetRows().get(0));
		// The second sequence row is seq8, with the "None" score from the best result; its last
		// value, -1, matches the "-1" suffix of its key.
		assertEquals(List.of("seq8", "None", " ", " ", "", 8, "", "", " ", -1), itsDao.getSequenceRows(anId).get(1));
		assertEquals("Failed in multiplexing", itsDao.getSeqError(anId, 1, 8));
		assertEquals(List.of(1, 2), itsDao.getSetFeatureNos(anId));
		// After the group is switched to 2, getMultiplexSet returns the second result, whose score
		// is 60.
		itsDao.setGroupNo(anId, 2);
		assertEquals(2, itsDao.getGroupNo(anId));
		assertEquals(60f, ((MultiplexResult) itsDao.getMultiplexSet("4", anId, 2, 4).getResults().get(0)).getScore());
		itsDao.deleteSet(anId);
		assertTrue(itsDao.getSetRows().isEmpty());
	}
}
