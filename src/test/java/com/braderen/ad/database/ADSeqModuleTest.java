/*
 * Tests ADSeqModule against a fresh project database built with the ArrayDatabaseTest helpers.
 * Each test starts with a new project that holds sequence 1, "AAAAGAAAAA", and closes the project
 * afterwards. Values are written through the module, then read back either through the module or
 * by direct SQL on DataBaseHolder's database.
 */
package com.braderen.ad.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braderen.oligoproject.general.database.DataBaseHolder;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ADSeqModuleTest {
	@TempDir
	Path itsDir;
	/**
	 * The module keeps no database of its own here; it works on whichever database DataBaseHolder
	 * holds once the project below is created.
	 */
	private final ADSeqModule itsModule = new ADSeqModule();

	@BeforeEach
	void open() throws Exception {
		// The project must exist before addSequence, because that helper prepares its insert on
		// DataBaseHolder's current database.
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(1, "AAAAGAAAAA");
	}

	@AfterEach
	void close() {
		ArrayDatabaseTest.closeProject();
	}

	@Test
	void statusesAreWrittenPerSequenceAndPerFeature() throws Exception {
		itsModule.setColumnValue(1, "PROBESEARCHSTATUS", "Found");
		assertEquals("Found", itsModule.getSeqValue(1, "PROBESEARCHSTATUS"));
		// A column argument carrying SQL text instead of a plain column name is rejected with
		// IllegalArgumentException and is not written.
		assertThrows(IllegalArgumentException.class, () -> itsModule.setSeqValue(1, "SEQNO = 2 --", "x"));
		// Feature 3 of sequence 1 covers the single base at position 5, with G as the wild base
		// and T as the alternative.
		DataBaseHolder.getDatabase().executeUpdate("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, STARTPOS, ENDPOS, BASES) VALUES (1, 3, 5, 5, 'G/T')");
		itsModule.updateMutantRating(1, 3, "2.5");
		itsModule.setPositionStatus(1, 5, "None");
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery("SELECT FEATURENO, PRIMERSEARCHSTATUS, PROBESEARCHSTATUS FROM NSNPSEQUENCE");
		assertEquals(true, rs.next());
		// The rating and the position status both land in one NSNPSEQUENCE row for feature 3.
		// setPositionStatus reaches that feature through position 5, and the second rs.next()
		// proves no other row was made.
		assertEquals(List.of(3, "2.5", "None"), List.of(rs.getInt(1), rs.getString(2), rs.getString(3)));
		assertEquals(false, rs.next());
		// The mutant sequence swaps the base at 1-based position 5 from G to T: "AAAAGAAAAA"
		// becomes "AAAATAAAAA". The plain sequence detail stays unchanged.
		assertEquals("AAAATAAAAA", itsModule.getMutantSequenceDetail(1, 3).getSequence());
		assertEquals("AAAAGAAAAA", itsModule.getSequenceDetail(Integer.valueOf(1)).getSequence());
	}

	@Test
	void variantRowsShowTheRatingAndTheLastChosenProbe() throws Exception {
		DataBaseHolder.getDatabase().executeUpdate("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, FEATURENAME, STARTPOS, ENDPOS, BASES) "
				+ "VALUES (1, 3, 'rs3', 5, 5, 'G/T')");
		itsModule.updateMutantRating(1, 3, "2.5");
		itsModule.updateMutantSequence(1, 3, "AAAT");
		itsModule.updateMutantSequence(1, 3, "AATA");
		// Each row is feature name, start position, rating, probe bases, sequence number and
		// feature number. The second updateMutantSequence replaces the first, so "AATA" is shown.
		assertEquals(List.of(List.of("rs3", 5, "2.5", "AATA", 1, 3)), itsModule.getMutantRows(1));
	}

	@Test
	void sequencesAreListedFromTheFirstInTheAskedOrder() throws Exception {
		ArrayDatabaseTest.addSequence(2, "CC");
		ArrayDatabaseTest.addSequence(3, "G");
		// With three sequences and "DESC", the list starts at the highest number: "G" of sequence
		// 3, then "CC" of sequence 2.
		List l = itsModule.getSequences(2, null, 11, "DESC");
		assertEquals(List.of("G", "CC"), List.of(((com.braderen.common.sequence.data.SequenceDetail) l.get(0)).getSequence(),
				((com.braderen.common.sequence.data.SequenceDetail) l.get(1)).getSequence()));
	}

	@Test
	void multiplexSetsOfSequencesAreFoundByName() {
		DataBaseHolder.getDatabase().executeUpdate("INSERT INTO MASTERSETINFO (MSETNO, NAME) VALUES (4, 'panel')");
		DataBaseHolder.getDatabase().executeUpdate("INSERT INTO SETSEQUENCEINFO (MSETNO, SETNO, SEQNO) VALUES (4, 1, 1)");
		// Keys are sequence names ("seq1" from addSequence) and values list the master set names.
		// Sequence 2 is not in the database, so it gives no entry.
		assertEquals(Map.of("seq1", List.of("panel")), itsModule.findMultiplexSets(List.of(1, 2)));
	}
}
