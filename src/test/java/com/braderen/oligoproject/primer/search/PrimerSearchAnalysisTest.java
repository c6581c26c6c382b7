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

import java.nio.file.Path;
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

	/** A searchable sequence gets its best pair stored and rated; one without a pair, the error. */
	@Test
	void bestPairIsStoredAndAFailedSequenceGetsItsError() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		Random random = new Random(7);
		StringBuilder seq = new StringBuilder();
		for (int i = 0; i < 600; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		ArrayDatabaseTest.addSequence(1, seq.toString());
		ArrayDatabaseTest.addSequence(2, "ATATATATATATATATATATATATATATAT");
		OligoApp.itsSeqModule = new ADSeqModule();
		SearchJob job = new SearchJob("test");
		List seqs = List.of(new SequenceInfo(1, "one", 0, "", 600), new SequenceInfo(2, "two", 1, "", 30));
		new PrimerSearchAnalysis(seqs, job, new ReactionConditions(), null, new PrimerParameters(), false, -1, null, null).analyze();
		for (int i = 0; i < 600 && !job.isDone(); i++) {
			Thread.sleep(50);
		}
		assertTrue(job.isDone());
		List pairs = DataAccess.getPrimerDao().getBestPrimerProps(-1, -1, 1);
		assertFalse(pairs.isEmpty());
		PrimerPair best = (PrimerPair) pairs.get(0);
		int s = best.getSensePrimer().getStartPos();
		assertEquals(best.getSensePrimer().getBases(), seq.substring(s - 1, s - 1 + best.getSensePrimer().getLength()));
		assertEquals(CommonConstants.SEARCH_STATUS[3], OligoApp.itsSeqModule.getSeqValue(2, "PRIMERSEARCHSTATUS"));
		assertFalse(DataAccess.getPrimerDao().getErrorMessage(2).isEmpty());
		assertEquals(1, job.getFinished());
		assertEquals(1, job.getFailed());
	}
}
