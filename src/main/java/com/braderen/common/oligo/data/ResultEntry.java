package com.braderen.common.oligo.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One sequence's entry in a probe search: its probe candidates (first element), primer pairs,
 * message(s) (blank on success) and the status stored for it.
 */
public class ResultEntry {
	private String itsName;
	private int itsSequenceId = -1;
	private int itsPosition = -1;
	private String itsMessage = "";
	private String[] itsMessages = new String[0];
	private List itsProbes = new ArrayList();
	private List itsPrimers = new ArrayList();
	private int itsStatus = -1;
	private int itsAnalysisType;
	private boolean itsSelected;

	public String getName() { return itsName; }
	public void setName(String aName) { itsName = aName; }
	public int getSequenceId() { return itsSequenceId; }
	public void setSequenceId(int anId) { itsSequenceId = anId; }
	public int getPosition() { return itsPosition; }
	public void setPosition(int aPos) { itsPosition = aPos; }
	public String getMessage() { return itsMessage; }
	public void setMessage(String aMessage) { itsMessage = aMessage; }
	public String[] getMessages() { return itsMessages; }
	public void setMessages(String[] aMessages) { itsMessages = aMessages; }
	public List getProbes() { return itsProbes; }
	public void setProbes(List aProbes) { itsProbes = aProbes; }
	public List getPrimers() { return itsPrimers; }
	public void setPrimers(List aPrimers) { itsPrimers = aPrimers; }
	public void setStatus(int aStatus) { itsStatus = aStatus; }
	public void setAnalysisType(int aType) { itsAnalysisType = aType; }
	public void setSelected(boolean aSelected) { itsSelected = aSelected; }

	/** Parts of this sequence in the master mix (stored as its dilution): one. */
	public int getCount() { return 1; }
}
