package com.braderen.pp.multiplexing.gui;

import com.braderen.pp.multiplexing.data.MultiplexResult;

import java.util.Comparator;

/**
 * Orders the results (alternates) of a multiplex set best first: more sequences placed, then the
 * higher score.
 */
public class MultiplexSetComparator implements Comparator
{
	public int compare(Object aFirst, Object aSecond)
	{
		MultiplexResult first = (MultiplexResult) aFirst;
		MultiplexResult second = (MultiplexResult) aSecond;
		if (first.getProbeCount() != second.getProbeCount())
			return second.getProbeCount() - first.getProbeCount();
		return Float.compare(second.getScore(), first.getScore());
	}
}
