package com.braderen.pp.multiplexing.calc;

/**
 * A MultiplexSolution found in one probe-length list. Solutions of different lengths are merged
 * in one sorted set, so equal indices of different lengths stay apart.
 */
public class GroupedMultiplexSolution extends MultiplexSolution
{
	private int itsLengthIndex;

	public GroupedMultiplexSolution(int[] aIndices, float aScore, int aLengthIndex)
	{
		super(aIndices, aScore);
		itsLengthIndex = aLengthIndex;
	}

	public int getLengthIndex()
	{
		return itsLengthIndex;
	}

	public int compareTo(Object aOther)
	{
		int c = super.compareTo(aOther);
		return c != 0 ? c : itsLengthIndex - ((GroupedMultiplexSolution) aOther).itsLengthIndex;
	}
}
