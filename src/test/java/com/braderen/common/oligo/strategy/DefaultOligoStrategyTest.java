/*
 * Checks how DefaultOligoStrategy lowers ratings for structure, Tm distance and pair dimers, using
 * oligos scored by OligoAnalyzer, and how avoided sequences reject oligos.
 */
package com.braderen.common.oligo.strategy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.constraint.DefaultOligoConstraints;
import com.braderen.common.oligo.data.OligoInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import java.util.List;
import org.junit.jupiter.api.Test;

class DefaultOligoStrategyTest {
	private final OligoAnalyzer itsAnalyzer = new OligoAnalyzer(new ReactionConditions());
	private final DefaultOligoStrategy itsStrategy = new DefaultOligoStrategy();

	@Test
	void structuresAndTmDistanceLowerTheRating() {
		OligoInfo clean = itsAnalyzer.analyze("AGCTGATCGGCTAGCTAGGA");
		OligoInfo hairpin = itsAnalyzer.analyze("GGGCGGCCCTTTTGGGCCGCCC");
		assertTrue(clean.getRating() > 90);
		assertTrue(hairpin.getRating() < clean.getRating());
		// A second argument 5 above the oligo's Tm costs exactly 10 rating points.
		assertEquals(clean.getRating() - 10, itsStrategy.rate(clean, clean.getTm() + 5), 1e-3);
		assertTrue(itsStrategy.ratePair(clean, clean, -12) < itsStrategy.ratePair(clean, clean, 0));
	}

	@Test
	void avoidedSequencesReject() {
		DefaultOligoConstraints constraints = new DefaultOligoConstraints();
		assertTrue(constraints.isAllowed("ACGTTG"));
		// ACGTTG's reverse complement CAACGT lies inside TTTCAACGTAAA, in either letter case,
		// while ACGTTT (reverse complement AAACGT) matches neither way.
		constraints.setAvoidSequences(0, List.of("TTTCAACGTAAA"));
		assertFalse(constraints.isAllowed("acgttg"));
		assertTrue(constraints.isAllowed("ACGTTT"));
	}
}
