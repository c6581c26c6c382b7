package com.braderen.common.oligo.strategy;

import com.braderen.common.oligo.data.OligoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Expressions are regular expressions matched case-insensitively. The rating starts at 100 and
 * loses points for each value outside the usual design limits: GC outside 40-60 %, no G/C or more
 * than three among the last five bases, a run over four bases, hairpins below -2 kcal/mol,
 * self-dimers below -6 (3' end: -5), a 3' pentamer below -9 kcal/mol, Tm off the optimum, and for
 * pairs a Tm difference over 1 °C and a cross-dimer below -6 kcal/mol.
 */
public class DefaultOligoStrategy implements OligoStrategy {
	private Map<Integer, List<Pattern>> itsExpressions = new TreeMap<>();

	public void setExpressions(int aKind, List anExpressions) {
		List<Pattern> list = new ArrayList<>();
		for (Object o : anExpressions) {
			list.add(Pattern.compile(String.valueOf(o), Pattern.CASE_INSENSITIVE));
		}
		itsExpressions.put(aKind, list);
	}

	public float rate(OligoInfo anInfo) {
		float gc = anInfo.getGcPercent();
		int clamp = anInfo.getGcClamp();
		float penalty = Math.max(0, 40 - gc) + Math.max(0, gc - 60)
				+ (clamp == 0 ? 10 : 5 * Math.max(0, clamp - 3))
				+ 5 * Math.max(0, anInfo.getRunLength() - 4)
				+ 3 * below(anInfo.getHairpinDgIntr(), -2) + 6 * below(anInfo.getHairpinDg3End(), -2)
				+ 2 * below(anInfo.getDimerDgIntr(), -6) + 5 * below(anInfo.getDimerDg3End(), -5)
				+ 3 * below(anInfo.get3EndDg(), -9);
		return bound(100 - penalty);
	}

	public float rate(OligoInfo anInfo, float anOptTm) {
		return bound(rate(anInfo) - 2 * Math.abs(anInfo.getTm() - anOptTm));
	}

	public float ratePair(OligoInfo aSense, OligoInfo anAntisense, float aCrossDimerDg) {
		float tmDiff = Math.abs(aSense.getTm() - anAntisense.getTm());
		return bound((aSense.getRating() + anAntisense.getRating()) / 2 - 2 * Math.max(0, tmDiff - 1)
				- 3 * below(aCrossDimerDg, -6));
	}

	private static float below(float aDg, float aLimit) {
		return Math.max(0, aLimit - aDg);
	}

	private static float bound(float aRating) {
		return Math.max(0, Math.min(100, aRating));
	}
}
