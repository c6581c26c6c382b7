package com.braderen.common.tempstruct.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Regions of a template held in secondary structure, where oligos should not bind. Positions are
 * 0-based, ends exclusive. A new TemplateStruct knows no such region.
 */
public class TemplateStruct {
	private List<int[]> itsRegions = new ArrayList<>();

	public void addRegion(int aStart, int anEnd) {
		itsRegions.add(new int[] { aStart, anEnd });
	}

	/** True when [aStart, aStart + aLength) overlaps a structured region. */
	public boolean overlaps(int aStart, int aLength) {
		for (int[] r : itsRegions) {
			if (aStart < r[1] && r[0] < aStart + aLength) {
				return true;
			}
		}
		return false;
	}
}
