package com.braderen.common.oligo.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one oligo design for one sequence: the candidate lists (each a list of oligos,
 * best first), the message (blank on success), and what the result was made from.
 */
public class OligoResult {
	private List itsOligoLists = new ArrayList();
	private String itsMessage = "";
	private String itsGroupName = "";
	private int itsSequenceId = -1;
	private int itsSequenceLength;
	private int itsResultType = -1;
	private int itsAnalysisType;
	private boolean itsValid;

	public List getOligoLists() { return itsOligoLists; }
	public void setOligoLists(List aLists) { itsOligoLists = aLists; }
	public String getMessage() { return itsMessage; }
	public void setMessage(String aMessage) { itsMessage = aMessage; }
	public void setGroupName(String aName) { itsGroupName = aName; }
	public int getSequenceId() { return itsSequenceId; }
	public void setSequenceId(int anId) { itsSequenceId = anId; }
	public int getSequenceLength() { return itsSequenceLength; }
	public void setSequenceLength(int aLength) { itsSequenceLength = aLength; }
	public void setResultType(int aType) { itsResultType = aType; }
	public void setAnalysisType(int aType) { itsAnalysisType = aType; }
	public void setValid(boolean aValid) { itsValid = aValid; }

	/** Index of the chosen candidate: the lists are ranked, so it is the first. */
	public int getResultIndex() { return 0; }
}
