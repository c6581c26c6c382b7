package com.braderen.pp.multiplexing.calc;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.List;

/**
 * MultiplexSolver for grouped probes: one probe per candidate, no partner. Its solutions carry
 * the index of the probe-length list they were found in.
 */
public class GroupedMultiplexSolver extends MultiplexSolver
{
	private int itsLengthIndex;

	public GroupedMultiplexSolver(List[] aProbes, ReactionConditions aConds, int aAlternates, int aLengthIndex, float aDGlimit, SearchJob aJob)
	{
		super(aProbes, null, aConds, aAlternates, aDGlimit, aJob);
		itsLengthIndex = aLengthIndex;
	}

	protected MultiplexSolution newSolution(int[] aIndices, float aScore)
	{
		return new GroupedMultiplexSolution(aIndices, aScore, itsLengthIndex);
	}
}
