package com.braderen.common.probe.data;

import com.braderen.common.general.utility.DividerRatioUtil;

/**
 * An oligo probe: bases, 1-based start, length, orientation and the oligo values found for it.
 * Two hairpin and two self-dimer ΔG values are kept (internal and 3' end). The status is the text
 * stored in the STATUS column (a group's average rating, or the selection flag as a number).
 */
public class Probe implements Cloneable {
	protected String itsSequence = "";
	protected int itsStart;
	protected int itsLength;
	protected int itsOrientation;
	protected String itsStatus = "";
	protected float itsRating;
	protected float itsTm;
	protected float itsGcPercent;
	protected float itsHairpin1;
	protected float itsHairpin2;
	protected float itsSelfDimer1;
	protected float itsSelfDimer2;
	protected int itsRunLength;

	public Probe() {
	}

	public Probe(Probe aProbe) {
		itsSequence = aProbe.itsSequence;
		itsStart = aProbe.itsStart;
		itsLength = aProbe.itsLength;
		itsOrientation = aProbe.itsOrientation;
		itsStatus = aProbe.itsStatus;
		itsRating = aProbe.itsRating;
		itsTm = aProbe.itsTm;
		itsGcPercent = aProbe.itsGcPercent;
		itsHairpin1 = aProbe.itsHairpin1;
		itsHairpin2 = aProbe.itsHairpin2;
		itsSelfDimer1 = aProbe.itsSelfDimer1;
		itsSelfDimer2 = aProbe.itsSelfDimer2;
		itsRunLength = aProbe.itsRunLength;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getSequence() { return itsSequence; }
	public void setSequence(String aSeq) { itsSequence = aSeq; }
	public int getStart() { return itsStart; }
	public void setStart(int aStart) { itsStart = aStart; }
	public int getLength() { return itsLength; }
	public void setLength(int aLength) { itsLength = aLength; }
	public int getOrientation() { return itsOrientation; }
	public void setOrientation(int anOrientation) { itsOrientation = anOrientation; }
	public String getStatus() { return itsStatus; }
	public void setStatus(String aStatus) { itsStatus = aStatus; }
	public void setStatus(int aStatus) { itsStatus = String.valueOf(aStatus); }
	public float getRating() { return itsRating; }
	public void setRating(float aRating) { itsRating = aRating; }
	public float getTm() { return itsTm; }
	public void setTm(float aTm) { itsTm = aTm; }
	public float getGcPercent() { return itsGcPercent; }
	public void setGcPercent(float aGc) { itsGcPercent = aGc; }
	public float getHairpin1() { return itsHairpin1; }
	public void setHairpin1(float aDg) { itsHairpin1 = aDg; }
	public float getHairpin2() { return itsHairpin2; }
	public void setHairpin2(float aDg) { itsHairpin2 = aDg; }
	public float getSelfDimer1() { return itsSelfDimer1; }
	public void setSelfDimer1(float aDg) { itsSelfDimer1 = aDg; }
	public float getSelfDimer2() { return itsSelfDimer2; }
	public void setSelfDimer2(float aDg) { itsSelfDimer2 = aDg; }
	public int getRunLength() { return itsRunLength; }
	public void setRunLength(int aRun) { itsRunLength = aRun; }

	/** The worse (lower) of the two hairpin ΔG values. */
	public float getHairpinDg() { return Math.min(itsHairpin1, itsHairpin2); }
	/** The worse (lower) of the two self-dimer ΔG values. */
	public float getDimerDg() { return Math.min(itsSelfDimer1, itsSelfDimer2); }
	public String getHairpinValue() { return DividerRatioUtil.format(getHairpinDg()); }
	public String getSelfDimerValue() { return DividerRatioUtil.format(getDimerDg()); }
	public String getRunValue() { return String.valueOf(itsRunLength); }
	public String getRepeatValue() { return String.valueOf(DividerRatioUtil.countRepeats(itsSequence)); }
}
