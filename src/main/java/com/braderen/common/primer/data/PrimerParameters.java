/*
 * Holds the primer search settings as plain getter and setter pairs with the defaults set below,
 * and is Serializable so a whole parameter set can be stored and restored. No setter checks its
 * value: callers must keep each min at or below its max, and the ΔG limits negative, for the
 * accept rule in the class comment to make sense. The boolean fields use an "is" prefix, which
 * their getters share.
 */
package com.braderen.common.primer.data;

import java.io.Serializable;

/**
 * Primer search parameters from the primer search dialog. Sequence type 0 designs primers that
 * flank the selected mutation (within getMaxAmpliconNUR() bases of it); any other type searches
 * the whole sequence. ΔG limits are negative kcal/mol values: a structure is accepted while its
 * ΔG is not below the limit.
 */
public class PrimerParameters implements Serializable {

	/**
	 * Fixed at 1, so streams written by this class deserialize as long as its fields stay
	 * compatible; changing it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 1, so a new instance searches the whole sequence.
	 */
	private int itsSequenceType = 1;
	private boolean isMultiplexing = false;
	private boolean isToCheckForOverlapping = false;
	private boolean isAvoidCHomology = false;
	/**
	 * Primer length bounds in bases, default 18 to 25. Like every other min/max pair here, they
	 * are not checked against each other.
	 */
	private int itsMinLength = 18;
	private int itsMaxLength = 25;
	private float itsMinTm = 55f;
	private float itsMaxTm = 65f;
	private float itsMinGc = 40f;
	private float itsMaxGc = 60f;
	private int itsMinGcClamp = 1;
	private int itsMaxGcClamp = 3;
	private int itsMaxRunLength = 4;
	/**
	 * With the default of -3, a hairpin of -2.5 kcal/mol is accepted and one of -3.5 is not.
	 */
	private float itsMaxHairpinDg = -3f;
	private float itsMaxDimerDg = -6f;
	private float itsMax3EndDg = -9f;
	private int itsMinProductLength = 100;
	private int itsMaxProductLength = 300;
	/**
	 * The largest allowed difference in °C between the two primer Tm values.
	 */
	private float itsMaxTmDiff = 5f;
	private float itsMaxCrossDimerDg = -6f;
	/**
	 * How many alternative oligos to keep, default 5.
	 */
	private int itsAlternateOligoCount = 5;
	/**
	 * Stored as a positive number, 6, unlike the negative ΔG limits above.
	 */
	private float itsMultiplexDGlimit = 6f;
	/**
	 * Bases allowed between the product and the mutation when the sequence type is 0, default 300.
	 */
	private int itsMaxAmpliconNUR = 300;

	public int getSequenceType() { return itsSequenceType; }
	public void setSequenceType(int aType) { itsSequenceType = aType; }
	public boolean isMultiplexing() { return isMultiplexing; }
	public void setMultiplexing(boolean aFlag) { isMultiplexing = aFlag; }
	public boolean isToCheckForOverlapping() { return isToCheckForOverlapping; }
	public void setToCheckForOverlapping(boolean aFlag) { isToCheckForOverlapping = aFlag; }
	public boolean isAvoidCHomology() { return isAvoidCHomology; }
	public void setAvoidCHomology(boolean aFlag) { isAvoidCHomology = aFlag; }
	public int getMinLength() { return itsMinLength; }
	public void setMinLength(int aValue) { itsMinLength = aValue; }
	public int getMaxLength() { return itsMaxLength; }
	public void setMaxLength(int aValue) { itsMaxLength = aValue; }
	public float getMinTm() { return itsMinTm; }
	public void setMinTm(float aValue) { itsMinTm = aValue; }
	public float getMaxTm() { return itsMaxTm; }
	public void setMaxTm(float aValue) { itsMaxTm = aValue; }
	public float getMinGc() { return itsMinGc; }
	public void setMinGc(float aValue) { itsMinGc = aValue; }
	public float getMaxGc() { return itsMaxGc; }
	public void setMaxGc(float aValue) { itsMaxGc = aValue; }
	public int getMinGcClamp() { return itsMinGcClamp; }
	public void setMinGcClamp(int aValue) { itsMinGcClamp = aValue; }
	public int getMaxGcClamp() { return itsMaxGcClamp; }
	public void setMaxGcClamp(int aValue) { itsMaxGcClamp = aValue; }
	public int getMaxRunLength() { return itsMaxRunLength; }
	public void setMaxRunLength(int aValue) { itsMaxRunLength = aValue; }
	public float getMaxHairpinDg() { return itsMaxHairpinDg; }
	public void setMaxHairpinDg(float aValue) { itsMaxHairpinDg = aValue; }
	public float getMaxDimerDg() { return itsMaxDimerDg; }
	public void setMaxDimerDg(float aValue) { itsMaxDimerDg = aValue; }
	public float getMax3EndDg() { return itsMax3EndDg; }
	public void setMax3EndDg(float aValue) { itsMax3EndDg = aValue; }
	public int getMinProductLength() { return itsMinProductLength; }
	public void setMinProductLength(int aValue) { itsMinProductLength = aValue; }
	public int getMaxProductLength() { return itsMaxProductLength; }
	public void setMaxProductLength(int aValue) { itsMaxProductLength = aValue; }
	public float getMaxTmDiff() { return itsMaxTmDiff; }
	public void setMaxTmDiff(float aValue) { itsMaxTmDiff = aValue; }
	public float getMaxCrossDimerDg() { return itsMaxCrossDimerDg; }
	public void setMaxCrossDimerDg(float aValue) { itsMaxCrossDimerDg = aValue; }
	public int getAlternateOligoCount() { return itsAlternateOligoCount; }
	public void setAlternateOligoCount(int aValue) { itsAlternateOligoCount = aValue; }
	public float getMultiplexDGlimit() { return itsMultiplexDGlimit; }
	public void setMultiplexDGlimit(float aValue) { itsMultiplexDGlimit = aValue; }
	public int getMaxAmpliconNUR() { return itsMaxAmpliconNUR; }
	public void setMaxAmpliconNUR(int aValue) { itsMaxAmpliconNUR = aValue; }
}
