package com.braderen.pp.multiplexing.calc;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Picks one candidate per sequence so that no two chosen oligos (a candidate's oligo and its
 * partner included) form a dimer below the dG limit. Candidate k of sequence i is aOligos[i].get(k)
 * with its partner aPartners[i].get(k) (missing or null: no partner). A sequence that cannot be
 * placed gets -1. solve() returns the best solution and up to aAlternates alternates, best first:
 * more sequences placed, then the higher score (the most negative cross-dimer dG of the set, 0 when
 * none). The job (may be null) gets the progress, a share per search node, and stops the search
 * when it is cancelled.
 */
public class MultiplexSolver
{
	/** Search nodes visited at most, so large sets end in time with the best found so far. */
	private static final int MAX_STEPS = 200000;

	private String[][][] itsOligos;
	private int[] itsOffsets;
	private ReactionConditions itsConds;
	private OligoAligner itsAligner;
	private int itsMaxSolutions;
	private float itsDGlimit;
	private HashMap itsDgCache = new HashMap();
	private int[] itsChoice;
	private float[][] itsSelfDg;
	private TreeSet itsSolutions = new TreeSet();
	private int itsSteps;
	private SearchJob itsJob;
	private int itsReported;

	public MultiplexSolver(List[] aOligos, List[] aPartners, ReactionConditions aConds, int aAlternates, float aDGlimit, SearchJob aJob)
	{
		itsConds = aConds;
		itsMaxSolutions = aAlternates + 1;
		itsDGlimit = aDGlimit;
		itsJob = aJob;
		itsOligos = new String[aOligos.length][][];
		itsOffsets = new int[aOligos.length];
		int total = 0;
		for (int i = 0; i < aOligos.length; i++) {
			int n = aOligos[i].size();
			itsOligos[i] = new String[n][];
			itsOffsets[i] = total;
			total += n;
			for (int k = 0; k < n; k++) {
				Object partner = null;
				if (aPartners != null && k < aPartners[i].size())
					partner = aPartners[i].get(k);
				itsOligos[i][k] = partner == null ? new String[] {(String) aOligos[i].get(k)}
					: new String[] {(String) aOligos[i].get(k), (String) partner};
			}
		}
	}

	public List solve()
	{
		int n = itsOligos.length;
		itsChoice = new int[n];
		itsSelfDg = new float[n][];
		boolean[][] domain = new boolean[n][];
		for (int i = 0; i < n; i++) {
			itsSelfDg[i] = new float[itsOligos[i].length];
			domain[i] = new boolean[itsOligos[i].length];
			for (int k = 0; k < itsOligos[i].length; k++) {
				String[] oligos = itsOligos[i][k];
				itsSelfDg[i][k] = oligos.length > 1 ? dimerDg(oligos[0], oligos[1]) : 0f;
				domain[i][k] = itsSelfDg[i][k] >= itsDGlimit;
			}
		}
		search(0, 0, 0f, domain);
		if (itsJob != null)
			itsJob.updateCurrentValue(itsJob.getMaxValue() - itsReported);
		return new ArrayList(itsSolutions);
	}

	/** Depth-first search over the sequences with forward checking and bounds on the kept list. */
	private void search(int aDepth, int aPlaced, float aScore, boolean[][] aDomain)
	{
		if (itsSteps++ > MAX_STEPS || (itsJob != null && !itsJob.isRunning()))
			return;
		if (itsJob != null && (long) itsSteps * itsJob.getMaxValue() / MAX_STEPS > itsReported) {
			int done = (int) ((long) itsSteps * itsJob.getMaxValue() / MAX_STEPS);
			itsJob.updateCurrentValue(done - itsReported);
			itsReported = done;
		}
		int n = itsOligos.length;
		if (aDepth == n) {
			itsSolutions.add(newSolution(itsChoice.clone(), aScore));
			if (itsSolutions.size() > itsMaxSolutions)
				itsSolutions.remove(itsSolutions.last());
			return;
		}
		if (itsSolutions.size() >= itsMaxSolutions) {
			int bound = aPlaced;
			for (int j = aDepth; j < n; j++) {
				for (int l = 0; l < aDomain[j].length; l++) {
					if (aDomain[j][l]) {
						bound++;
						break;
					}
				}
			}
			MultiplexSolution worst = (MultiplexSolution) itsSolutions.last();
			if (bound < worst.getPlacedCount() || (bound == worst.getPlacedCount() && aScore <= worst.getScore()))
				return;
		}
		for (int k = 0; k < aDomain[aDepth].length; k++) {
			if (!aDomain[aDepth][k])
				continue;
			float score = Math.min(aScore, itsSelfDg[aDepth][k]);
			for (int j = 0; j < aDepth; j++) {
				if (itsChoice[j] >= 0)
					score = Math.min(score, pairDg(j, itsChoice[j], aDepth, k));
			}
			boolean[][] domain = new boolean[n][];
			for (int j = aDepth + 1; j < n; j++) {
				domain[j] = new boolean[aDomain[j].length];
				for (int l = 0; l < domain[j].length; l++)
					domain[j][l] = aDomain[j][l] && pairDg(aDepth, k, j, l) >= itsDGlimit;
			}
			itsChoice[aDepth] = k;
			search(aDepth + 1, aPlaced + 1, score, domain);
		}
		itsChoice[aDepth] = -1;
		search(aDepth + 1, aPlaced, aScore, aDomain);
	}

	/** Lowest dimer dG between the oligos of two candidates of different sequences. */
	private float pairDg(int aSeq1, int aCand1, int aSeq2, int aCand2)
	{
		Long key = new Long(((long) (itsOffsets[aSeq1] + aCand1) << 32) | (itsOffsets[aSeq2] + aCand2));
		Float dg = (Float) itsDgCache.get(key);
		if (dg == null) {
			float min = 0f;
			String[] first = itsOligos[aSeq1][aCand1];
			String[] second = itsOligos[aSeq2][aCand2];
			for (int a = 0; a < first.length; a++) {
				for (int b = 0; b < second.length; b++)
					min = Math.min(min, dimerDg(first[a], second[b]));
			}
			dg = new Float(min);
			itsDgCache.put(key, dg);
		}
		return dg.floatValue();
	}

	/** Dimer dG of two oligos, as the multiplex result dialog computes it; 0 for an empty oligo or the runners' "--" (none). */
	protected float dimerDg(String aOligo1, String aOligo2)
	{
		if (aOligo1 == null || aOligo2 == null || aOligo1.length() == 0 || aOligo2.length() == 0 || aOligo1.equals("--") || aOligo2.equals("--"))
			return 0f;
		if (itsAligner == null)
			itsAligner = new OligoAligner(itsConds);
		try {
			return itsAligner.calcDimerDg(0, 1, new String[] {aOligo1, aOligo2}, 0, aOligo1.length(), 0, aOligo2.length(), true);
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0f;
		}
	}

	protected MultiplexSolution newSolution(int[] aIndices, float aScore)
	{
		return new MultiplexSolution(aIndices, aScore);
	}
}
