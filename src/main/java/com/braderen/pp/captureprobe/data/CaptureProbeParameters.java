package com.braderen.pp.captureprobe.data;

/**
 * Capture probe search settings. The searcher shares one object over all sequences of a run and
 * resets the search locations and the distance from the centre before each sequence.
 */
public class CaptureProbeParameters {
	/** 0 = probes around a mutation (wild and mutant probe), 1 = probes on the whole sequence. */
	private int itsSequenceType = 1;
	private int itsMinLength = 20;
	private int itsMaxLength = 25;
	private float itsMinTm = 55f;
	private float itsMaxTm = 75f;
	private float itsMinGC = 35f;
	private float itsMaxGC = 65f;
	private int itsMaxRun = 4;
	/** Most negative hairpin and self-dimer dG (kcal/mol) a probe may have. */
	private float itsMaxDG = -9f;
	/** Bases the mutation may lie away from the probe centre. */
	private int itsMaxBasesFromCenter = 3;
	/** Bases read on each side of a mutation. */
	private int itsMaxLengthUR = 100;
	private int itsExpProbeSearchLocation = 2;
	private int itsSNPProbeSearchLocation = 4;
	private boolean itsAvoidCHomology;
	private boolean itsMultiplex;
	/** Magnitude of the most negative cross dimer dG allowed in a multiplex set. */
	private int itsMultiplexDGlimit = 9;
	private String itsMultiplexSetName = "";
	private int itsAlternateOligoCount = 4;
	private boolean itsOutputSenseProbe = true;
	private boolean itsOutputAntiSenseProbe;

	public int getSequenceType() { return itsSequenceType; }
	public void setSequenceType(int aType) { itsSequenceType = aType; }
	public int getMinLength() { return itsMinLength; }
	public void setMinLength(int aLength) { itsMinLength = aLength; }
	public int getMaxLength() { return itsMaxLength; }
	public void setMaxLength(int aLength) { itsMaxLength = aLength; }
	public float getMinTm() { return itsMinTm; }
	public void setMinTm(float aTm) { itsMinTm = aTm; }
	public float getMaxTm() { return itsMaxTm; }
	public void setMaxTm(float aTm) { itsMaxTm = aTm; }
	public float getMinGC() { return itsMinGC; }
	public float getMaxGC() { return itsMaxGC; }
	public int getMaxRun() { return itsMaxRun; }
	public float getMaxDG() { return itsMaxDG; }
	public int getMaxBasesFromCenter() { return itsMaxBasesFromCenter; }
	public void setMaxBasesFromCenter(int aBases) { itsMaxBasesFromCenter = aBases; }
	public int getMaxLengthUR() { return itsMaxLengthUR; }
	public void setMaxLengthUR(int aLength) { itsMaxLengthUR = aLength; }
	public void setExpProbeSearchLocation(int aLocation) { itsExpProbeSearchLocation = aLocation; }
	public void setSNPProbeSearchLocation(int aLocation) { itsSNPProbeSearchLocation = aLocation; }
	public boolean isAvoidCHomology() { return itsAvoidCHomology; }
	public void setAvoidCHomology(boolean aAvoid) { itsAvoidCHomology = aAvoid; }
	public boolean isMultiplex() { return itsMultiplex; }
	public boolean isMultiplexing() { return itsMultiplex; }
	public void setMultiplex(boolean aMultiplex) { itsMultiplex = aMultiplex; }
	public int getMultiplexDGlimit() { return itsMultiplexDGlimit; }
	public void setMultiplexDGlimit(int aLimit) { itsMultiplexDGlimit = aLimit; }
	public String getMultiplexSetName() { return itsMultiplexSetName; }
	public void setMultiplexSetName(String aName) { itsMultiplexSetName = aName; }
	public int getAlternateOligoCount() { return itsAlternateOligoCount; }
	public void setAlternateOligoCount(int aCount) { itsAlternateOligoCount = aCount; }
	public boolean isOutputSenseProbe() { return itsOutputSenseProbe; }
	public void setOutputSenseProbe(boolean aSense) { itsOutputSenseProbe = aSense; }
	public boolean isOutputAntiSenseProbe() { return itsOutputAntiSenseProbe; }
	public void setOutputAntiSenseProbe(boolean aAntiSense) { itsOutputAntiSenseProbe = aAntiSense; }
}
