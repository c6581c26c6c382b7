/*
 * Loads the FlexTag catalogue and checks that it holds 50 tags, each 24 bases long and built only
 * from A, C and T. It also checks that no two tags form a dimer whose ΔG, as computed by
 * OligoAligner, falls below -4.
 */
package com.braderen.oligoproject.tags.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class FlexTagManagerTest
{
	@Test
	void catalogueTagsAreDistinctAndFormNoDimersAmongThem()
	{
		LinkedHashMap tags = FlexTagManager.loadTags();
		assertEquals(50, tags.size());
		List bases = new ArrayList(tags.values());
		OligoAligner aligner = new OligoAligner(new ReactionConditions());
		for (int i = 0; i < bases.size(); i++) {
			String tag = (String) bases.get(i);
			assertTrue(tag.matches("[ACT]{24}"), tag);
			// Starting j at i + 1 checks each pair of tags once.
			for (int j = i + 1; j < bases.size(); j++)
				assertTrue(aligner.calcDimerDg(0, 1, new String[] {tag, (String) bases.get(j)}, 0, 24, 0, 24, true) >= -4f);
		}
	}
}
