package com.braderen.pp.multiplexing.calc;

/**
 * One multiplex solution: the chosen candidate index per sequence (-1 = left out) and its score,
 * the most negative cross-dimer dG among the chosen oligos. Natural order is best first: more
 * sequences placed, then the higher score; equal only for equal indices.
 */
public class MultiplexSolution implements Comparable
{
	private int[] itsIndices;
	private float itsScore;
	private int itsPlacedCount;

	public MultiplexSolution(int[] aIndices, float aScore)
	{
		itsIndices = aIndices;
		itsScore = aScore;
		for (int i = 0; i < aIndices.length; i++) {
			if (aIndices[i] >= 0)
				itsPlacedCount++;
		}
	}

	public int[] getIndices()
	{
		return itsIndices;
	}

	public int[] getIndexes()
	{
		return itsIndices;
	}

	public float getScore()
	{
		return itsScore;
	}

	public float getDG()
	{
		return itsScore;
	}

	int getPlacedCount()
	{
		return itsPlacedCount;
	}

	public int compareTo(Object aOther)
	{
		MultiplexSolution other = (MultiplexSolution) aOther;
		if (itsPlacedCount != other.itsPlacedCount)
			return other.itsPlacedCount - itsPlacedCount;
		int c = Float.compare(other.itsScore, itsScore);
		for (int i = 0; c == 0 && i < itsIndices.length; i++)
			c = itsIndices[i] - other.itsIndices[i];
		return c;
	}
}
