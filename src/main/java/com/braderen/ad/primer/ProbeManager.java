package com.braderen.ad.primer;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.oligoproject.general.database.DataAccess;

import java.util.List;

/**
 * The frame's probe lookups: the probes of a sequence are its chosen capture probes.
 */
public class ProbeManager {
	/** The application mode the frame runs in. */
	public static int mode;

	public ProbeManager(PPTopFrame aFrame) {
	}

	/** The numbers of the chosen capture probes of sequence aSeqId, for BLAST module aModule. */
	public List getProbes(int aSeqId, int aModule) {
		return DataAccess.getCaptureProbeDao().getProbeNos(aSeqId, -1, -1);
	}
}
