/*
 * Holds one sequence record as read-only values set once by the constructor; the length is counted
 * from the bases rather than passed in.
 */
package com.braderen.common.sequence.data;

/** One NSEQUENCE row as read for the sequence table and views. Positions are 1-based. */
public class SequenceDetail {
	private int itsSeqId;
	private String itsName;
	private String itsAbbrName;
	private String itsAcc;
	private String itsAccessionNo;
	private String itsDefinition;
	private int itsStart;
	private int itsEnd;
	private int itsLength;
	private int itsSeqNum;
	private int itsVersion;
	private String itsSequence;
	private String itsTag;

	/**
	 * Start and end are stored as given and are never checked against the bases, so the length
	 * need not equal end minus start plus one.
	 */
	public SequenceDetail(int aSeqId, String aName, String anAbbrName, String anAcc, String anAccessionNo,
			String aDefinition, int aStart, int anEnd, int aSeqNum, int aVersion, String aSequence, String aTag) {
		itsSeqId = aSeqId;
		itsName = aName;
		itsAbbrName = anAbbrName;
		itsAcc = anAcc;
		itsAccessionNo = anAccessionNo;
		itsDefinition = aDefinition;
		itsStart = aStart;
		itsEnd = anEnd;
		itsSeqNum = aSeqNum;
		itsVersion = aVersion;
		itsSequence = aSequence;
		itsTag = aTag;
		// A null sequence counts as length 0, while the stored bases stay null.
		itsLength = aSequence == null ? 0 : aSequence.length();
	}

	public int getSeqId() { return itsSeqId; }
	public String getName() { return itsName; }
	public String getAbbrName() { return itsAbbrName; }
	public String getAcc() { return itsAcc; }
	public String getAccessionNo() { return itsAccessionNo; }
	public String getDefinition() { return itsDefinition; }
	public int getStart() { return itsStart; }
	public int getEnd() { return itsEnd; }
	/**
	 * The number of stored bases, e.g. 120 for a 120-character sequence string.
	 */
	public int getLength() { return itsLength; }
	public int getSeqNum() { return itsSeqNum; }
	public int getVersion() { return itsVersion; }
	public String getSequence() { return itsSequence; }
	public String getTag() { return itsTag; }
}
