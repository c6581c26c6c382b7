package com.braderen.pp.aspe.design;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.OligoInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.strategy.OligoStrategy;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.pp.aspe.data.ASPESearchParameters;
import com.braderen.pp.aspe.data.AspeProbe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Designs allele specific primer extension probes for the SNP of a template: a candidate is one
 * probe per allele (bases "wild/mutant"), all of one length and strand, each ending with its 3'
 * base on the SNP (a sense probe ends with the allele, an antisense probe with its complement).
 * A candidate passes when every probe's Tm lies in the range and its hairpin and self-dimer dG
 * are not below the limit; candidates are ordered by the worse dG of their probes, best first.
 * In evaluation mode only the given ASPE is checked.
 */
public class AspeDesignTask {
	private static final int MAX_CANDIDATES = 50;

	private String itsTemplate;
	private SnpInfo itsSnpInfo;
	private SearchJob itsJob;
	private ASPESearchParameters itsParams;
	private ReactionConditions itsRConds;
	private SequenceInfo itsSeqInfo;
	private int itsOffset;
	private boolean itsEvaluation;
	private String itsAspeSequence = "";
	private String itsMessage = "";
	private List itsSenseCandidates = new ArrayList();
	private List itsAntisenseCandidates = new ArrayList();

	public AspeDesignTask(String aTemplate, SnpInfo aSnpInfo, SearchJob aJob, ASPESearchParameters aParams,
			ReactionConditions aRConds, SequenceInfo aSeqInfo, OligoStrategy aStrategy) {
		itsTemplate = aTemplate.toUpperCase();
		itsSnpInfo = aSnpInfo;
		itsJob = aJob;
		itsParams = aParams;
		itsRConds = aRConds;
		itsSeqInfo = aSeqInfo;
	}

	public void setOffset(int aOffset) { itsOffset = aOffset; }
	public void setEvaluationMode(boolean aEvaluation) { itsEvaluation = aEvaluation; }
	/** The given ASPE as it occurs in the template. */
	public void setAspeSequence(String aAspe) { itsAspeSequence = aAspe.toUpperCase(); }
	/** "" when candidates were found, otherwise why not. */
	public String getMessage() { return itsMessage; }
	/** 0 when candidates were found, 1 otherwise. */
	public int getStatus() { return itsMessage.length() == 0 ? 0 : 1; }
	public boolean hasSelectedAspe() { return itsEvaluation && itsAspeSequence.length() > 0; }

	/** The given ASPE as a probe (5' to 3') on the output strand. */
	public String getSelectedAspe() {
		return itsParams.isOutputSenseProbe() ? itsAspeSequence : DividerRatioUtil.reverseComplement(itsAspeSequence);
	}

	/** Probes are designed on the contiguous template only, never across a splice junction. */
	public boolean isSpliced() { return false; }

	/** The target; its length is the sequence's variant key that the probes are stored under. */
	public Primer getTarget() {
		Primer target = new Primer();
		target.setLength(itsSeqInfo.getSequenceLength());
		return target;
	}

	/** Adds the sense candidates to aSense and the antisense ones to aAntisense. */
	public void collectProbes(List aSense, List aAntisense) {
		aSense.addAll(itsSenseCandidates);
		aAntisense.addAll(itsAntisenseCandidates);
	}

	public void design() {
		int snp = itsSnpInfo.getStartPos() - 1;
		if (snp < 0 || snp >= itsTemplate.length()) {
			itsMessage = "No SNP to design ASPE probes for";
			return;
		}
		String[] alleles = itsSnpInfo.getBases().toUpperCase().split("/");
		int min = Math.min(itsParams.getMinLength(), itsParams.getMaxLength());
		int max = Math.max(itsParams.getMinLength(), itsParams.getMaxLength());
		if (itsEvaluation) {
			int start = itsTemplate.indexOf(itsAspeSequence);
			boolean sense = itsParams.isOutputSenseProbe();
			int len = itsAspeSequence.length();
			if (start < 0 || (sense ? start + len - 1 : start) != snp) {
				itsMessage = "The given ASPE does not end on the SNP";
				return;
			}
			addCandidate(snp, len, sense, alleles, true);
		} else {
			for (int len = min; len <= max && itsJob.isRunning(); len++) {
				if (itsParams.isOutputSenseProbe())
					addCandidate(snp, len, true, alleles, false);
				if (itsParams.isOutputAntiSenseProbe())
					addCandidate(snp, len, false, alleles, false);
			}
		}
		itsJob.updateCurrentValue(itsJob.getMaxValue());
		sort(itsSenseCandidates);
		sort(itsAntisenseCandidates);
		if (itsSenseCandidates.isEmpty() && itsAntisenseCandidates.isEmpty() && itsMessage.length() == 0)
			itsMessage = "No ASPE probes found within the Tm and dG limits";
	}

	/** One probe per allele of length aLength whose 3' base lies on template index aSnp. */
	private void addCandidate(int aSnp, int aLength, boolean aSense, String[] aAlleles, boolean aGiven) {
		int from = aSense ? aSnp - aLength + 1 : aSnp + 1;
		int to = aSense ? aSnp : aSnp + aLength;
		if (from < 0 || from > to || to > itsTemplate.length())
			return;
		List probes = new ArrayList();
		boolean pass = true;
		for (int i = 0; i < aAlleles.length; i++) {
			String bases = aSense ? itsTemplate.substring(from, to) + aAlleles[i]
					: DividerRatioUtil.reverseComplement(aAlleles[i] + itsTemplate.substring(from, to));
			OligoInfo info = new OligoAnalyzer(itsRConds).analyze(bases);
			float dg = Math.min(Math.min(info.getHairpinDgIntr(), info.getHairpinDg3End()),
					Math.min(info.getDimerDgIntr(), info.getDimerDg3End()));
			if (info.getTm() < itsParams.getMinTm() || info.getTm() > itsParams.getMaxTm() || dg < itsParams.getMaxDG())
				pass = false;
			AspeProbe probe = new AspeProbe(info);
			probe.setSequence(bases);
			// Strand 0 sense, 1 antisense; type 1 for the wild (first) allele, 2 for the others.
			probe.setOrientation(aSense ? 0 : 1);
			probe.setProbeType(i > 0 ? 2 : 1);
			// 1-based: the first base of a sense probe, the last base of an antisense one.
			probe.setStartPos(itsOffset + (aSense ? aSnp - aLength + 2 : aSnp + aLength));
			probe.setSequenceId(itsSeqInfo.getSequenceId());
			probe.setSequenceLength(itsSeqInfo.getSequenceLength());
			probes.add(probe);
		}
		if (!pass && !aGiven)
			return;
		if (!pass)
			itsMessage = "The given ASPE does not meet the Tm and dG limits";
		(aSense ? itsSenseCandidates : itsAntisenseCandidates).add(probes);
	}

	private void sort(List aCandidates) {
		Collections.sort(aCandidates, new Comparator() {
			public int compare(Object a, Object b) {
				return Float.compare(worstDG((List) b), worstDG((List) a));
			}
		});
		while (aCandidates.size() > MAX_CANDIDATES)
			aCandidates.remove(aCandidates.size() - 1);
	}

	private static float worstDG(List aProbes) {
		float dg = Float.MAX_VALUE;
		for (int i = 0; i < aProbes.size(); i++)
			dg = Math.min(dg, ((AspeProbe) aProbes.get(i)).getDG());
		return dg;
	}
}
