/*
 * Carries the variant a search is made around, copied from a feature record or set through
 * setters; left unset, the feature number is -1 and both positions are 0.
 */
package com.braderen.common.snp.model;

import com.braderen.common.sequence.data.SeqVariant;

/** The SNP a search is made around: its feature number, type, bases and 1-based start/end. */
public class SnpInfo {
	private int itsSnpId = -1;
	private String itsType = "";
	private String itsBases = "";
	private int itsStartPos;
	private int itsEndPos;

	public SnpInfo() {
	}

	/**
	 * Copies the values once, so later changes to the variant do not reach this object.
	 */
	public SnpInfo(SeqVariant aVariant) {
		itsSnpId = aVariant.getFeatureNo();
		itsType = aVariant.getFeatureType();
		itsBases = aVariant.getBases();
		itsStartPos = aVariant.getStart();
		itsEndPos = aVariant.getEnd();
	}

	public int getSnpId() { return itsSnpId; }
	public String getType() { return itsType; }
	public String getBases() { return itsBases; }
	public int getStartPos() { return itsStartPos; }
	/**
	 * Each Pos and Position pair reads and writes the same field, so either name may be used.
	 */
	public void setStartPos(int aPos) { itsStartPos = aPos; }
	public int getPosition() { return itsStartPos; }
	public void setPosition(int aPos) { itsStartPos = aPos; }
	public int getEndPos() { return itsEndPos; }
	public void setEndPos(int aPos) { itsEndPos = aPos; }
	public int getEndPosition() { return itsEndPos; }
	public void setEndPosition(int aPos) { itsEndPos = aPos; }
}
