package com.braderen.pp.captureprobe.search;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.calc.OligoCalculator;
import com.braderen.common.oligo.constraint.OligoConstraints;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeParameters;
import com.braderen.pp.captureprobe.data.CaptureProbeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds capture probes on a template. Sequence type 1 takes every stretch of the allowed lengths
 * on the chosen strands (group layout, result type 1). Sequence type 0 takes the stretches that
 * cover the mutation with the mutation near their centre: the wild probe is the stretch itself
 * (first list), followed by one mutant probe per mutant allele (second list, result type 0). A
 * probe passes when its Tm, GC %, run, hairpin and self-dimer dG meet the parameters and it holds
 * no avoided sequence; passing probes are rated 0..100 and ordered best first. Starts are 1-based
 * on the whole sequence (template position + offset): the first base for a sense probe
 * (orientation 0), the last base for an antisense one (1). In evaluation mode only the given
 * probe is rated.
 */
public class CaptureProbeFinder {
	/** Most candidates kept per result. */
	private static final int MAX_CANDIDATES = 100;

	private String itsTemplate;
	private SnpInfo itsSnpInfo;
	private SearchJob itsJob;
	private CaptureProbeParameters itsParams;
	private SequenceInfo itsSeqInfo;
	private OligoConstraints itsConstraints;
	private OligoCalculator itsCalculator;
	private int itsOffset;
	private boolean itsEvaluation;
	private String itsProbeSequence = "";
	private String itsMessage = "";
	private int itsResultCode;
	private int itsRejected;
	/** Passing candidates; each entry is a CaptureProbe[]: the probe, then its mutant probes. */
	private List itsCandidates = new ArrayList();
	private List[] itsStandardProbes = new List[2];
	private CaptureProbeResult itsResult = new CaptureProbeResult();
	private CaptureProbeResult[] itsGroupedResults;

	public CaptureProbeFinder(String aTemplate, SnpInfo aSnpInfo, SearchJob aJob, CaptureProbeParameters aParams,
			ReactionConditions aRConds, SequenceInfo aSeqInfo, OligoConstraints aConstraints) {
		itsTemplate = aTemplate.toUpperCase();
		itsSnpInfo = aSnpInfo;
		itsJob = aJob;
		itsParams = aParams;
		itsSeqInfo = aSeqInfo;
		itsConstraints = aConstraints;
		itsCalculator = new OligoCalculator(aRConds);
	}

	public void setOffset(int aOffset) { itsOffset = aOffset; }
	public void setEvaluationMode(boolean aEvaluation) { itsEvaluation = aEvaluation; }
	public void setProbeSequence(String aProbe) { itsProbeSequence = aProbe == null ? "" : aProbe.toUpperCase(); }
	public String getProbeSequence() { return itsProbeSequence; }
	public boolean hasProbeSequence() { return itsEvaluation && itsProbeSequence.length() > 0; }
	public int getResultCode() { return itsResultCode; }
	public String getMessage() { return itsMessage; }
	public void setMessage(String aMessage) { itsMessage = aMessage; }
	public CaptureProbeResult getResult() { return itsResult; }
	public CaptureProbeResult[] getGroupedResults() { return itsGroupedResults; }

	/** Whether a rated given probe of a mutation also has its mutant probes. */
	public boolean hasStandardProbes() {
		return isMutationSearch() && !itsResult.getSecondProbes().isEmpty();
	}

	/**
	 * Takes the probes built from the given probe for a strand (slot 0 sense, 1 antisense); the
	 * result keeps the rated given probe with its mutant probes.
	 */
	public void setStandardProbes(int aSlot, List aProbes) {
		itsStandardProbes[aSlot] = aProbes;
	}

	private boolean isMutationSearch() {
		return itsParams.getSequenceType() == 0 && itsSnpInfo.getPosition() > 0;
	}

	/** Looks for the candidates. */
	public void search() {
		int min = Math.min(itsParams.getMinLength(), itsParams.getMaxLength());
		int max = Math.max(itsParams.getMinLength(), itsParams.getMaxLength());
		if (itsEvaluation) {
			int start = itsTemplate.indexOf(itsProbeSequence);
			boolean sense = start >= 0;
			if (!sense)
				start = itsTemplate.indexOf(DividerRatioUtil.reverseComplement(itsProbeSequence));
			// A probe typed as antisense comes as its reverse complement, with the output set to
			// antisense: it is rated as the typed antisense probe.
			if (itsProbeSequence.length() > 0 && start >= 0)
				addCandidate(start, itsProbeSequence.length(), sense && itsParams.isOutputSenseProbe(), true);
		} else if (isMutationSearch()) {
			int center = itsParams.getMaxBasesFromCenter();
			// Nothing found near the centre: the mutation may lie further out, up to the probe end.
			while (itsCandidates.isEmpty() && itsJob.isRunning()) {
				scanMutation(min, max);
				if (center >= max / 2)
					break;
				center = Math.min(max / 2, center * 2 + 1);
				itsParams.setMaxBasesFromCenter(center);
			}
		} else {
			for (int len = min; len <= max && itsJob.isRunning(); len++) {
				for (int s = 0; s + len <= itsTemplate.length(); s++) {
					if (itsParams.isOutputSenseProbe())
						addCandidate(s, len, true, false);
					if (itsParams.isOutputAntiSenseProbe())
						addCandidate(s, len, false, false);
				}
			}
		}
		itsJob.updateCurrentValue(itsJob.getMaxValue());
		Collections.sort(itsCandidates, new Comparator() {
			public int compare(Object a, Object b) {
				return Float.compare(((CaptureProbe[]) b)[0].getRating(), ((CaptureProbe[]) a)[0].getRating());
			}
		});
		if (itsCandidates.isEmpty()) {
			itsResultCode = 1;
			if (itsMessage.length() == 0)
				itsMessage = "No capture probe found: " + itsRejected + " candidates rejected";
		} else if (itsEvaluation && itsRejected > 0) {
			itsMessage = "The given probe does not meet the parameters";
		}
	}

	private void scanMutation(int aMin, int aMax) {
		int first = itsSnpInfo.getPosition() - 1;
		int last = Math.max(first, itsSnpInfo.getEndPosition() - 1);
		for (int len = aMin; len <= aMax; len++) {
			for (int s = Math.max(0, last - len + 1); s <= first && s + len <= itsTemplate.length(); s++) {
				float shift = Math.abs(s + (len - 1) / 2f - (first + last) / 2f);
				if (shift > itsParams.getMaxBasesFromCenter())
					continue;
				if (itsParams.isOutputSenseProbe())
					addCandidate(s, len, true, false);
				if (itsParams.isOutputAntiSenseProbe())
					addCandidate(s, len, false, false);
			}
		}
	}

	/**
	 * Rates the stretch at template index aStart and keeps it when it passes (or always, for a
	 * given probe).
	 */
	private void addCandidate(int aStart, int aLength, boolean aSense, boolean aGiven) {
		String wild = itsTemplate.substring(aStart, aStart + aLength);
		List probes = new ArrayList();
		probes.add(wild);
		if (isMutationSearch()) {
			int first = itsSnpInfo.getPosition() - 1;
			int last = Math.max(first, itsSnpInfo.getEndPosition() - 1);
			if (first < aStart || last >= aStart + aLength)
				return;
			for (String allele : getMutantAlleles(first, last))
				probes.add(wild.substring(0, first - aStart) + allele + wild.substring(last - aStart + 1));
		}
		CaptureProbe[] set = new CaptureProbe[probes.size()];
		boolean pass = true;
		for (int i = 0; i < set.length; i++) {
			String bases = (String) probes.get(i);
			if (!aSense)
				bases = DividerRatioUtil.reverseComplement(bases);
			if (!aGiven && !hasGoodComposition(bases)) {
				itsRejected++;
				return;
			}
			Probe props = itsCalculator.createProbe(bases);
			set[i] = new CaptureProbe(props);
			set[i].setSequence(bases);
			set[i].setLength(bases.length());
			set[i].setStart(itsOffset + (aSense ? aStart + 1 : aStart + aLength));
			set[i].setOrientation(aSense ? 0 : 1);
			// Kind 0 capture, 1 wild, 2 mutant probe; the first probe of a set has oligo type 1.
			set[i].setGroupType(isMutationSearch() ? Math.min(i + 1, 2) : 0);
			set[i].setOligoType(i == 0 ? 1 : 0);
			set[i].setSequenceId(itsSeqInfo.getSequenceId());
			set[i].setSequencePosition(itsSeqInfo.getPosition());
			float rating = rate(props);
			if (rating < 0)
				pass = false;
			set[i].setRating(Math.max(0, rating));
		}
		if (!pass)
			itsRejected++;
		if (pass || aGiven)
			itsCandidates.add(set);
	}

	/** The alleles of the mutation other than the wild bases at aFirst..aLast. */
	private List<String> getMutantAlleles(int aFirst, int aLast) {
		String wild = itsTemplate.substring(aFirst, aLast + 1);
		List<String> alleles = new ArrayList<String>();
		for (String allele : itsSnpInfo.getBases().toUpperCase().replace("-", "").split("/")) {
			if (!allele.equals(wild) && !alleles.contains(allele))
				alleles.add(allele);
		}
		return alleles;
	}

	/** GC %, run and avoided sequences, checked before the costlier dG values. */
	private boolean hasGoodComposition(String aBases) {
		int gc = 0;
		int run = 1;
		int maxRun = 1;
		for (int i = 0; i < aBases.length(); i++) {
			char c = aBases.charAt(i);
			if (c == 'G' || c == 'C')
				gc++;
			else if (c != 'A' && c != 'T')
				return false;
			run = i > 0 && c == aBases.charAt(i - 1) ? run + 1 : 1;
			maxRun = Math.max(maxRun, run);
		}
		float gcPercent = 100f * gc / aBases.length();
		if (gcPercent < itsParams.getMinGC() || gcPercent > itsParams.getMaxGC() || maxRun > itsParams.getMaxRun())
			return false;
		return itsConstraints.isAllowed(aBases);
	}

	/**
	 * The oligo rating less 2 per degree off the middle of the Tm range; below 0 when a value is
	 * outside its limit.
	 */
	private float rate(Probe aProbe) {
		float tm = aProbe.getTm();
		if (tm < itsParams.getMinTm() || tm > itsParams.getMaxTm()
				|| Math.min(aProbe.getHairpinDg(), aProbe.getDimerDg()) < itsParams.getMaxDG()
				|| aProbe.getGcPercent() < itsParams.getMinGC() || aProbe.getGcPercent() > itsParams.getMaxGC()
				|| aProbe.getRunLength() > itsParams.getMaxRun())
			return -1;
		return Math.max(0, aProbe.getRating() - 2 * Math.abs(tm - (itsParams.getMinTm() + itsParams.getMaxTm()) / 2));
	}

	/** Fills the result: the best candidates in the group list or in the first and second lists. */
	public void collectResults() {
		itsResult = buildResult(itsCandidates);
	}

	/** One result per probe length, index i for the shortest length + i. */
	public void collectGroupedResults() {
		int min = Math.min(itsParams.getMinLength(), itsParams.getMaxLength());
		int max = Math.max(itsParams.getMinLength(), itsParams.getMaxLength());
		itsGroupedResults = new CaptureProbeResult[max - min + 1];
		for (int i = 0; i < itsGroupedResults.length; i++) {
			List sets = new ArrayList();
			for (int c = 0; c < itsCandidates.size(); c++) {
				CaptureProbe[] set = (CaptureProbe[]) itsCandidates.get(c);
				if (set[0].getLength() == min + i)
					sets.add(set);
			}
			itsGroupedResults[i] = buildResult(sets);
		}
		collectResults();
	}

	/** Result type 0 (mutation: first and second lists) or 1 (group list). */
	private CaptureProbeResult buildResult(List aSets) {
		CaptureProbeResult result = new CaptureProbeResult();
		List group = new ArrayList();
		// setGroupProbes gives type 0 and setProbes type 1, so the order of the two calls sets it.
		if (isMutationSearch()) {
			result.setProbes(new ArrayList());
			result.setGroupProbes(group);
		} else {
			result.setGroupProbes(group);
			result.setProbes(new ArrayList());
		}
		for (int c = 0; c < aSets.size() && c < MAX_CANDIDATES; c++) {
			CaptureProbe[] set = (CaptureProbe[]) aSets.get(c);
			if (!isMutationSearch()) {
				group.add(set[0]);
			} else {
				result.getFirstProbes().add(set[0]);
				for (int i = 1; i < set.length; i++)
					result.getSecondProbes().add(set[i]);
			}
		}
		return result;
	}
}
