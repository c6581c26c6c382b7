/*
 * Tests MultiplexSolver and GroupedMultiplexSolver, which pick at most one oligo per sequence from
 * per-sequence candidate lists, each with an optional partner, so that no pair's dimer dG falls
 * below a limit. Most tests override dimerDg with a hand-built table so that clashes are set by
 * hand; two use the real calculation with ReactionConditions. A solution is read through its
 * indices, with -1 for a sequence left out, and the solutions are expected best first, limited by
 * the alternates count and driven by an optional SearchJob.
 */
package com.braderen.pp.multiplexing.calc;

import static org.junit.jupiter.api.Assertions.*;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class MultiplexSolverTest
{
	/** Pair dG values by "x+y" (either order); every other pair -1. Limit is -5. */
	static HashMap dg(Object... aPairs)
	{
		// Each pair is stored under both orders, so a lookup works whichever oligo comes first.
		HashMap map = new HashMap();
		for (int i = 0; i < aPairs.length; i += 2) {
			String[] p = ((String) aPairs[i]).split("\\+");
			map.put(p[0] + "+" + p[1], aPairs[i + 1]);
			map.put(p[1] + "+" + p[0], aPairs[i + 1]);
		}
		return map;
	}

	static float lookup(HashMap aMap, String a, String b)
	{
		Float v = (Float) aMap.get(a + "+" + b);
		// A missing pair gives -1, which is above the -5 limit, so only listed pairs can clash.
		return v == null ? -1f : v.floatValue();
	}

	static List solve(List[] a, List[] b, int alternates, HashMap aDg)
	{
		return new MultiplexSolver(a, b, null, alternates, -5f, null) {
			protected float dimerDg(String x, String y) { return lookup(aDg, x, y); }
		}.solve();
	}

	static List[] lists(String[]... aSeqs)
	{
		List[] l = new List[aSeqs.length];
		for (int i = 0; i < aSeqs.length; i++)
			l[i] = new ArrayList(Arrays.asList(aSeqs[i]));
		return l;
	}

	static void assertNoClash(List[] a, List[] b, int[] idx, HashMap aDg)
	{
		List chosen = new ArrayList();
		for (int i = 0; i < idx.length; i++) {
			if (idx[i] < 0)
				continue;
			chosen.add(a[i].get(idx[i]));
			// A partner is added only when the partner list reaches that index and holds a
			// non-null entry, so a candidate without a partner adds nothing.
			if (b != null && idx[i] < b[i].size() && b[i].get(idx[i]) != null)
				chosen.add(b[i].get(idx[i]));
		}
		for (int i = 0; i < chosen.size(); i++)
			for (int j = i + 1; j < chosen.size(); j++)
				assertTrue(lookup(aDg, (String) chosen.get(i), (String) chosen.get(j)) >= -5f, chosen.get(i) + "/" + chosen.get(j));
	}

	@Test
	void oneOligoPerSequenceAndNoPairBeyondLimit()
	{
		List[] a = lists(new String[] {"A0", "A1"}, new String[] {"B0", "B1"}, new String[] {"C0"});
		HashMap d = dg("A0+B0", -9f, "B1+C0", -8f, "A0+C0", -7f);
		List sols = solve(a, null, 10, d);
		// C has only C0, which clashes with B1, so B takes B0; B0 clashes with A0, so A takes A1,
		// giving {1, 0, 0}.
		assertArrayEquals(new int[] {1, 0, 0}, ((MultiplexSolution) sols.get(0)).getIndices());
		for (int s = 0; s < sols.size(); s++)
			assertNoClash(a, null, ((MultiplexSolution) sols.get(s)).getIndices(), d);
	}

	@Test
	void sequenceThatCannotBePlacedIsLeftOut()
	{
		List[] a = lists(new String[] {"A0"}, new String[] {"B0"}, new String[0]);
		List sols = solve(a, null, 0, dg("A0+B0", -9f));
		assertEquals(1, sols.size());
		int[] idx = ((MultiplexSolution) sols.get(0)).getIndices();
		assertEquals(-1, idx[2]);
		// A0 and B0 clash, so exactly one of them is placed at index 0 and the other gets -1; C
		// has no candidates and gets -1.
		assertEquals(-1, Math.min(idx[0], idx[1]));
		assertEquals(0, Math.max(idx[0], idx[1]));
	}

	@Test
	void partnersAreCheckedWithinAndAcrossSequences()
	{
		List[] a = lists(new String[] {"A0", "A1", "A2"}, new String[] {"B0"});
		List[] b = lists(new String[] {"P0", "P1", null}, new String[0]);
		// A0 clashes with its own partner, P1 with B0: only A2 (no partner) goes with B0.
		HashMap d = dg("A0+P0", -9f, "P1+B0", -6f);
		List sols = solve(a, b, 5, d);
		// B's partner list is empty, so B0 has no partner to check.
		assertArrayEquals(new int[] {2, 0}, ((MultiplexSolution) sols.get(0)).getIndexes());
		for (int s = 0; s < sols.size(); s++) {
			int[] idx = ((MultiplexSolution) sols.get(s)).getIndices();
			assertNotEquals(0, idx[0]);
			assertNoClash(a, b, idx, d);
		}
	}

	@Test
	void bestFirstByPlacedThenScoreAndAtMostAlternatesPlusOne()
	{
		List[] a = lists(new String[] {"A0", "A1"}, new String[] {"B0", "B1"});
		HashMap d = dg("A0+B0", -4f, "A0+B1", -2f, "A1+B0", -3f, "A1+B1", -9f);
		List sols = solve(a, null, 2, d);
		// A1 with B1 clashes at -9, leaving three valid sets; with alternates 2 all three return,
		// ordered by score -2 (A0, B1), -3 (A1, B0), -4 (A0, B0).
		assertEquals(3, sols.size());
		assertArrayEquals(new int[] {0, 1}, ((MultiplexSolution) sols.get(0)).getIndices());
		assertEquals(-2f, ((MultiplexSolution) sols.get(0)).getScore());
		assertArrayEquals(new int[] {1, 0}, ((MultiplexSolution) sols.get(1)).getIndices());
		assertEquals(-3f, ((MultiplexSolution) sols.get(1)).getDG());
		assertArrayEquals(new int[] {0, 0}, ((MultiplexSolution) sols.get(2)).getIndices());
	}

	@Test
	void realDimerOfComplementaryOligosIsAvoided()
	{
		String x = "CCCTCTAACAATTACTTAACTATA";
		List[] a = lists(new String[] {x, "CCAATCTCAAATTCCTTCAAACCT"}, new String[] {"TATAGTTAAGTAATTGTTAGAGGG"});
		// dimerDg is not overridden here, so the dG comes from the real calculation with
		// ReactionConditions against a limit of -9.
		List sols = new MultiplexSolver(a, null, new ReactionConditions(), 0, -9f, null).solve();
		// x and the only B candidate are reverse complements, so the solver must take the other A
		// candidate to place both sequences.
		assertArrayEquals(new int[] {1, 0}, ((MultiplexSolution) sols.get(0)).getIndices());
		assertTrue(((MultiplexSolution) sols.get(0)).getScore() > -9f);
	}

	@Test
	void runnersPlaceholderCountsAsNoOligo()
	{
		// a given ASPE that fails the limits comes with the runner's "--", which is no oligo to align
		java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
		java.io.PrintStream old = System.err;
		// System.err is captured so the test can show that the placeholder causes no error output;
		// the finally block restores it even if solve throws.
		System.setErr(new java.io.PrintStream(err));
		List sols;
		try {
			sols = new MultiplexSolver(lists(new String[] {"CCAATCTCAAATTCCTTCAAACCT", "--"}, new String[] {"--"}), null,
					new ReactionConditions(), 0, -9f, null).solve();
		} finally {
			System.setErr(old);
		}
		assertEquals("", err.toString());
		// Both sequences take index 0, even though the second sequence's only candidate is "--".
		assertArrayEquals(new int[] {0, 0}, ((MultiplexSolution) sols.get(0)).getIndices());
	}

	@Test
	void jobGetsAllItsStepsAndCancelStopsTheSearch()
	{
		List[] a = lists(new String[] {"A0", "A1"}, new String[] {"B0"});
		SearchJob job = new SearchJob("mux");
		job.setMaxValue(10);
		assertFalse(new MultiplexSolver(a, null, null, 3, -5f, job) {
			protected float dimerDg(String x, String y) { return -1f; }
		}.solve().isEmpty());
		// The job ends at its full maximum of 10.
		assertEquals(10, job.getCurrentValue());
		job.cancel();
		// After cancel, a new solve on the same job returns no solutions.
		assertTrue(new MultiplexSolver(a, null, null, 3, -5f, job).solve().isEmpty());
	}

	@Test
	void groupedSolutionsOfDifferentLengthsMergeBestFirst()
	{
		TreeSet merged = new TreeSet();
		for (int w = 0; w < 2; w++) {
			List[] p = lists(new String[] {"A" + w}, new String[] {"B" + w});
			final int len = w;
			// The extra argument w is the length index; each run's dimerDg gives every pair -4
			// when w is 0 and -1 when w is 1.
			merged.addAll(new GroupedMultiplexSolver(p, null, 0, w, -5f, null) {
				protected float dimerDg(String x, String y) { return len == 0 ? -4f : -1f; }
			}.solve());
		}
		// The TreeSet keeps both solutions, so they do not compare as equal, and its first element
		// is the better one: length index 1, with the milder dG of -1.
		assertEquals(2, merged.size());
		GroupedMultiplexSolution best = (GroupedMultiplexSolution) merged.first();
		assertEquals(1, best.getLengthIndex());
		assertArrayEquals(new int[] {0, 0}, best.getIndices());
	}
}
