package com.braderen.common.sequence.data;

/**
 * A sequence feature (FEATUREINFO row): a SNP, MNP, DIP or mixed variant of sequence SEQNO at the
 * 1-based position START..END. BASES is "wild/mutant", e.g. "G/T". As a Vector it holds its SNP
 * table row (SnpDataAccess), so the same list serves the table and the variant look-ups.
 */
public class SeqVariant extends java.util.Vector {
	private int itsSeqNo;
	private int itsFeatureNo = -1;
	private String itsFeatureType = "";
	private String itsFeatureName = "";
	private int itsStart;
	private int itsEnd;
	private String itsBases = "";
	private String itsTag = "";

	public boolean equals(Object o) { return this == o; }
	public int hashCode() { return System.identityHashCode(this); }
	public int getSeqNo() { return itsSeqNo; }
	public void setSeqNo(int aNo) { itsSeqNo = aNo; }
	public int getFeatureNo() { return itsFeatureNo; }
	public void setFeatureNo(int aNo) { itsFeatureNo = aNo; }
	public int getVariantIndex() { return itsFeatureNo; }
	public String getFeatureType() { return itsFeatureType; }
	public void setFeatureType(String aType) { itsFeatureType = aType; }
	public String getType() { return itsFeatureType; }
	public String getFeatureName() { return itsFeatureName; }
	public void setFeatureName(String aName) { itsFeatureName = aName; }
	public int getStart() { return itsStart; }
	public void setStart(int aStart) { itsStart = aStart; if (itsEnd < aStart) itsEnd = aStart; }
	public int getPosition() { return itsStart; }
	public int getEnd() { return itsEnd; }
	public void setEnd(int anEnd) { itsEnd = anEnd; }
	public String getBases() { return itsBases; }
	public void setBases(String aBases) { itsBases = aBases; }
	public String getTag() { return itsTag; }
	public void setTag(String aTag) { itsTag = aTag; }
	/** The wild base(s): the part of BASES before the '/'. */
	public String getRefBase() {
		int i = itsBases.indexOf('/');
		return i < 0 ? itsBases : itsBases.substring(0, i);
	}
	/** The mutant base(s): the part of BASES after the first '/'. */
	public String getSnpBase() {
		int i = itsBases.indexOf('/');
		return i < 0 ? itsBases : itsBases.substring(i + 1);
	}
}
