package com.braderen.ad.primer;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.pp.captureprobe.actions.CaptureProbeResultsTab;

import java.util.List;

/**
 * The frame's probe actions: probe design is the capture probe search, and the probes of a
 * sequence are its chosen capture probes.
 */
public class ProbeManager {
	/** The application mode the frame runs in. */
	public static int mode;

	private PPTopFrame itsFrame;

	public ProbeManager(PPTopFrame aFrame) {
		itsFrame = aFrame;
	}

	public void designProbes() {
		new CaptureProbeResultsTab(itsFrame).searchCaptureProbes();
	}

	/** The bases of the chosen capture probes of sequence aSeqId, for BLAST module aModule. */
	public List getProbes(int aSeqId, int aModule) {
		return DataAccess.getCaptureProbeDao().getProbeBaseList(-1, -1, aSeqId);
	}
}
