package com.braderen.common.oligo.calc;

import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.OligoInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;

/**
 * Oligo values from nearest-neighbour thermodynamics (SantaLucia 1998 unified parameters, salt
 * correction of the entropy by 0.368·(N-1)·ln[Na+], Mg2+ as Na+ equivalent): Tm in °C, ΔG at
 * 37 °C in kcal/mol, GC %, GC clamp, runs, and product Tm and Ta opt (Rychlik et al. 1990).
 * Bases are A, C, G, T in either case; anything else, or no base, is an IllegalArgumentException.
 */
public class OligoCalculator {
	static final double T37 = 310.15;
	static final double R = 1.9872;
	/** ΔH (kcal/mol) and ΔS (cal/K·mol) of the stack 5'-xy-3'/3'-x'y'-5', x and y in ACGT order. */
	static final double[][] DH = { { -7.9, -8.4, -7.8, -7.2 }, { -8.5, -8.0, -10.6, -7.8 },
			{ -8.2, -9.8, -8.0, -8.4 }, { -7.2, -8.2, -8.5, -7.9 } };
	static final double[][] DS = { { -22.2, -22.4, -21.0, -20.4 }, { -22.7, -19.9, -27.2, -21.0 },
			{ -22.2, -24.4, -19.9, -22.4 }, { -21.3, -22.2, -22.7, -22.2 } };
	/** Initiation with a terminal G·C and with a terminal A·T pair, per end; symmetry. */
	static final double INIT_GC_DH = 0.1, INIT_GC_DS = -2.8, INIT_AT_DH = 2.3, INIT_AT_DS = 4.1, SYM_DS = -1.4;

	private ReactionConditions itsConds;

	public OligoCalculator(ReactionConditions aConds) {
		itsConds = aConds;
	}

	/** The bases as codes 0-3 (A, C, G, T); empty only when anEmptyOk. */
	static int[] codes(String aSeq, boolean anEmptyOk) {
		if (aSeq == null || (aSeq.isEmpty() && !anEmptyOk)) {
			throw new IllegalArgumentException("No bases");
		}
		int[] codes = new int[aSeq.length()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = "ACGT".indexOf(Character.toUpperCase(aSeq.charAt(i)));
			if (codes[i] < 0) {
				throw new IllegalArgumentException("Not a base: " + aSeq.charAt(i) + " in " + aSeq);
			}
		}
		return codes;
	}

	static boolean isGc(int aCode) {
		return aCode == 1 || aCode == 2;
	}

	/** Entropy salt term per stack (cal/K·mol). */
	static double saltDs(ReactionConditions aConds) {
		return 0.368 * Math.log(aConds.getNaEquivalent());
	}

	/** {ΔH, ΔS} of the oligo paired with its complement, salt-corrected. */
	private double[] duplex(int[] aCodes) {
		int n = aCodes.length;
		double dh = 0, ds = 0;
		for (int i = 0; i + 1 < n; i++) {
			dh += DH[aCodes[i]][aCodes[i + 1]];
			ds += DS[aCodes[i]][aCodes[i + 1]];
		}
		for (int end : new int[] { aCodes[0], aCodes[n - 1] }) {
			dh += isGc(end) ? INIT_GC_DH : INIT_AT_DH;
			ds += isGc(end) ? INIT_GC_DS : INIT_AT_DS;
		}
		if (isSelfComplementary(aCodes)) {
			ds += SYM_DS;
		}
		return new double[] { dh, ds + (n - 1) * saltDs(itsConds) };
	}

	private static boolean isSelfComplementary(int[] aCodes) {
		for (int i = 0, j = aCodes.length - 1; i <= j; i++, j--) {
			if (aCodes[i] + aCodes[j] != 3) {
				return false;
			}
		}
		return true;
	}

	/** Tm (°C) at the oligo concentration; self-complementary oligos use C, others C/4. */
	public float calcTm(String aSeq) {
		int[] codes = codes(aSeq, false);
		double[] d = duplex(codes);
		double conc = itsConds.getOligoConc() * 1e-9 / (isSelfComplementary(codes) ? 1 : 4);
		return (float) (d[0] * 1000 / (d[1] + R * Math.log(conc)) - 273.15);
	}

	/** ΔG at 37 °C (kcal/mol) of the oligo paired with its full complement. */
	public float calcDg(String aSeq) {
		double[] d = duplex(codes(aSeq, false));
		return (float) (d[0] - T37 * d[1] / 1000);
	}

	/** 3'-end stability: ΔG of the last five bases paired with their complement. */
	public float calc3EndDg(String aSeq) {
		codes(aSeq, false);
		return calcDg(aSeq.substring(Math.max(0, aSeq.length() - 5)));
	}

	public float calcGcPercent(String aSeq) {
		int gc = 0;
		int[] codes = codes(aSeq, false);
		for (int c : codes) {
			gc += isGc(c) ? 1 : 0;
		}
		return 100f * gc / codes.length;
	}

	/** Number of G and C among the last five bases. */
	public int calcGcClamp(String aSeq) {
		int[] codes = codes(aSeq, false);
		int gc = 0;
		for (int i = Math.max(0, codes.length - 5); i < codes.length; i++) {
			gc += isGc(codes[i]) ? 1 : 0;
		}
		return gc;
	}

	/** Length of the longest run of one base. */
	public int calcRunLength(String aSeq) {
		int[] codes = codes(aSeq, false);
		int best = 1;
		for (int i = 1, run = 1; i < codes.length; i++) {
			run = codes[i] == codes[i - 1] ? run + 1 : 1;
			best = Math.max(best, run);
		}
		return best;
	}

	/** Product Tm (°C): 81.5 + 0.41·GC% + 16.6·log10[Na+] − 675/length. */
	public float calcProductTm(String aProduct) {
		return (float) (81.5 + 0.41 * calcGcPercent(aProduct) + 16.6 * Math.log10(itsConds.getNaEquivalent())
				- 675.0 / aProduct.length());
	}

	/** Optimal annealing temperature (°C) from the less stable primer's Tm and the product Tm. */
	public float calcTaOpt(float aPrimerTm, float aProductTm) {
		return 0.3f * aPrimerTm + 0.7f * aProductTm - 14.9f;
	}

	/** A probe of the given bases with all its values; hairpin and self-dimer 1 internal, 2 3' end. */
	public Probe createProbe(String aSeq) {
		OligoInfo info = new OligoAnalyzer(itsConds).analyze(aSeq);
		Probe probe = new Probe();
		probe.setSequence(aSeq);
		probe.setLength(aSeq.length());
		probe.setTm(info.getTm());
		probe.setGcPercent(info.getGcPercent());
		probe.setHairpin1(info.getHairpinDgIntr());
		probe.setHairpin2(info.getHairpinDg3End());
		probe.setSelfDimer1(info.getDimerDgIntr());
		probe.setSelfDimer2(info.getDimerDg3End());
		probe.setRunLength(info.getRunLength());
		probe.setRating(info.getRating());
		return probe;
	}
}
