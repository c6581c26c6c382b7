package com.braderen.common.oligo.constraint;

import com.braderen.common.general.utility.DividerRatioUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Rejects an oligo that lies within an avoided sequence or holds one, on either strand
 * (case-insensitive). With no avoided sequences every oligo is allowed.
 */
public class DefaultOligoConstraints implements OligoConstraints {
	private Map<Integer, List> itsAvoidSequences = new TreeMap<>();

	public void setAvoidSequences(int aKind, List aSequences) {
		itsAvoidSequences.put(aKind, aSequences == null ? new ArrayList() : aSequences);
	}

	public boolean isAllowed(String anOligo) {
		String oligo = anOligo.toUpperCase();
		String reverse = DividerRatioUtil.reverseComplement(oligo);
		for (List list : itsAvoidSequences.values()) {
			for (Object o : list) {
				String avoid = String.valueOf(o).toUpperCase();
				if (avoid.isEmpty()) {
					continue;
				}
				if (avoid.contains(oligo) || avoid.contains(reverse) || oligo.contains(avoid)
						|| reverse.contains(avoid)) {
					return false;
				}
			}
		}
		return true;
	}
}
