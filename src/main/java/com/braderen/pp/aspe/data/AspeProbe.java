/*
 * Carries one ASPE probe's bases, placement, analysed values and storage keys. Many fields are
 * reachable under several names, e.g. orientation through getOrientation, getStrand and
 * getSenseType, and the feature number through getFeatureNo and getMutantNo, so a change through
 * one name shows in all of them. The OligoInfo constructor copies analysis values only, and the
 * copy constructor duplicates every field.
 */
package com.braderen.pp.aspe.data;

import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.OligoInfo;

/**
 * An ASPE probe as searched and as stored in ASPEPRIMERPROPERTIES. MSETNO/SETNO -1 mean a single
 * sequence, FEATURENO -1 no feature. Orientation (strand) 0 is sense, 1 antisense; it is the
 * SENSETYPE column. The probe type 1 (wild allele) or 2 (mutant allele) is the OLIGOTYPE column.
 * Positions are 1-based.
 */
public class AspeProbe implements Cloneable {
	/**
	 * Read as getBases, getSequence and getOligo; empty until set.
	 */
	private String itsBases = "";
	/**
	 * Also returned by getPosition and getOligoStart.
	 */
	private int itsStartPos;
	private int itsLength;
	private int itsOrientation;
	/**
	 * Read by getOligoType, getProbeType and getDataType.
	 */
	private int itsProbeType;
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
	/**
	 * Empty until setGroupRating is called.
	 */
	private String itsGroupRating = "";
	/**
	 * MSETNO; getSetId and setSetId use the same field.
	 */
	private int itsMsetno = -1;
	/**
	 * SETNO; also set by setResultId and read by getSetNo.
	 */
	private int itsSetno = -1;
	private int itsSeqno;
	/**
	 * Read by getMutantNo too, and overwritten by setSequenceLength.
	 */
	private int itsFeatureNo = -1;
	private int itsPrimerNo;
	private int itsSequenceLength;
	/**
	 * Written by setStatus only; no getter reads it here.
	 */
	private int itsStatus;
	/**
	 * No setter, so it stays 0.
	 */
	private int itsOrgId;

	public AspeProbe() {
	}

	/** A probe of the analysed oligo's bases and values. */
	public AspeProbe(OligoInfo anInfo) {
		// Only the bases and analysed values are copied; position, orientation, probe type,
		// sequence number and status stay 0, and the set and feature numbers stay -1.
		itsBases = anInfo.getSequence();
		itsLength = anInfo.getLength();
		itsRating = anInfo.getRating();
		itsTm = anInfo.getTm();
		itsGcPercent = anInfo.getGcPercent();
		itsHairpinDgIntr = anInfo.getHairpinDgIntr();
		itsHairpinDg3End = anInfo.getHairpinDg3End();
		itsHairpinBondIntr = anInfo.getHairpinBondIntr();
		itsHairpinBond3End = anInfo.getHairpinBond3End();
		itsDimerDgIntr = anInfo.getDimerDgIntr();
		itsDimerDg3End = anInfo.getDimerDg3End();
		itsDimerBondIntr = anInfo.getDimerBondIntr();
		itsDimerBond3End = anInfo.getDimerBond3End();
		itsRunLength = anInfo.getRunLength();
	}

	public AspeProbe(AspeProbe aProbe) {
		try {
			// The shallow clone shares object fields such as itsBases; each declared field of the
			// clone is then written into this new object through reflection, which AspeProbe's own
			// code may do for its private fields.
			AspeProbe aCopy = (AspeProbe) aProbe.clone();
			for (java.lang.reflect.Field aField : AspeProbe.class.getDeclaredFields())
				aField.set(this, aField.get(aCopy));
		} catch (Exception e) {
			// Any reflection failure is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public Object clone() {
		try {
			// AspeProbe implements Cloneable, so Object.clone copies every field; the catch only
			// satisfies the checked exception.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getBases() { return itsBases; }
	public void setBases(String aBases) { itsBases = aBases; }
	public String getSequence() { return itsBases; }
	public void setSequence(String aSeq) { itsBases = aSeq; }
	public int getStartPos() { return itsStartPos; }
	public void setStartPos(int aPos) { itsStartPos = aPos; }
	public int getPosition() { return itsStartPos; }
	public int getOligoStart() { return itsStartPos; }
	public int getLength() { return itsLength; }
	public void setLength(int aLength) { itsLength = aLength; }
	public int getOrientation() { return itsOrientation; }
	public void setOrientation(int anOrientation) { itsOrientation = anOrientation; }
	public int getStrand() { return itsOrientation; }
	public int getSenseType() { return itsOrientation; }
	public void setSenseType(int aType) { itsOrientation = aType; }
	public int getOligoType() { return itsProbeType; }
	public void setOligoType(int aType) { itsProbeType = aType; }
	public int getProbeType() { return itsProbeType; }
	public void setProbeType(int aType) { itsProbeType = aType; }
	public int getDataType() { return itsProbeType; }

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
	public int getHairpinBond3End() { return itsHairpinBond3End; }
	public float getDimerDgIntr() { return itsDimerDgIntr; }
	public void setDimerDgIntr(float aDg) { itsDimerDgIntr = aDg; }
	public float getDimerDg3End() { return itsDimerDg3End; }
	public void setDimerDg3End(float aDg) { itsDimerDg3End = aDg; }
	public int getDimerBondIntr() { return itsDimerBondIntr; }
	public int getDimerBond3End() { return itsDimerBond3End; }
	public int getRunLength() { return itsRunLength; }
	public void setRunLength(int aRun) { itsRunLength = aRun; }
	public String getGroupRating() { return itsGroupRating; }
	public void setGroupRating(String aRating) { itsGroupRating = aRating; }

	/** The worse (lower) of the internal and 3' hairpin ΔG. */
	public float getHairpinDg() { return Math.min(itsHairpinDgIntr, itsHairpinDg3End); }
	/** The worse (lower) of the internal and 3' self-dimer ΔG. */
	public float getDimerDg() { return Math.min(itsDimerDgIntr, itsDimerDg3End); }
	/**
	 * Only the self-dimer value is reported, e.g. internal -3.2 and 3' -5.1 give -5.1; the hairpin
	 * dG is not part of it.
	 */
	public float getDG() { return getDimerDg(); }
	public String getHairpinValue() { return DividerRatioUtil.format(getHairpinDg()); }
	public String getSelfDimerValue() { return DividerRatioUtil.format(getDimerDg()); }
	public String getRunValue() { return String.valueOf(itsRunLength); }
	public String getRepeatValue() { return String.valueOf(DividerRatioUtil.countRepeats(itsBases)); }

	public int getMsetno() { return itsMsetno; }
	public void setMsetno(int aNo) { itsMsetno = aNo; }
	public int getSetno() { return itsSetno; }
	public void setSetno(int aNo) { itsSetno = aNo; }
	public int getSetNo() { return itsSetno; }
	/** The multiplex set (MSETNO) the probe is stored in. */
	public int getSetId() { return itsMsetno; }
	public void setSetId(int anId) { itsMsetno = anId; }
	public int getSeqno() { return itsSeqno; }
	public void setSeqno(int aNo) { itsSeqno = aNo; }
	/**
	 * getSeqno, getSeqId and getSequenceId all read the sequence number.
	 */
	public int getSeqId() { return itsSeqno; }
	public int getSequenceId() { return itsSeqno; }
	public void setSequenceId(int anId) { itsSeqno = anId; }
	public int getFeatureNo() { return itsFeatureNo; }
	public void setFeatureNo(int aNo) { itsFeatureNo = aNo; }
	/**
	 * Returns the feature number, not a separate mutant number.
	 */
	public int getMutantNo() { return itsFeatureNo; }
	public void setPrimerNo(int aNo) { itsPrimerNo = aNo; }
	/**
	 * The number set by setPrimerNo; FlexTagManager stores it as OLIGONO.
	 */
	public int getPairNo() { return itsPrimerNo; }
	/**
	 * 0 until setSequenceLength is called.
	 */
	public int getSequenceLength() { return itsSequenceLength; }
	/** The ASPE search passes the SNP's feature number as the length, so it is the FEATURENO too. */
	public void setSequenceLength(int aLength) { itsSequenceLength = aLength; itsFeatureNo = aLength; }
	/** The set alternate (SETINFO.SETNO, stored as SETNO) the probe belongs to; -1 for none. */
	public void setResultId(int anId) { itsSetno = anId; }
	public void setStatus(int aStatus) { itsStatus = aStatus; }
	public int getOrgId() { return itsOrgId; }
	/** The probe's oligo sequence, as the multiplexing takes it. */
	public String getOligo() { return itsBases; }
}
