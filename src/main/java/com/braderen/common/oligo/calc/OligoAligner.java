package com.braderen.common.oligo.calc;

import static com.braderen.common.oligo.calc.OligoCalculator.*;

import com.braderen.common.oligo.data.ReactionConditions;

/**
 * Finds the most stable dimer of two oligos, or hairpin of one, by nearest-neighbour ΔG at
 * 37 °C: runs of Watson-Crick pairs (stacks and initiation as in OligoCalculator), with internal
 * mismatch loops of up to three bases a side, and a hairpin loop of at least three bases.
 * Three results are kept per search: the most stable structure of any kind, the most stable one
 * that leaves the 3'-terminal base(s) unpaired (internal), and the most stable one that pairs a
 * 3'-terminal base (3' end, extendable). Each has its ΔG (0 when none is stable), H-bond count
 * (2 per A·T, 3 per G·C) and a text drawing.
 */
public class OligoAligner {
	public static final int ANY = 0, INTERNAL = 1, END3 = 2;
	private static final double[] INTERNAL_LOOP = { 0, 0.5, 1.1, 2.0 };
	private static final double[] HAIRPIN_LOOP = { 0, 0, 0, 3.5, 3.5, 3.3, 4.0, 4.2, 4.3, 4.5, 4.6 };

	private float[] itsDg = new float[3];
	private int[] itsBonds = new int[3];
	private String[] itsText = new String[3];
	private int[][] itsBest = new int[3][];
	private int itsLast;
	private ReactionConditions itsConds;

	public OligoAligner(ReactionConditions aConds) {
		itsConds = aConds;
	}

	/**
	 * Most stable dimer of aSeqs[aFirst] bases [aStart1, anEnd1) with aSeqs[aSecond] bases
	 * [aStart2, anEnd2): of any kind when anAny, else only those pairing a 3' end.
	 */
	public float calcDimerDg(int aFirst, int aSecond, String[] aSeqs, int aStart1, int anEnd1, int aStart2,
			int anEnd2, boolean anAny) {
		String a = aSeqs[aFirst].substring(aStart1, anEnd1).toUpperCase();
		String b = aSeqs[aSecond].substring(aStart2, anEnd2).toUpperCase();
		search(a, b, false);
		itsLast = anAny ? ANY : END3;
		return itsDg[itsLast];
	}

	/** The primer cross-dimer check's name for calcDimerDg (with getAlignment). */
	public float align(int aFirst, int aSecond, String[] aSeqs, int aStart1, int anEnd1, int aStart2, int anEnd2,
			boolean anAny) {
		return calcDimerDg(aFirst, aSecond, aSeqs, aStart1, anEnd1, aStart2, anEnd2, anAny);
	}

	/** Most stable hairpin of the oligo: of any kind when anAny, else only those pairing its 3' end. */
	public float calcHairpinDg(String aSeq, boolean anAny) {
		codes(aSeq, false);
		search(aSeq.toUpperCase(), aSeq.toUpperCase(), true);
		itsLast = anAny ? ANY : END3;
		return itsDg[itsLast];
	}

	/** ΔG of the last search's structure of a kind (ANY, INTERNAL, END3). */
	public float getDg(int aKind) {
		return itsDg[aKind];
	}

	public int getBonds(int aKind) {
		return itsBonds[aKind];
	}

	/** Drawing of the structure the last calcDimerDg/calcHairpinDg returned. */
	public String getLastAlignment() {
		return itsText[itsLast];
	}

	public String getAlignment() {
		return getLastAlignment();
	}

	/** Pairs a[i] with b[d - i] along each diagonal d; stacks run from pair p inward to pair q. */
	private void search(String aTop, String aBottom, boolean aHairpin) {
		int[] a = codes(aTop, true), b = codes(aBottom, true);
		int la = a.length, lb = b.length;
		double salt = saltDs(itsConds);
		for (int k = 0; k < 3; k++) {
			itsDg[k] = 0;
			itsBonds[k] = 0;
			itsText[k] = "";
			itsBest[k] = null;
		}
		for (int d = 0; d <= la + lb - 2; d++) {
			int lo = Math.max(0, d - (lb - 1));
			int hi = Math.min(la - 1, aHairpin ? (d - 4) / 2 : d);
			for (int p = lo; p <= hi; p++) {
				if (a[p] + b[d - p] != 3) {
					continue;
				}
				double e = 0;
				int bonds = isGc(a[p]) ? 3 : 2;
				for (int q = p + 1, last = p; q <= hi && q - last <= INTERNAL_LOOP.length; q++) {
					if (a[q] + b[d - q] != 3) {
						continue;
					}
					int m = q - last - 1;
					e += m == 0 ? DH[a[last]][a[q]] - T37 * (DS[a[last]][a[q]] + salt) / 1000 : INTERNAL_LOOP[m];
					bonds += isGc(a[q]) ? 3 : 2;
					last = q;
					double total = e + (aHairpin ? hairpinLoop(d - 2 * q - 1) + initDg(a[p]) - initDg(1)
							: initDg(a[p]) + initDg(a[q]));
					boolean end3 = aHairpin ? d - p == la - 1 : q == la - 1 || d - p == lb - 1;
					keep(ANY, total, bonds, d, p, q);
					keep(end3 ? END3 : INTERNAL, total, bonds, d, p, q);
				}
			}
		}
		for (int k = 0; k < 3; k++) {
			if (itsBest[k] != null) {
				itsText[k] = draw(aTop, aBottom, aHairpin, itsBest[k]);
			}
		}
	}

	private void keep(int aKind, double aDg, int aBonds, int d, int p, int q) {
		if (aDg < itsDg[aKind]) {
			itsDg[aKind] = (float) aDg;
			itsBonds[aKind] = aBonds;
			itsBest[aKind] = new int[] { d, p, q };
		}
	}

	private static double initDg(int anEnd) {
		return isGc(anEnd) ? INIT_GC_DH - T37 * INIT_GC_DS / 1000 : INIT_AT_DH - T37 * INIT_AT_DS / 1000;
	}

	/** Hairpin loop ΔG (SantaLucia & Hicks 2004), extrapolated by 2.44·RT·ln(n/10) past ten bases. */
	private static double hairpinLoop(int aSize) {
		return aSize < HAIRPIN_LOOP.length ? HAIRPIN_LOOP[aSize]
				: HAIRPIN_LOOP[10] + 2.44 * R * T37 / 1000 * Math.log(aSize / 10.0);
	}

	/**
	 * Top strand 5'→3' over the bottom strand 3'→5', '|' under each pair. A hairpin is drawn as its
	 * 5' arm over its 3' arm, the loop bases after the pairs.
	 */
	private static String draw(String aTop, String aBottom, boolean aHairpin, int[] aBest) {
		int d = aBest[0], p = aBest[1], q = aBest[2];
		String top = aTop, bottom = aBottom, loop = "";
		if (aHairpin) {
			top = aTop.substring(0, q + 1);
			bottom = aBottom.substring(d - q);
			loop = aTop.substring(q + 1, d - q);
			d = q;
		}
		int lb = bottom.length();
		int offTop = Math.max(0, lb - 1 - d), offBottom = Math.max(0, d - (lb - 1));
		StringBuilder bars = new StringBuilder("   " + " ".repeat(offTop + p));
		for (int i = p; i <= q; i++) {
			bars.append("ACGT".indexOf(top.charAt(i)) + "ACGT".indexOf(bottom.charAt(d - i)) == 3 ? '|' : ' ');
		}
		return "5' " + " ".repeat(offTop) + top + (aHairpin ? "" : " 3'") + "\n" + bars
				+ (aHairpin ? "  (" + loop + ")" : "") + "\n3' " + " ".repeat(offBottom)
				+ new StringBuilder(bottom).reverse() + (aHairpin ? "" : " 5'");
	}
}
