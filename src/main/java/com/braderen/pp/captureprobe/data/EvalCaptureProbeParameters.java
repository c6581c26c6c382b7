package com.braderen.pp.captureprobe.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Capture probe settings for an evaluation: one given probe per selected entry, "" when none.
 */
public class EvalCaptureProbeParameters extends CaptureProbeParameters {
	private List itsProbeSeqList = new ArrayList();

	public List getProbeSeqList() { return itsProbeSeqList; }
}
