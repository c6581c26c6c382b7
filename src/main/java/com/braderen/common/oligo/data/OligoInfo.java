package com.braderen.common.oligo.data;

/**
 * The computed values of one oligo (filled by OligoAnalyzer): Tm in °C, GC %, GC clamp, longest
 * run, duplex and 3'-end ΔG, and the most stable hairpin and self-dimer, each as ΔG (kcal/mol) and
 * H-bond count, split into internal structures and those that pair the 3'-terminal base.
 */
public class OligoInfo {
	private String itsSequence;
	private float itsTm;
	private float itsGcPercent;
	private int itsGcClamp;
	private int itsRunLength;
	private float itsDg;
	private float its3EndDg;
	private float itsHairpinDgIntr;
	private float itsHairpinDg3End;
	private int itsHairpinBondIntr;
	private int itsHairpinBond3End;
	private float itsDimerDgIntr;
	private float itsDimerDg3End;
	private int itsDimerBondIntr;
	private int itsDimerBond3End;
	private float itsRating;

	public String getSequence() { return itsSequence; }
	public void setSequence(String aSeq) { itsSequence = aSeq; }
	public int getLength() { return itsSequence == null ? 0 : itsSequence.length(); }
	public float getTm() { return itsTm; }
	public void setTm(float aTm) { itsTm = aTm; }
	public float getGcPercent() { return itsGcPercent; }
	public void setGcPercent(float aGc) { itsGcPercent = aGc; }
	public int getGcClamp() { return itsGcClamp; }
	public void setGcClamp(int aClamp) { itsGcClamp = aClamp; }
	public int getRunLength() { return itsRunLength; }
	public void setRunLength(int aRun) { itsRunLength = aRun; }
	/** ΔG of the oligo paired with its full complement. */
	public void setDg(float aDg) { itsDg = aDg; }
	/** ΔG of the 3'-terminal five bases paired with their complement. */
	public float get3EndDg() { return its3EndDg; }
	public void set3EndDg(float aDg) { its3EndDg = aDg; }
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
	/** 0-100, higher is better (DefaultOligoStrategy.rate). */
	public float getRating() { return itsRating; }
	public void setRating(float aRating) { itsRating = aRating; }
}
