/*
 * Holds the ASPE probe search settings with their defaults; only some have setters, so the Tm
 * range, itsMaxDG, itsMaxLengthUR and the C-homology flag keep their initial values.
 */
package com.braderen.pp.aspe.data;

/**
 * ASPE (allele specific primer extension) probe settings. A probe ends with its 3' base on the
 * SNP, one probe per allele; the output flags choose the strand.
 */
public class ASPESearchParameters {
	/**
	 * Probe lengths default to 18 to 25 bases and Tm to 50 to 70.
	 */
	private int itsMinLength = 18;
	private int itsMaxLength = 25;
	private float itsMinTm = 50f;
	private float itsMaxTm = 70f;
	/** Most negative hairpin and self-dimer dG (kcal/mol) a probe may have. */
	private float itsMaxDG = -9f;
	/**
	 * Defaults to 100; no setter changes it.
	 */
	private int itsMaxLengthUR = 100;
	/**
	 * False by default, and with no setter it stays false.
	 */
	private boolean itsAvoidCHomology;
	private boolean itsMultiplexing = true;
	/**
	 * Kept as a positive number, while itsMaxDG is negative.
	 */
	private int itsMultiplexDGlimit = 9;
	private String itsPPlexSetName = "";
	private int itsAlternateOligoCount = 4;
	/**
	 * Both strands are output by default.
	 */
	private boolean itsOutputSenseProbe = true;
	private boolean itsOutputAntiSenseProbe = true;

	public int getMinLength() { return itsMinLength; }
	public void setMinLength(int aLength) { itsMinLength = aLength; }
	public int getMaxLength() { return itsMaxLength; }
	public void setMaxLength(int aLength) { itsMaxLength = aLength; }
	public float getMinTm() { return itsMinTm; }
	public float getMaxTm() { return itsMaxTm; }
	public float getMaxDG() { return itsMaxDG; }
	public int getMaxLengthUR() { return itsMaxLengthUR; }
	public boolean isAvoidCHomology() { return itsAvoidCHomology; }
	public boolean isMultiplexing() { return itsMultiplexing; }
	public void setMultiplexing(boolean aMultiplexing) { itsMultiplexing = aMultiplexing; }
	public int getMultiplexDGlimit() { return itsMultiplexDGlimit; }
	public void setMultiplexDGlimit(int aLimit) { itsMultiplexDGlimit = aLimit; }
	public String getPPlexSetName() { return itsPPlexSetName; }
	public void setPPlexSetName(String aName) { itsPPlexSetName = aName; }
	public int getAlternateOligoCount() { return itsAlternateOligoCount; }
	public void setAlternateOligoCount(int aCount) { itsAlternateOligoCount = aCount; }
	public boolean isOutputSenseProbe() { return itsOutputSenseProbe; }
	public void setOutputSenseProbe(boolean aSense) { itsOutputSenseProbe = aSense; }
	public boolean isOutputAntiSenseProbe() { return itsOutputAntiSenseProbe; }
	public void setOutputAntiSenseProbe(boolean aAntiSense) { itsOutputAntiSenseProbe = aAntiSense; }
}
