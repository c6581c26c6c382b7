package com.braderen.pp.captureprobe.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The probes found for one sequence position. Result type 0: grouped probes (a wild/mutant group
 * and the first probe of each group); type 1: plain probes (kept as the first probes).
 */
public class CaptureProbeResult {
	private int itsResultType = -1;
	private List itsGroupProbes = new ArrayList();
	private List itsFirstProbes = new ArrayList();
	private List itsSecondProbes = new ArrayList();

	public int getResultType() { return itsResultType; }
	public List getGroupProbes() { return itsGroupProbes; }
	public void setGroupProbes(List aList) { itsGroupProbes = aList; itsResultType = 0; }
	public List getFirstProbes() { return itsFirstProbes; }
	public void setFirstProbes(List aList) { itsFirstProbes = aList; }
	public List getSecondProbes() { return itsSecondProbes; }
	public void setProbes(List aList) { itsFirstProbes = aList; itsResultType = 1; }
}
