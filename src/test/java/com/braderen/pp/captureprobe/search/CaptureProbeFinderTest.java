/*
 * Drives CaptureProbeFinder directly on a fixed template without a database: each test builds a
 * finder, calls search and then collectResults, and reads the result, result code and message. It
 * covers whole-sequence probes on both strands ordered by rating, mutation probes paired one wild
 * with one mutant around a SNP, a given probe that breaks the Tm limits, and a search that finds
 * nothing. Probe starts are shifted by the offset given to setOffset, which onTemplate subtracts
 * to read back the covered stretch.
 */
package com.braderen.pp.captureprobe.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.constraint.DefaultOligoConstraints;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeParameters;
import com.braderen.pp.captureprobe.data.CaptureProbeResult;

import java.util.List;

import org.junit.jupiter.api.Test;

class CaptureProbeFinderTest {
	static final String TEMPLATE = "ACGTTGCAAGCTAGCTTCAGGACTCATGCCTAGTACGATCAGGTCCTAGGCATCGTAAGCTGACCTGATC";

	/**
	 * Builds a finder for TEMPLATE under sequence id 7 and sets the offset before any search runs.
	 */
	static CaptureProbeFinder finder(SnpInfo aSnp, CaptureProbeParameters aParams, int anOffset) {
		CaptureProbeFinder finder = new CaptureProbeFinder(TEMPLATE, aSnp, new SearchJob("t"), aParams,
				new ReactionConditions(), new SequenceInfo(7, "s", 0, "", TEMPLATE.length()), new DefaultOligoConstraints());
		finder.setOffset(anOffset);
		return finder;
	}

	/**
	 * Allows lengths 18 to 20 and Tm 0 to 100 with antisense output on; aSequenceType is 1 in the
	 * whole-sequence tests and 0 in the mutation test.
	 */
	static CaptureProbeParameters params(int aSequenceType) {
		CaptureProbeParameters params = new CaptureProbeParameters();
		params.setSequenceType(aSequenceType);
		params.setMinLength(18);
		params.setMaxLength(20);
		params.setMinTm(0);
		params.setMaxTm(100);
		params.setOutputAntiSenseProbe(true);
		return params;
	}

	/** The template stretch a probe covers, read on the probe's strand. */
	static String onTemplate(CaptureProbe aProbe, int anOffset) {
		boolean sense = aProbe.getOrientation() == 0;
		// A sense probe's start is its first base, 1-based and shifted by the offset; an antisense
		// probe's start is its highest template position. With offset 100, a sense start of 111
		// gives index 10, and an antisense start of 130 with length 20 also gives index 10,
		// covering indices 10 to 29.
		int first = sense ? aProbe.getStart() - 1 - anOffset : aProbe.getStart() - anOffset - aProbe.getLength();
		String stretch = TEMPLATE.substring(first, first + aProbe.getLength());
		return sense ? stretch : DividerRatioUtil.reverseComplement(stretch);
	}

	@Test
	void wholeSequenceProbesAreStretchesOfEitherStrandBestFirst() {
		CaptureProbeFinder finder = finder(new SnpInfo(), params(1), 100);
		finder.search();
		finder.collectResults();
		CaptureProbeResult result = finder.getResult();
		List probes = result.getGroupProbes();
		assertEquals(0, finder.getResultCode());
		assertEquals(1, result.getResultType());
		assertFalse(probes.isEmpty());
		boolean antisense = false;
		for (int i = 0; i < probes.size(); i++) {
			CaptureProbe probe = (CaptureProbe) probes.get(i);
			assertEquals(onTemplate(probe, 100), probe.getSequence());
			antisense |= probe.getOrientation() == 1;
			if (i > 0)
				assertTrue(((CaptureProbe) probes.get(i - 1)).getRating() >= probe.getRating());
		}
		assertTrue(antisense);
	}

	@Test
	void mutationProbesCoverTheMutationWithOneMutantProbePerAllele() {
		SeqVariant variant = new SeqVariant();
		variant.setFeatureNo(1);
		variant.setStart(35);
		char wild = TEMPLATE.charAt(34);
		// The alternate allele is G when the wild base is A and A otherwise, so the two alleles
		// always differ.
		variant.setBases(wild + "/" + (wild == 'A' ? "G" : "A"));
		CaptureProbeParameters params = params(0);
		CaptureProbeFinder finder = finder(new SnpInfo(variant), params, 0);
		finder.search();
		finder.collectResults();
		List wilds = finder.getResult().getFirstProbes();
		List mutants = finder.getResult().getSecondProbes();
		assertEquals(0, finder.getResult().getResultType());
		assertFalse(wilds.isEmpty());
		assertEquals(wilds.size(), mutants.size());
		for (int i = 0; i < wilds.size(); i++) {
			CaptureProbe probe = (CaptureProbe) wilds.get(i);
			assertEquals(onTemplate(probe, 0), probe.getSequence());
			// first is the probe's lowest 1-based template position on either strand; the offset
			// is 0 in this test.
			int first = probe.getOrientation() == 0 ? probe.getStart() : probe.getStart() - probe.getLength() + 1;
			assertTrue(first <= 35 && 35 < first + probe.getLength());
			// The probe's centre must lie within getMaxBasesFromCenter of position 35; for first
			// 26 and length 20 the centre is 26 + 9.5 = 35.5, half a base away.
			assertTrue(Math.abs(first + (probe.getLength() - 1) / 2f - 35) <= params.getMaxBasesFromCenter());
			String mutant = ((CaptureProbe) mutants.get(i)).getSequence();
			String sense = probe.getOrientation() == 0 ? mutant : DividerRatioUtil.reverseComplement(mutant);
			// The paired mutant probe, read on the sense strand, must hold at position 35 the
			// first character getSnpBase gives.
			assertEquals(variant.getSnpBase().charAt(0), sense.charAt(35 - first));
		}
	}

	@Test
	void givenProbeOutsideTheLimitsFailsWithItsSequenceKept() {
		CaptureProbeParameters params = params(1);
		// A top Tm of 1 puts every probe outside the limits, so the given probe is bound to fail.
		params.setMaxTm(1);
		CaptureProbeFinder finder = finder(new SnpInfo(), params, 0);
		finder.setEvaluationMode(true);
		finder.setProbeSequence(DividerRatioUtil.reverseComplement(TEMPLATE.substring(10, 30)));
		finder.search();
		finder.collectResults();
		assertTrue(finder.getMessage().length() > 0);
		assertTrue(finder.hasProbeSequence());
		// The given probe is the reverse complement of template bases 11 to 30, so it keeps
		// orientation 1 even though it failed.
		assertEquals(1, ((CaptureProbe) finder.getResult().getGroupProbes().get(0)).getOrientation());
	}

	@Test
	void nothingFoundGivesAResultCodeAndMessage() {
		CaptureProbeParameters params = params(1);
		// A minimum Tm of 99 leaves no 18- to 20-base probe that qualifies, giving result code 1
		// rather than the 0 of the successful search above.
		params.setMinTm(99);
		CaptureProbeFinder finder = finder(new SnpInfo(), params, 0);
		finder.search();
		finder.collectResults();
		assertEquals(1, finder.getResultCode());
		assertTrue(finder.getMessage().length() > 0);
		assertTrue(finder.getResult().getGroupProbes().isEmpty());
	}
}
