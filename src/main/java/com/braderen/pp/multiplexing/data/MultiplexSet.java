package com.braderen.pp.multiplexing.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** A multiplex set being searched: its sequences (ids, positions, lengths) and the results found. */
public class MultiplexSet {
	private int itsId;
	private String itsName;
	private int itsType;
	private int itsAnalysisType;
	private List itsSequenceIds = new ArrayList();
	private List itsPositions = new ArrayList();
	private List itsSequenceLengths = new ArrayList();
	private Vector itsResults = new Vector();

	public MultiplexSet(int anId, String aName) {
		itsId = anId;
		itsName = aName;
	}

	/** A new result, numbered from 1 in the order made, added to this set's results. */
	public MultiplexResult createResult() {
		MultiplexResult aResult = new MultiplexResult(itsResults.size() + 1);
		itsResults.add(aResult);
		return aResult;
	}

	public int getId() { return itsId; }
	public int getSetId() { return itsId; }
	public String getName() { return itsName; }
	public int getType() { return itsType; }
	public void setType(int aType) { itsType = aType; }
	public void setSetType(int aType) { itsType = aType; }
	public void setAnalysisType(int aType) { itsAnalysisType = aType; }
	public List getSequenceIds() { return itsSequenceIds; }
	public List getPositions() { return itsPositions; }
	public List getSequenceLengths() { return itsSequenceLengths; }
	public Vector getResults() { return itsResults; }
}
