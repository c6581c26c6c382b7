/*
 * Tests AspeDesignTask on a fixed template with a SNP at position 30 of sequence 3. The tests
 * check designed probes ending on the SNP with one probe per allele, the status and empty output
 * when there is no SNP, and the evaluation of a given ASPE. collectProbes is called after design
 * and fills lists of candidates, each candidate being a list of probes in allele order.
 */
package com.braderen.pp.aspe.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.strategy.DefaultOligoStrategy;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.pp.aspe.data.ASPESearchParameters;
import com.braderen.pp.aspe.data.AspeProbe;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AspeDesignTaskTest {
	static final String TEMPLATE = "GCTAGCTTCAGGACTCATGCCTAGGCAGCCGATCAGGTCCTAGGCATCGTAAGCTGACCTGA";

	/**
	 * Builds a task for a variant numbered 1 with the given bases and start, using default
	 * parameters, conditions and strategy.
	 */
	static AspeDesignTask task(String aBases, int aStart) {
		SeqVariant variant = new SeqVariant();
		variant.setFeatureNo(1);
		variant.setStart(aStart);
		variant.setBases(aBases);
		return new AspeDesignTask(TEMPLATE, new SnpInfo(variant), new SearchJob("t"), new ASPESearchParameters(),
				new ReactionConditions(), new SequenceInfo(3, "s", 0, "", TEMPLATE.length()), new DefaultOligoStrategy());
	}

	@Test
	void eachProbeEndsOnTheSnpOnePerAllele() {
		// Index 29 is position 30 counted from 1, the SNP site; the second allele is T, or C when
		// the wild base is T, so the two alleles always differ.
		char wild = TEMPLATE.charAt(29);
		String[] alleles = {String.valueOf(wild), wild == 'T' ? "C" : "T"};
		AspeDesignTask task = task(alleles[0] + "/" + alleles[1], 30);
		task.design();
		List sense = new ArrayList();
		List antisense = new ArrayList();
		task.collectProbes(sense, antisense);
		assertEquals("", task.getMessage());
		assertFalse(sense.isEmpty() && antisense.isEmpty());
		List all = new ArrayList(sense);
		all.addAll(antisense);
		for (int c = 0; c < all.size(); c++) {
			List probes = (List) all.get(c);
			assertEquals(2, probes.size());
			for (int a = 0; a < 2; a++) {
				AspeProbe probe = (AspeProbe) probes.get(a);
				String bases = probe.getSequence();
				boolean isSense = sense.contains(probes);
				String last = String.valueOf(bases.charAt(bases.length() - 1));
				// A sense probe must end on the allele, and an antisense probe must end on the
				// allele's complement.
				assertEquals(isSense ? alleles[a] : DividerRatioUtil.reverseComplement(alleles[a]), last);
				String onSense = isSense ? bases : DividerRatioUtil.reverseComplement(bases);
				// The antisense startPos is its highest position, so a 20-base probe starting at
				// 49 covers positions 30 to 49.
				int first = isSense ? probe.getStartPos() : probe.getStartPos() - bases.length() + 1;
				// The first and last bases are left out of the comparison; the last one carries
				// the allele and can differ from the template.
				assertEquals(TEMPLATE.substring(first - 1, first - 1 + bases.length()).substring(1, bases.length() - 1),
						onSense.substring(1, bases.length() - 1));
				assertTrue(first <= 30 && 30 < first + bases.length());
			}
		}
	}

	@Test
	void noSnpGivesAMessageAndNoProbes() {
		// With empty bases at position 0 there is no SNP; the same list is passed for both
		// strands, and it stays empty.
		AspeDesignTask task = task("", 0);
		task.design();
		List sense = new ArrayList();
		task.collectProbes(sense, sense);
		assertEquals(1, task.getStatus());
		assertTrue(sense.isEmpty());
	}

	@Test
	void givenAspeIsCheckedOnlyWhenItEndsOnTheSnp() {
		AspeDesignTask task = task(TEMPLATE.charAt(29) + "/A", 30);
		task.setEvaluationMode(true);
		// substring(10, 30) covers positions 11 to 30, so the given ASPE ends on the SNP and is
		// kept as the one sense candidate.
		task.setAspeSequence(TEMPLATE.substring(10, 30));
		task.design();
		List sense = new ArrayList();
		task.collectProbes(sense, new ArrayList());
		assertEquals(1, sense.size());
		assertEquals(TEMPLATE.substring(10, 30), task.getSelectedAspe());
		task = task(TEMPLATE.charAt(29) + "/A", 30);
		task.setEvaluationMode(true);
		// substring(11, 31) ends at position 31, one past the SNP, so the status becomes 1, yet a
		// selected ASPE is still reported.
		task.setAspeSequence(TEMPLATE.substring(11, 31));
		task.design();
		assertEquals(1, task.getStatus());
		assertTrue(task.hasSelectedAspe());
	}
}
