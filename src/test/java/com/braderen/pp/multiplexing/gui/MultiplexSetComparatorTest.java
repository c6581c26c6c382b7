/*
 * Checks that MultiplexSetComparator puts results with more probes first and, among equal probe
 * counts, the higher score first.
 */
package com.braderen.pp.multiplexing.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MultiplexSetComparatorTest
{
	@Test
	void moreSequencesPlacedFirstThenHigherScore()
	{
		MultiplexSet set = new MultiplexSet(1, "s");
		// Each pair is {probe count, score}, and the assertions take ids 1, 2, 3 in creation
		// order. The expected order is id 3 (3, 70), then id 2 (3, 50), then id 1 (2, 90), which
		// comes last despite its top score.
		int[][] countScore = {{2, 90}, {3, 50}, {3, 70}};
		for (int i = 0; i < countScore.length; i++) {
			MultiplexResult result = set.createResult();
			result.setProbeCount(countScore[i][0]);
			result.setScore(countScore[i][1]);
		}
		// Collections.sort works on this list in place, so getResults must hand back a list that
		// can be changed.
		List results = set.getResults();
		Collections.sort(results, new MultiplexSetComparator());
		assertEquals(3, ((MultiplexResult) results.get(0)).getId());
		assertEquals(2, ((MultiplexResult) results.get(1)).getId());
		assertEquals(1, ((MultiplexResult) results.get(2)).getId());
	}
}
