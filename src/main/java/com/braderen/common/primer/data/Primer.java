/*
 * Holds one primer's bases, 1-based start, length, rating and the oligo values found for it, each
 * as a plain field with a getter and setter. Several getters are aliases for one field:
 * getSequence returns the bases, and getStart and getPosition return the start. The derived
 * getters take the lower of the internal and 3' hairpin or self-dimer ΔG and format it with
 * DividerRatioUtil. The cross-dimer ΔG has no public setter; PrimerPair writes it into both of its
 * primers whenever either of its cross-dimer values changes.
 */
package com.braderen.common.primer.data;

import com.braderen.common.general.utility.DividerRatioUtil;

/**
 * One primer of a pair: its bases, place and the oligo values (Tm, GC, ΔG, bonds) found for it.
 * Positions are 1-based.
 */
public class Primer implements Cloneable {
	private String itsBases = "";
	private int itsStartPos;
	private int itsLength;
	private float itsRating;
	private float itsTm;
	private float itsGcPercent;
	private float itsHairpinDgIntr;
	private float itsHairpinDg3End;
	private int itsHairpinBondIntr;
	private int itsHairpinBond3End;
	private float itsDimerDgIntr;
	private float itsDimerDg3End;
	private int itsDimerBondIntr;
	private int itsDimerBond3End;
	private int itsRunLength;
	private int itsGcClamp;
	private float itsThreeEndDg;
	private float itsCrossDimerDg;

	/**
	 * Object.clone copies every field, and all fields here are primitives or an immutable String,
	 * so the copy shares no mutable state with the original; PrimerPair.clone relies on this to
	 * copy its two primers.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Object.clone throws this only for classes that do not implement Cloneable, so it
			// cannot occur here; it is wrapped as unchecked so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public String getBases() { return itsBases; }
	public void setBases(String aBases) { itsBases = aBases; }
	public String getSequence() { return itsBases; }
	public int getStartPos() { return itsStartPos; }
	public void setStartPos(int aPos) { itsStartPos = aPos; }
	public int getStart() { return itsStartPos; }
	public int getPosition() { return itsStartPos; }
	/**
	 * The length is stored on its own; setBases does not update it, so callers set both.
	 */
	public int getLength() { return itsLength; }
	public void setLength(int aLength) { itsLength = aLength; }
	public float getRating() { return itsRating; }
	public void setRating(float aRating) { itsRating = aRating; }
	public float getTm() { return itsTm; }
	public void setTm(float aTm) { itsTm = aTm; }
	public float getGcPercent() { return itsGcPercent; }
	public void setGcPercent(float aGc) { itsGcPercent = aGc; }
	public float getHairpinDgIntr() { return itsHairpinDgIntr; }
	public void setHairpinDgIntr(float aDg) { itsHairpinDgIntr = aDg; }
	public float getHairpinDg3End() { return itsHairpinDg3End; }
	public void setHairpinDg3End(float aDg) { itsHairpinDg3End = aDg; }
	public int getHairpinBondIntr() { return itsHairpinBondIntr; }
	public void setHairpinBondIntr(int aBonds) { itsHairpinBondIntr = aBonds; }
	public int getHairpinBond3End() { return itsHairpinBond3End; }
	public void setHairpinBond3End(int aBonds) { itsHairpinBond3End = aBonds; }
	public float getDimerDgIntr() { return itsDimerDgIntr; }
	public void setDimerDgIntr(float aDg) { itsDimerDgIntr = aDg; }
	public float getDimerDg3End() { return itsDimerDg3End; }
	public void setDimerDg3End(float aDg) { itsDimerDg3End = aDg; }
	public int getDimerBondIntr() { return itsDimerBondIntr; }
	public void setDimerBondIntr(int aBonds) { itsDimerBondIntr = aBonds; }
	public int getDimerBond3End() { return itsDimerBond3End; }
	public void setDimerBond3End(int aBonds) { itsDimerBond3End = aBonds; }
	public int getRunLength() { return itsRunLength; }
	public void setRunLength(int aRun) { itsRunLength = aRun; }
	public int getGcClamp() { return itsGcClamp; }
	public void setGcClamp(int aClamp) { itsGcClamp = aClamp; }
	public float getThreeEndDg() { return itsThreeEndDg; }
	public void setThreeEndDg(float aDg) { itsThreeEndDg = aDg; }

	/** The worse (lower) of the internal and 3' hairpin ΔG. */
	public float getHairpinDg() { return Math.min(itsHairpinDgIntr, itsHairpinDg3End); }
	/** The worse (lower) of the internal and 3' self-dimer ΔG. */
	public float getDimerDg() { return Math.min(itsDimerDgIntr, itsDimerDg3End); }
	/**
	 * Same value as getDimerDg, under the name other callers use.
	 */
	public float getSelfDimerDg() { return getDimerDg(); }
	public String getHairpinValue() { return DividerRatioUtil.format(getHairpinDg()); }
	public String getSelfDimerValue() { return DividerRatioUtil.format(getDimerDg()); }
	/**
	 * The run length as a plain decimal string, e.g. "4".
	 */
	public String getRunValue() { return String.valueOf(itsRunLength); }
	/** Longest run of one repeated dinucleotide in the bases, e.g. 3 for ATATAT. */
	public String getRepeatValue() { return String.valueOf(DividerRatioUtil.countRepeats(itsBases)); }
	/**
	 * Reads 0 until PrimerPair sets a cross-dimer ΔG.
	 */
	public String getCrossDimerValue() { return DividerRatioUtil.format(itsCrossDimerDg); }
	/**
	 * Package-private so that only PrimerPair.setCross sets it, keeping it equal to the pair's
	 * lower cross-dimer ΔG.
	 */
	void setCrossDimerDg(float aDg) { itsCrossDimerDg = aDg; }
}
