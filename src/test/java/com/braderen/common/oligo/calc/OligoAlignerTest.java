/*
 * Checks OligoAligner's hairpin and dimer free energies under default reaction conditions:
 * stronger complementarity must give a more negative ΔG, sequences that cannot pair give 0, and
 * bond counts and alignment text are read back from the aligner after a call.
 */
package com.braderen.common.oligo.calc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.ReactionConditions;
import org.junit.jupiter.api.Test;

class OligoAlignerTest {
	private final OligoAligner itsAligner = new OligoAligner(new ReactionConditions());

	private float dimer(String a, String b, boolean anAny) {
		return itsAligner.calcDimerDg(0, 1, new String[] { a, b }, 0, a.length(), 0, b.length(), anAny);
	}

	@Test
	void selfComplementaryOligoFoldsAndPairs() {
		// 9-bp stem GGGCGGCCC / GGGCCGCCC around a TTTT loop; the stem ends in the 3' base.
		String s = "GGGCGGCCCTTTTGGGCCGCCC";
		assertTrue(itsAligner.calcHairpinDg(s, false) < -8);
		// 27 = 9 G·C pairs × 3 hydrogen bonds each.
		assertEquals(27, itsAligner.getBonds(OligoAligner.END3));
		assertTrue(itsAligner.getLastAlignment().contains("|||||||||  (TTTT)"));
		assertTrue(dimer(s, s, true) < -10);
		assertEquals(0f, itsAligner.calcHairpinDg("AAAAAAAAAA", true));
		assertEquals(0f, dimer("AAAAAAAAAA", "AAAAAAAAAA", true));
	}

	@Test
	void longerComplementaryStretchIsMoreStable() {
		String a = "ACGTTGCAAGGCTTAC";
		String rc = DividerRatioUtil.reverseComplement(a);
		float last = 0;
		// k = 6, 11, 16: each longer tail of the reverse complement must give a lower ΔG than the
		// one before, the first already below 0.
		for (int k = 6; k <= 16; k += 5) {
			float dg = dimer(a, rc.substring(rc.length() - k), true);
			assertTrue(dg < last, k + " bases: " + dg);
			last = dg;
		}
	}

	@Test
	void internalAndThreeEndStructuresAreTold() {
		// Only the central GCGCGC pairs, six G·C pairs; the terminal T's stay free.
		String s = "TTTTTGCGCGCTTTTT";
		assertTrue(dimer(s, s, true) < -5);
		// 18 = 6 G·C pairs × 3 hydrogen bonds each.
		assertEquals(18, itsAligner.getBonds(OligoAligner.INTERNAL));
		assertEquals(0f, dimer(s, s, false));
		assertTrue(dimer("AAAAAAGGCC", "GGCCTTTTTT", false) < 0);
	}

	@Test
	void emptyAndForeignBases() {
		assertEquals(0f, dimer("", "ACGT", true));
		assertThrows(IllegalArgumentException.class, () -> dimer("--", "ACGT", true));
	}
}
