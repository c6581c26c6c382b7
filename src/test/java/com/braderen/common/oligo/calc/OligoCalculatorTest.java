/*
 * Checks OligoCalculator's composition counts, melting and annealing temperatures and free energy
 * against fixed values. itsConds is the object the calculator was built with, and the last check
 * relies on the calculator seeing the salt and Mg values changed on it.
 */
package com.braderen.common.oligo.calc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braderen.common.oligo.data.ReactionConditions;
import org.junit.jupiter.api.Test;

class OligoCalculatorTest {
	private final ReactionConditions itsConds = new ReactionConditions();
	private final OligoCalculator itsCalc = new OligoCalculator(itsConds);

	@Test
	void composition() {
		// 3 of the 8 bases are C or G: 3/8 = 37.5 %.
		assertEquals(37.5f, itsCalc.calcGcPercent("AAAACCGT"), 1e-4);
		assertEquals(3, itsCalc.calcGcClamp("AAAACCGT"));
		// The lowercase aaaa still counts as a run of 4.
		assertEquals(4, itsCalc.calcRunLength("aaaaCCGT"));
	}

	@Test
	void thermodynamics() {
		// 50 mM K+, 1.5 mM Mg2+, 0.6 mM dNTP, 50 nM oligo: primer3's oligotm gives 59.89 °C.
		assertEquals(59.89f, itsCalc.calcTm("AGCTGATCGGCTAGCTAGGA"), 0.05);
		// 81.5 + 0.41·50 + 16.6·log10(0.1638) − 675/100
		assertEquals(82.2f, itsCalc.calcProductTm("ACGT".repeat(25)), 0.05);
		// 0.3·60 + 0.7·80 − 14.9 = 18 + 56 − 14.9 = 59.1.
		assertEquals(0.3f * 60 + 0.7f * 80 - 14.9f, itsCalc.calcTaOpt(60, 80), 1e-4);
		// 1 M Na+: SantaLucia 1998's worked example CGTTGA, ΔG37 = −5.35 kcal/mol.
		itsConds.setSaltConc(1000);
		itsConds.setMgConc(0);
		assertEquals(-5.35f, itsCalc.calcDg("CGTTGA"), 0.1);
	}

	@Test
	void rejectsMissingAndForeignBases() {
		assertThrows(IllegalArgumentException.class, () -> itsCalc.calcTm(""));
		assertThrows(IllegalArgumentException.class, () -> itsCalc.calcGcPercent("ACGN"));
		assertThrows(IllegalArgumentException.class, () -> itsCalc.createProbe("--"));
	}
}
