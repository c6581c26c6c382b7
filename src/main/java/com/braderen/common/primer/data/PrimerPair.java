/*
 * Pairs a sense and an antisense Primer with the values of their product: length, Tm, optimal Ta,
 * rating and cross-dimer structures. The pair creates both primers itself, and the primer getters
 * return those same objects, so edits made through them change the pair. Many getters are aliases
 * that return one field under different names, such as seqno, pair number, rating and product
 * length. The cross-dimer ΔG setters also push the lower ΔG into both primers, so each primer's
 * getCrossDimerValue matches the pair. Cloning copies both primers as well as the pair.
 */
package com.braderen.common.primer.data;

/**
 * A sense and an antisense primer with the values of their product. MSETNO/SETNO -1 mean a
 * single sequence, FEATURENO -1 no feature.
 */
public class PrimerPair implements Cloneable {
	/**
	 * Never null after construction, and no setter replaces these primers.
	 */
	private Primer itsSensePrimer = new Primer();
	private Primer itsAntiSensePrimer = new Primer();
	private int itsMsetno = -1;
	private int itsSetno = -1;
	private int itsSeqno;
	private int itsFeatureNo = -1;
	private int itsPrimerPairNo;
	private float itsPairRating;
	private int itsProdLength;
	private float itsProdTm;
	private float itsProdTaOpt;
	private float itsCrossDimerDgIntr;
	private float itsCrossDimerDg3End;
	private int itsCrossDimerBondsIntr;
	private int itsCrossDimerBond3End;
	private int itsChecked;
	private String itsStatus = "";
	private Object itsResultId;
	private int itsSetId;
	private int itsSequenceLength;
	private int itsSequencePosition;

	/** A copy with copies of both primers. */
	public Object clone() {
		try {
			// super.clone copies fields shallowly, so the copy would share both primers; the next
			// two lines give it its own primers, so changes to a cloned pair's primers do not
			// reach the original. itsResultId is still copied as a reference.
			PrimerPair aCopy = (PrimerPair) super.clone();
			aCopy.itsSensePrimer = (Primer) itsSensePrimer.clone();
			aCopy.itsAntiSensePrimer = (Primer) itsAntiSensePrimer.clone();
			return aCopy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public Primer getSensePrimer() { return itsSensePrimer; }
	public Primer getForwardPrimer() { return itsSensePrimer; }
	public Primer getAntiSensePrimer() { return itsAntiSensePrimer; }
	public Primer getAntisensePrimer() { return itsAntiSensePrimer; }
	public Primer getReversePrimer() { return itsAntiSensePrimer; }

	public int getMsetno() { return itsMsetno; }
	public void setMsetno(int aNo) { itsMsetno = aNo; }
	public int getSetno() { return itsSetno; }
	public void setSetno(int aNo) { itsSetno = aNo; }
	public int getSeqno() { return itsSeqno; }
	public void setSeqno(int aNo) { itsSeqno = aNo; }
	/**
	 * getSeqId and getSetSequenceId both return the seqno field.
	 */
	public int getSeqId() { return itsSeqno; }
	public int getSetSequenceId() { return itsSeqno; }
	public int getFeatureNo() { return itsFeatureNo; }
	public void setFeatureNo(int aNo) { itsFeatureNo = aNo; }
	public void setPrimerPairNo(int aNo) { itsPrimerPairNo = aNo; }
	/**
	 * The pair number is returned under several names; getName gives it as a decimal string.
	 */
	public int getPairIndex() { return itsPrimerPairNo; }
	public int getProductId() { return itsPrimerPairNo; }
	public String getName() { return String.valueOf(itsPrimerPairNo); }

	public float getPairRating() { return itsPairRating; }
	public void setPairRating(float aRating) { itsPairRating = aRating; }
	public float getRating() { return itsPairRating; }
	public float getScore() { return itsPairRating; }
	public int getProdLength() { return itsProdLength; }
	public void setProdLength(int aLength) { itsProdLength = aLength; }
	public int getLength() { return itsProdLength; }
	public String getProductLength() { return String.valueOf(itsProdLength); }
	public String getAmpliconLength() { return String.valueOf(itsProdLength); }
	public float getProdTm() { return itsProdTm; }
	public void setProdTm(float aTm) { itsProdTm = aTm; }
	public float getTm() { return itsProdTm; }
	public String getProductTm() { return com.braderen.common.general.utility.DividerRatioUtil.format(itsProdTm); }
	public float getProdTaOpt() { return itsProdTaOpt; }
	public void setProdTaOpt(float aTa) { itsProdTaOpt = aTa; }
	public float getTaOpt() { return itsProdTaOpt; }
	/** Product from the sense start to the antisense end, e.g. "101-250". */
	public String getProductPosition() {
		// The end is inclusive: start 101 with product length 150 gives 101 + 150 - 1 = 250.
		return itsSensePrimer.getStartPos() + "-" + (itsSensePrimer.getStartPos() + itsProdLength - 1);
	}
	/**
	 * Integer division rounds down: start 101 with length 150 gives 101 + 75 = 176, and length 151
	 * also gives 176.
	 */
	public int getTargetMidPoint() { return itsSensePrimer.getStartPos() + itsProdLength / 2; }
	public String getTmDifference() {
		// The absolute difference, so the order of the two primers does not matter.
		return com.braderen.common.general.utility.DividerRatioUtil.format(Math.abs(itsSensePrimer.getTm() - itsAntiSensePrimer.getTm()));
	}

	public float getCrossDimerDgIntr() { return itsCrossDimerDgIntr; }
	/**
	 * Each cross-dimer setter stores its value and then calls setCross. Both values start at 0, so
	 * until both are set, the minimum returned is at most 0.
	 */
	public void setCrossDimerDgIntr(float aDg) { itsCrossDimerDgIntr = aDg; setCross(); }
	public float getCrossDimerDg3End() { return itsCrossDimerDg3End; }
	public void setCrossDimerDg3End(float aDg) { itsCrossDimerDg3End = aDg; setCross(); }
	public int getCrossDimerBondsIntr() { return itsCrossDimerBondsIntr; }
	public void setCrossDimerBondsIntr(int aBonds) { itsCrossDimerBondsIntr = aBonds; }
	public int getCrossDimerBond3End() { return itsCrossDimerBond3End; }
	public void setCrossDimerBond3End(int aBonds) { itsCrossDimerBond3End = aBonds; }
	/** The worse (lower) of the internal and 3' cross-dimer ΔG. */
	public float getCrossDimerDg() { return Math.min(itsCrossDimerDgIntr, itsCrossDimerDg3End); }
	public float getDG() { return getCrossDimerDg(); }
	/**
	 * Writes the same lower ΔG into both primers, so a later change to either value reaches both.
	 */
	private void setCross() {
		itsSensePrimer.setCrossDimerDg(getCrossDimerDg());
		itsAntiSensePrimer.setCrossDimerDg(getCrossDimerDg());
	}

	public int getChecked() { return itsChecked; }
	public void setChecked(int aChecked) { itsChecked = aChecked; }
	public String getStatus() { return itsStatus; }
	public void setStatus(String aStatus) { itsStatus = aStatus; }
	public void setResultId(Object anId) { itsResultId = anId; }
	public void setSetId(int anId) { itsSetId = anId; }
	public void setSequenceLength(int aLength) { itsSequenceLength = aLength; }
	public void setSequencePosition(int aPos) { itsSequencePosition = aPos; }
}
