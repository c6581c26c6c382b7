/*
 * Fills one OligoInfo for a sequence. OligoCalculator gives the Tm, GC content, clamp, run length
 * and ΔG values. One OligoAligner gives the hairpin results and then the self-dimer results.
 * DefaultOligoStrategy rates the filled info.
 */
package com.braderen.common.oligo.analysis;

import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.calc.OligoCalculator;
import com.braderen.common.oligo.data.OligoInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.strategy.DefaultOligoStrategy;

/** Computes every value of an oligo under the reaction conditions, rated by DefaultOligoStrategy. */
public class OligoAnalyzer {
	private ReactionConditions itsConds;

	public OligoAnalyzer(ReactionConditions aConds) {
		itsConds = aConds;
	}

	public OligoInfo analyze(String aSeq) {
		OligoCalculator calc = new OligoCalculator(itsConds);
		OligoAligner aligner = new OligoAligner(itsConds);
		OligoInfo info = new OligoInfo();
		info.setSequence(aSeq);
		info.setTm(calc.calcTm(aSeq));
		info.setGcPercent(calc.calcGcPercent(aSeq));
		info.setGcClamp(calc.calcGcClamp(aSeq));
		info.setRunLength(calc.calcRunLength(aSeq));
		info.setDg(calc.calcDg(aSeq));
		info.set3EndDg(calc.calc3EndDg(aSeq));
		// getDg and getBonds read only the last search, so the hairpin values must be copied
		// before the dimer search below overwrites them.
		aligner.calcHairpinDg(aSeq, true);
		info.setHairpinDgIntr(aligner.getDg(OligoAligner.INTERNAL));
		info.setHairpinDg3End(aligner.getDg(OligoAligner.END3));
		info.setHairpinBondIntr(aligner.getBonds(OligoAligner.INTERNAL));
		info.setHairpinBond3End(aligner.getBonds(OligoAligner.END3));
		// Self-dimer: the oligo is paired with a second copy of itself, over the whole length on
		// both sides.
		aligner.calcDimerDg(0, 0, new String[] { aSeq }, 0, aSeq.length(), 0, aSeq.length(), true);
		info.setDimerDgIntr(aligner.getDg(OligoAligner.INTERNAL));
		info.setDimerDg3End(aligner.getDg(OligoAligner.END3));
		info.setDimerBondIntr(aligner.getBonds(OligoAligner.INTERNAL));
		info.setDimerBond3End(aligner.getBonds(OligoAligner.END3));
		// Rated last, once every value above is set on info.
		info.setRating(new DefaultOligoStrategy().rate(info));
		return info;
	}
}
