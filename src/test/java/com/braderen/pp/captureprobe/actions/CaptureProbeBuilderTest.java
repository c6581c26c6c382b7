/*
 * Checks how a capture probe build splits its search's progress across weighted stage sub-jobs,
 * and that cancelling the search stops a sub-job.
 */
package com.braderen.pp.captureprobe.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.braderen.common.general.data.SearchJob;

import org.junit.jupiter.api.Test;

class CaptureProbeBuilderTest {

	@Test
	void stageJobsAddTheirShareToTheSearchAndStopWithIt() {
		SearchJob search = new SearchJob("t");
		search.setMaxValue(100);
		CaptureProbeBuilder builder = new CaptureProbeBuilder(search);
		builder.setWeights(0.25f, 0.25f, 0.5f);
		SearchJob probes = builder.createSubJob(40, 0);
		probes.updateCurrentValue(40);
		builder.createSubJob(40, 2).updateCurrentValue(40);
		// Stage 1 never reports, so 30 is 0.25 × 40 from stage 0 plus 0.5 × 40 from stage 2: each
		// stage adds its weight times its own progress.
		assertEquals(30, search.getCurrentValue());
		search.cancel();
		assertFalse(probes.isRunning());
	}
}
