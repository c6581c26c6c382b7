package com.braderen.common.primer.search;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.calc.OligoCalculator;
import com.braderen.common.oligo.constraint.OligoConstraints;
import com.braderen.common.oligo.data.OligoInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.strategy.DefaultOligoStrategy;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Designs PCR primer pairs on a template. Every start and length on both strands is a candidate;
 * a candidate must meet the parameters' length, GC, GC-clamp, run, Tm, hairpin, self-dimer and
 * 3'-end limits, keep out of the sequences the constraints avoid and, when a SNP is given, lie beside
 * it (sense upstream, antisense downstream). Candidates are paired into products within the size
 * range and Tm difference whose cross-dimer ΔG is not below the limit, and ranked by pair rating.
 * Positions are 1-based on the whole sequence (template position + offset); an antisense
 * primer's position is that of its 5' end, the last base of the product.
 */
public class PrimerSearcher {

	/** Most candidates per strand kept for pairing, best rated first. */
	static final int MAX_CANDIDATES = 400;

	private String itsTemplate;
	private SnpInfo itsSnp;
	private SearchJob itsJob;
	private PrimerParameters itsParams;
	private ReactionConditions itsRConds;
	private SequenceInfo itsSeqInfo;
	private OligoConstraints itsConstraints;
	private boolean isAmplificationMode = false;
	private int itsOffset = 0;
	private int itsResultCode = -1;
	private String itsMessage = "";
	private List itsPairs = new ArrayList();
	private OligoAnalyzer itsAnalyzer;
	private OligoCalculator itsCalculator;
	private DefaultOligoStrategy itsStrategy = new DefaultOligoStrategy();

	public PrimerSearcher(String aTemplate, SnpInfo aSnp, SearchJob aJob, PrimerParameters aParams, ReactionConditions aRConds,
			SequenceInfo aSeqInfo, OligoConstraints aConstraints, TemplateStruct aStruct) {
		itsTemplate = aTemplate == null ? "" : aTemplate.toUpperCase();
		itsSnp = aSnp;
		itsJob = aJob;
		itsParams = aParams;
		itsRConds = aRConds;
		itsSeqInfo = aSeqInfo;
		itsConstraints = aConstraints;
		itsAnalyzer = new OligoAnalyzer(aRConds);
		itsCalculator = new OligoCalculator(aRConds);
	}

	/** For amplifying another oligo's region: every acceptable pair is kept, not only the alternates. */
	public void setAmplificationMode(boolean aFlag) {
		isAmplificationMode = aFlag;
	}

	/** Where the template starts in the whole sequence (0-based). */
	public void setOffset(int aOffset) {
		itsOffset = aOffset;
	}

	/** 0 pairs found, 1 none meets the parameters, 2 cancelled. */
	public int getResultCode() {
		return itsResultCode;
	}

	public String getMessage() {
		return itsMessage;
	}

	/** The pairs found, best rated first. */
	public List getFilteredPrimers() {
		return itsPairs;
	}

	private boolean hasSnp() {
		return itsSnp != null && itsSnp.getStartPos() > 0;
	}

	public void search() {
		itsPairs = new ArrayList();
		List sense = findPrimers(true);
		List anti = sense.isEmpty() ? new ArrayList() : findPrimers(false);
		if (!itsJob.isRunning()) {
			finish(2, "Search cancelled.");
			return;
		}
		if (sense.isEmpty() || anti.isEmpty()) {
			finish(1, "No " + (sense.isEmpty() ? "sense" : "antisense") + " primer meets the search parameters.");
			return;
		}
		pair(sense, anti);
		if (!itsJob.isRunning()) {
			itsPairs.clear();
			finish(2, "Search cancelled.");
		} else if (itsPairs.isEmpty()) {
			finish(1, "No primer pair gives a product of " + itsParams.getMinProductLength() + "-" + itsParams.getMaxProductLength()
					+ " bp within the Tm difference and cross-dimer limits.");
		} else {
			finish(0, "");
		}
	}

	private void finish(int aCode, String aMessage) {
		itsResultCode = aCode;
		itsMessage = aMessage;
	}

	/**
	 * Candidates of one strand as {OligoInfo, int[] {template start (0-based), length}}, best
	 * rated first.
	 */
	private List findPrimers(boolean aSense) {
		List found = new ArrayList();
		int n = itsTemplate.length();
		int snpStart = hasSnp() ? itsSnp.getStartPos() - 1 : -1;
		int snpEnd = hasSnp() ? Math.max(itsSnp.getEndPos(), itsSnp.getStartPos()) : -1;
		for (int start = 0; start < n && itsJob.isRunning(); start++) {
			for (int len = itsParams.getMinLength(); len <= itsParams.getMaxLength() && start + len <= n; len++) {
				// a sense primer ends before the SNP, an antisense primer starts after it
				if (hasSnp() && (aSense ? start + len > snpStart : start < snpEnd)) {
					continue;
				}
				String region = itsTemplate.substring(start, start + len);
				String oligo = aSense ? region : DividerRatioUtil.reverseComplement(region);
				if (itsConstraints != null && !itsConstraints.isAllowed(oligo)) {
					continue;
				}
				OligoInfo info = check(oligo);
				if (info == null) {
					continue;
				}
				found.add(new Object[] {info, new int[] {start, len}});
			}
		}
		found.sort(Comparator.comparingDouble(o -> -((OligoInfo) ((Object[]) o)[0]).getRating()));
		return found.size() > MAX_CANDIDATES ? new ArrayList(found.subList(0, MAX_CANDIDATES)) : found;
	}

	/**
	 * The values of an oligo that meets the limits (rated against the middle of the Tm range), or
	 * null with the first limit it breaks as the message: only A, C, G, T; GC %, GC clamp (G/C
	 * among the 3'-terminal five bases), run, Tm, hairpin, self-dimer and 3'-end ΔG.
	 */
	private OligoInfo check(String aOligo) {
		PrimerParameters p = itsParams;
		if (!aOligo.matches("[ACGT]+")) {
			itsMessage = "bases other than A, C, G, T";
			return null;
		}
		float gc = itsCalculator.calcGcPercent(aOligo);
		int clamp = itsCalculator.calcGcClamp(aOligo);
		float tm = itsCalculator.calcTm(aOligo);
		if (aOligo.length() < p.getMinLength() || aOligo.length() > p.getMaxLength()) {
			itsMessage = "length";
		} else if (gc < p.getMinGc() || gc > p.getMaxGc()) {
			itsMessage = "GC %";
		} else if (clamp < p.getMinGcClamp() || clamp > p.getMaxGcClamp()) {
			itsMessage = "GC clamp";
		} else if (itsCalculator.calcRunLength(aOligo) > p.getMaxRunLength()) {
			itsMessage = "run length";
		} else if (tm < p.getMinTm() || tm > p.getMaxTm()) {
			itsMessage = "Tm";
		} else {
			OligoInfo info = itsAnalyzer.analyze(aOligo);
			if (Math.min(info.getHairpinDgIntr(), info.getHairpinDg3End()) < p.getMaxHairpinDg()) {
				itsMessage = "hairpin ΔG";
			} else if (Math.min(info.getDimerDgIntr(), info.getDimerDg3End()) < p.getMaxDimerDg()) {
				itsMessage = "self-dimer ΔG";
			} else if (info.get3EndDg() < p.getMax3EndDg()) {
				itsMessage = "3' end ΔG";
			} else {
				info.setRating(itsStrategy.rate(info, (p.getMinTm() + p.getMaxTm()) / 2));
				return info;
			}
		}
		return null;
	}

	/**
	 * Evaluates a given pair on the template: both primers must lie on it (the antisense primer
	 * on the other strand), bracket a product within the size range and meet the limits. Returns
	 * the pair with its values, or null with the reason as the message (result code 1).
	 */
	public PrimerPair evaluate(String aSense, String aAntisense) {
		String sense = aSense.trim().toUpperCase();
		String anti = aAntisense.trim().toUpperCase();
		int s = sense.length() == 0 ? -1 : itsTemplate.indexOf(sense);
		int a = anti.length() == 0 ? -1 : itsTemplate.indexOf(DividerRatioUtil.reverseComplement(anti));
		finish(1, "");
		if (s < 0 || a < 0) {
			itsMessage = "The " + (s < 0 ? "sense" : "antisense") + " primer is not found on the sequence.";
			return null;
		}
		int prodLen = a + anti.length() - s;
		if (prodLen < itsParams.getMinProductLength() || prodLen > itsParams.getMaxProductLength()) {
			itsMessage = "The product length " + prodLen + " bp is outside the product size range.";
			return null;
		}
		OligoInfo si = check(sense);
		OligoInfo ai = si == null ? null : check(anti);
		if (si == null || ai == null) {
			itsMessage = "The " + (si == null ? "sense" : "antisense") + " primer fails the " + itsMessage + " limit.";
			return null;
		}
		if (Math.abs(si.getTm() - ai.getTm()) > itsParams.getMaxTmDiff()) {
			itsMessage = "The primers' Tm difference exceeds the limit.";
			return null;
		}
		PrimerPair pair = measurePair(new OligoAligner(itsRConds), new Object[] {si, new int[] {s, sense.length()}},
				new Object[] {ai, new int[] {a, anti.length()}});
		if (pair.getCrossDimerDg() < itsParams.getMaxCrossDimerDg()) {
			itsMessage = "The primers' cross dimer ΔG is below the limit.";
			return null;
		}
		finish(0, "");
		return pair;
	}

	/**
	 * Pairs the candidates in the order of their preliminary rating (the mean primer rating less
	 * the Tm-difference penalty) and checks the cross dimer of each until enough pairs are kept.
	 */
	private void pair(List aSense, List aAnti) {
		List pairs = new ArrayList();
		for (int s = 0; s < aSense.size(); s++) {
			Object[] sc = (Object[]) aSense.get(s);
			int sStart = ((int[]) sc[1])[0];
			for (int a = 0; a < aAnti.size(); a++) {
				Object[] ac = (Object[]) aAnti.get(a);
				int aEnd = ((int[]) ac[1])[0] + ((int[]) ac[1])[1];
				int prodLen = aEnd - sStart;
				OligoInfo si = (OligoInfo) sc[0];
				OligoInfo ai = (OligoInfo) ac[0];
				if (prodLen < itsParams.getMinProductLength() || prodLen > itsParams.getMaxProductLength()
						|| Math.abs(si.getTm() - ai.getTm()) > itsParams.getMaxTmDiff()) {
					continue;
				}
				pairs.add(new Object[] {sc, ac, Float.valueOf(itsStrategy.ratePair(si, ai, 0f))});
			}
		}
		pairs.sort(Comparator.comparingDouble(o -> -((Float) ((Object[]) o)[2]).floatValue()));
		int wanted = isAmplificationMode ? 50 : itsParams.getAlternateOligoCount() + 1;
		OligoAligner aligner = new OligoAligner(itsRConds);
		for (int i = 0; i < pairs.size() && itsPairs.size() < 3 * wanted && itsJob.isRunning(); i++) {
			Object[] p = (Object[]) pairs.get(i);
			Object[] sc = (Object[]) p[0];
			Object[] ac = (Object[]) p[1];
			PrimerPair pair = measurePair(aligner, sc, ac);
			if (pair.getCrossDimerDg() < itsParams.getMaxCrossDimerDg()) {
				continue;
			}
			itsPairs.add(pair);
		}
		itsPairs.sort(Comparator.comparingDouble(p -> -((PrimerPair) p).getPairRating()));
		if (itsPairs.size() > wanted) {
			itsPairs = new ArrayList(itsPairs.subList(0, wanted));
		}
	}

	/** A pair of two candidates ({OligoInfo, {start, length}}) with its product and cross-dimer values. */
	private PrimerPair measurePair(OligoAligner aAligner, Object[] aSenseCand, Object[] aAntiCand) {
		OligoInfo aSense = (OligoInfo) aSenseCand[0];
		OligoInfo aAnti = (OligoInfo) aAntiCand[0];
		int[] aSensePlace = (int[]) aSenseCand[1];
		int[] aAntiPlace = (int[]) aAntiCand[1];
		String[] oligos = {aSense.getSequence(), aAnti.getSequence()};
		float crossDg = aAligner.calcDimerDg(0, 1, oligos, 0, oligos[0].length(), 0, oligos[1].length(), true);
		PrimerPair pair = new PrimerPair();
		pair.setCrossDimerDgIntr(aAligner.getDg(OligoAligner.INTERNAL));
		pair.setCrossDimerDg3End(aAligner.getDg(OligoAligner.END3));
		pair.setCrossDimerBondsIntr(aAligner.getBonds(OligoAligner.INTERNAL));
		pair.setCrossDimerBond3End(aAligner.getBonds(OligoAligner.END3));
		int sensePos = aSensePlace[0] + 1 + itsOffset;
		int antiPos = aAntiPlace[0] + aAntiPlace[1] + itsOffset;
		fill(pair.getSensePrimer(), aSense, sensePos);
		fill(pair.getAntiSensePrimer(), aAnti, antiPos);
		int prodLen = antiPos - sensePos + 1;
		float prodTm = itsCalculator.calcProductTm(itsTemplate.substring(aSensePlace[0], aAntiPlace[0] + aAntiPlace[1]));
		pair.setProdLength(prodLen);
		pair.setProdTm(prodTm);
		pair.setProdTaOpt(itsCalculator.calcTaOpt(Math.min(aSense.getTm(), aAnti.getTm()), prodTm));
		pair.setPairRating(itsStrategy.ratePair(aSense, aAnti, crossDg));
		if (itsSeqInfo != null) {
			pair.setSeqno(itsSeqInfo.getSequenceId());
			pair.setFeatureNo(hasSnp() ? itsSnp.getSnpId() : -1);
		}
		return pair;
	}

	private void fill(Primer aPrimer, OligoInfo aInfo, int aPos) {
		aPrimer.setBases(aInfo.getSequence());
		aPrimer.setStartPos(aPos);
		aPrimer.setLength(aInfo.getLength());
		aPrimer.setRating(aInfo.getRating());
		aPrimer.setTm(aInfo.getTm());
		aPrimer.setGcPercent(aInfo.getGcPercent());
		aPrimer.setHairpinDgIntr(aInfo.getHairpinDgIntr());
		aPrimer.setHairpinDg3End(aInfo.getHairpinDg3End());
		aPrimer.setHairpinBondIntr(aInfo.getHairpinBondIntr());
		aPrimer.setHairpinBond3End(aInfo.getHairpinBond3End());
		aPrimer.setDimerDgIntr(aInfo.getDimerDgIntr());
		aPrimer.setDimerDg3End(aInfo.getDimerDg3End());
		aPrimer.setDimerBondIntr(aInfo.getDimerBondIntr());
		aPrimer.setDimerBond3End(aInfo.getDimerBond3End());
		aPrimer.setRunLength(aInfo.getRunLength());
		aPrimer.setGcClamp(aInfo.getGcClamp());
		aPrimer.setThreeEndDg(aInfo.get3EndDg());
	}
}
