package com.braderen.pp.captureprobe.actions;

import com.braderen.common.general.data.SearchJob;

/**
 * Splits the progress of a search into stages (0 probe search, 1 primer search, 2 multiplexing),
 * each with a share of the whole. A stage's job for one sequence adds its steps, scaled by the
 * stage's share, to the whole search and stops when the whole search is cancelled.
 */
public class CaptureProbeBuilder {
	private SearchJob itsJob;
	private float[] itsWeights = {1f, 0f, 0f};

	public CaptureProbeBuilder(SearchJob aJob) {
		itsJob = aJob;
	}

	/** The three shares; they sum to 1. */
	public void setWeights(float aSearch, float aPrimers, float aMultiplex) {
		itsWeights = new float[] {aSearch, aPrimers, aMultiplex};
	}

	/** A job of aUnits steps for stage aStage. */
	public SearchJob createSubJob(int aUnits, int aStage) {
		final float weight = itsWeights[aStage];
		SearchJob job = new SearchJob(itsJob.getName()) {
			public boolean isRunning() {
				return itsJob.isRunning();
			}

			public synchronized void updateCurrentValue(int aStep) {
				super.updateCurrentValue(aStep);
				itsJob.updateCurrentValue(Math.round(aStep * weight));
			}
		};
		job.setMaxValue(aUnits);
		return job;
	}
}
