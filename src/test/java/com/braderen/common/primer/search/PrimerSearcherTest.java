/*
 * Runs PrimerSearcher on random templates from a fixed seed and checks the pairs it returns.
 * Positions are checked against the template, the product against the size range, the list's order
 * by rating, placement around a SNP, and the result codes for no pair and for a cancelled job. The
 * last test evaluates a known pair and a primer that is not on the template.
 */
package com.braderen.common.primer.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.constraint.DefaultOligoConstraints;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class PrimerSearcherTest {

	/**
	 * A seeded Random gives the same template on every run, so results repeat.
	 */
	private static String template(int aLength, long aSeed) {
		Random random = new Random(aSeed);
		StringBuilder seq = new StringBuilder();
		for (int i = 0; i < aLength; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		return seq.toString();
	}

	private static PrimerSearcher searcher(String aTemplate, SnpInfo aSnp, PrimerParameters aParams, SearchJob aJob) {
		return new PrimerSearcher(aTemplate, aSnp, aJob, aParams, new ReactionConditions(), null, new DefaultOligoConstraints(),
				new TemplateStruct());
	}

	/** Each pair: sense on the template, antisense on the other strand, product in the size range. */
	@Test
	void pairsBracketAProductWithinTheRangeOnOppositeStrands() {
		String seq = template(600, 7);
		PrimerParameters params = new PrimerParameters();
		// Searching from base 100 with setOffset(100) must still report positions on the whole
		// sequence, as the substrings of seq below assume.
		PrimerSearcher searcher = searcher(seq.substring(100), new SnpInfo(), params, new SearchJob("t"));
		searcher.setOffset(100);
		searcher.search();
		assertEquals(0, searcher.getResultCode(), searcher.getMessage());
		List pairs = searcher.getFilteredPrimers();
		assertFalse(pairs.isEmpty());
		// The best pair plus at most getAlternateOligoCount alternates.
		assertTrue(pairs.size() <= params.getAlternateOligoCount() + 1);
		float last = Float.MAX_VALUE;
		for (Object o : pairs) {
			PrimerPair pair = (PrimerPair) o;
			String sense = pair.getSensePrimer().getBases();
			String anti = pair.getAntiSensePrimer().getBases();
			int s = pair.getSensePrimer().getStartPos();
			int a = pair.getAntiSensePrimer().getStartPos();
			// Positions are 1-based: sense starts at s, and the antisense start a is the last
			// template base it covers, so its bases reverse-complement seq[a − len, a); with s =
			// 120 and a = 319 the product is 319 − 120 + 1 = 200.
			assertEquals(sense, seq.substring(s - 1, s - 1 + sense.length()));
			assertEquals(anti, DividerRatioUtil.reverseComplement(seq.substring(a - anti.length(), a)));
			assertEquals(a - s + 1, pair.getProdLength());
			assertTrue(pair.getProdLength() >= params.getMinProductLength() && pair.getProdLength() <= params.getMaxProductLength());
			assertTrue(pair.getSensePrimer().getTm() >= params.getMinTm() && pair.getSensePrimer().getTm() <= params.getMaxTm());
			// Ratings must not rise down the list.
			assertTrue(pair.getPairRating() <= last);
			last = pair.getPairRating();
		}
	}

	@Test
	void primersFlankTheSnp() {
		String seq = template(500, 11);
		SnpInfo snp = new SnpInfo();
		snp.setStartPos(250);
		snp.setEndPos(250);
		PrimerSearcher searcher = searcher(seq, snp, new PrimerParameters(), new SearchJob("t"));
		searcher.search();
		assertEquals(0, searcher.getResultCode(), searcher.getMessage());
		for (Object o : searcher.getFilteredPrimers()) {
			PrimerPair pair = (PrimerPair) o;
			// The sense primer's last base must lie before 250 and the antisense's first covered
			// base after it, so the product spans the SNP.
			assertTrue(pair.getSensePrimer().getStartPos() + pair.getSensePrimer().getLength() - 1 < 250);
			assertTrue(pair.getAntiSensePrimer().getStartPos() - pair.getAntiSensePrimer().getLength() + 1 > 250);
		}
	}

	@Test
	void noPairOrCancelIsReported() {
		// Result codes as checked here: 0 found, 1 no pair with a message, 2 cancelled.
		PrimerSearcher none = searcher("ATATATATAT" + template(80, 3), new SnpInfo(), new PrimerParameters(), new SearchJob("t"));
		none.search();
		assertEquals(1, none.getResultCode());
		assertFalse(none.getMessage().isEmpty());
		assertTrue(none.getFilteredPrimers().isEmpty());

		SearchJob job = new SearchJob("t");
		// The job is cancelled before the search begins.
		job.cancel();
		PrimerSearcher cancelled = searcher(template(400, 5), new SnpInfo(), new PrimerParameters(), job);
		cancelled.search();
		assertEquals(2, cancelled.getResultCode());
	}

	/** A given pair is rated where it lies; a primer not on the sequence is refused with the reason. */
	@Test
	void evaluatesAGivenPair() {
		String seq = template(600, 7);
		PrimerSearcher searcher = searcher(seq, new SnpInfo(), new PrimerParameters(), new SearchJob("t"));
		searcher.search();
		PrimerPair found = (PrimerPair) searcher.getFilteredPrimers().get(0);
		// Lowercased sense bases must give the same product and rating as the found pair; twenty
		// G's not on the template give null, code 1 and a message naming the antisense.
		PrimerPair given = searcher.evaluate(found.getSensePrimer().getBases().toLowerCase(), found.getAntiSensePrimer().getBases());
		assertEquals(0, searcher.getResultCode());
		assertEquals(found.getProdLength(), given.getProdLength());
		assertEquals(found.getPairRating(), given.getPairRating(), 0.001);
		assertEquals(null, searcher.evaluate(found.getSensePrimer().getBases(), "GGGGGGGGGGGGGGGGGGGG"));
		assertEquals(1, searcher.getResultCode());
		assertTrue(searcher.getMessage().contains("antisense"));
	}
}
