/*
 * Runs the whole PrimerSearchAnalysis on new projects built from seeded random 600-base templates
 * and checks what it stores. One test checks a multiplex primer set; another checks pairs that
 * flank a mutation and are stored under its feature. A third checks a rated best pair for a
 * searchable sequence and an error for a sequence without a pair. The run helper sets the sequence
 * module, starts the analysis and polls its SearchJob until it is done, so the checks read
 * finished results.
 */
package com.braderen.oligoproject.primer.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ADSeqModule;
import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrimerSearchAnalysisTest {

	@TempDir
	Path itsDir;

	@AfterEach
	void close() {
		ArrayDatabaseTest.closeProject();
	}

	private static String template(long aSeed) {
		// A fixed seed gives the same template on every run; seeds 7, 8 and 9 give different
		// templates.
		Random random = new Random(aSeed);
		StringBuilder seq = new StringBuilder();
		for (int i = 0; i < 600; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		return seq.toString();
	}

	private static void run(List aSeqs, PrimerParameters aParams) throws Exception {
		// The static sequence module is set before each run; the tests later read search statuses
		// through it.
		OligoApp.itsSeqModule = new ADSeqModule();
		SearchJob job = new SearchJob("test");
		new PrimerSearchAnalysis(aSeqs, job, new ReactionConditions(), null, aParams, false, -1, null, null).analyze();
		// The loop polls at most 600 times, 50 ms apart, so it waits up to 30 seconds for the job
		// to finish.
		for (int i = 0; i < 600 && !job.isDone(); i++) {
			Thread.sleep(50);
		}
		assertTrue(job.isDone());
	}

	/** With multiplexing, the sequences' pairs are stored as a primer set with its alternates. */
	@Test
	void multiplexingStoresAPrimerSet() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(1, template(7));
		ArrayDatabaseTest.addSequence(2, template(8));
		PrimerParameters params = new PrimerParameters();
		params.setMultiplexing(true);
		run(List.of(new SequenceInfo(1, "one", 0, "", 600), new SequenceInfo(2, "two", 1, "", 600)), params);
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery("SELECT MSETNO, SEARCHTYPE FROM MASTERSETINFO");
		assertTrue(rs.next());
		// The MSETNO read here is used by the next query to count the sequences in SETNO 1.
		assertEquals(7, rs.getInt(2));
		rs = DataBaseHolder.getDatabase().executeQuery("SELECT COUNT(DISTINCT SEQNO) FROM PRIMERPROPERTIES WHERE MSETNO = " + rs.getInt(1)
				+ " AND SETNO = 1");
		assertTrue(rs.next());
		// Both sequences must have pairs in the set's first group.
		assertEquals(2, rs.getInt(1));
	}

	/** Sequence type 0: the pairs of a mutation flank it and are stored under its feature. */
	@Test
	void pairsOfAMutationFlankIt() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(1, template(9));
		// Feature 3 is a G/T mutation at position 300 of sequence 1.
		DataBaseHolder.getDatabase().executeUpdate("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, STARTPOS, ENDPOS, BASES) VALUES (1, 3, 300, 300, 'G/T')");
		SequenceInfo mutation = new SequenceInfo(1, "one", 0, "", 600);
		mutation.setFeatureNo(3);
		PrimerParameters params = new PrimerParameters();
		params.setSequenceType(0);
		params.setMaxAmpliconNUR(200);
		run(List.of(mutation), params);
		PrimerPair best = DataAccess.getPrimerDao().getBestMutantPrimerPair(1, 3);
		// Positions are 1-based, so the sense primer's last base is at startPos + length - 1, and
		// it must be 299 or lower.
		assertTrue(best.getSensePrimer().getStartPos() + best.getSensePrimer().getLength() <= 300);
		// The antisense start is its highest template position, so its lowest base, start - length
		// + 1, must lie past 300. The pair thus flanks the site without covering it.
		assertTrue(best.getAntiSensePrimer().getStartPos() - best.getAntiSensePrimer().getLength() + 1 > 300);
		assertEquals(CommonConstants.SEARCH_STATUS[6], OligoApp.itsSeqModule.getSeqValue(1, "PRIMERSEARCHSTATUS"));
	}

	/** A searchable sequence gets its best pair stored and rated; one without a pair, the error. */
	@Test
	void bestPairIsStoredAndAFailedSequenceGetsItsError() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		String seq = template(7);
		ArrayDatabaseTest.addSequence(1, seq);
		// This 30-base AT repeat is the sequence expected to fail the search.
		ArrayDatabaseTest.addSequence(2, "ATATATATATATATATATATATATATATAT");
		run(List.of(new SequenceInfo(1, "one", 0, "", 600), new SequenceInfo(2, "two", 1, "", 30)), new PrimerParameters());
		List pairs = DataAccess.getPrimerDao().getBestPrimerProps(-1, -1, 1);
		assertFalse(pairs.isEmpty());
		PrimerPair best = (PrimerPair) pairs.get(0);
		int s = best.getSensePrimer().getStartPos();
		// The sense bases must equal the template bases starting at the 1-based startPos; s - 1
		// converts it to a string index.
		assertEquals(best.getSensePrimer().getBases(), seq.substring(s - 1, s - 1 + best.getSensePrimer().getLength()));
		assertEquals(CommonConstants.SEARCH_STATUS[3], OligoApp.itsSeqModule.getSeqValue(2, "PRIMERSEARCHSTATUS"));
		assertFalse(DataAccess.getPrimerDao().getErrorMessage(2).isEmpty());
	}
}
