/*
 * Holds one result as plain state: scalar fields with setters, and a list and maps that are
 * created empty and never replaced. The getters return those live objects, so callers fill them in
 * place. Nothing here is computed.
 */
package com.braderen.pp.multiplexing.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** One solution of a multiplex set: the oligos chosen, their scores and messages by sequence. */
public class MultiplexResult {
	private int itsId;
	private List itsProbes = new ArrayList();
	private HashMap itsPrimerScores = new HashMap();
	private HashMap itsProbeScores = new HashMap();
	private HashMap itsDilutions = new HashMap();
	private HashMap itsMessages = new HashMap();
	private HashMap itsDGMap = new HashMap();
	private HashMap itsIndexMap = new HashMap();
	private HashMap itsPrimerMap = new HashMap();
	private HashMap itsStatusMap = new HashMap();
	/**
	 * The alternates dialog shows this as the rating column.
	 */
	private float itsScore;
	/**
	 * The alternates dialog shows this as the cross-dimer dG column.
	 */
	private float itsMultiplexScore;
	private float itsBestDG;
	private Object itsScoreText;
	private int itsProbeCount;
	private int itsRank;
	private int itsStatus;

	/**
	 * The id is fixed here; MultiplexSet.createResult numbers results from 1 in the order they are
	 * created.
	 */
	public MultiplexResult(int anId) {
		itsId = anId;
	}

	public int getId() { return itsId; }
	public List getProbes() { return itsProbes; }
	public HashMap getPrimerScores() { return itsPrimerScores; }
	public HashMap getProbeScores() { return itsProbeScores; }
	public HashMap getDilutions() { return itsDilutions; }
	public HashMap getMessages() { return itsMessages; }
	public HashMap getDGMap() { return itsDGMap; }
	public HashMap getIndexMap() { return itsIndexMap; }
	public HashMap getPrimerMap() { return itsPrimerMap; }
	public HashMap getStatusMap() { return itsStatusMap; }
	public float getScore() { return itsScore; }
	public void setScore(float aScore) { itsScore = aScore; }
	public float getMultiplexScore() { return itsMultiplexScore; }
	public void setMultiplexScore(float aScore) { itsMultiplexScore = aScore; }
	public void setBestDG(float aDg) { itsBestDG = aDg; }
	public void setScoreText(Object aText) { itsScoreText = aText; }
	/**
	 * Returns whichever of setProbeCount or setSuccessCount ran last, because both write this one
	 * field.
	 */
	public int getProbeCount() { return itsProbeCount; }
	public void setProbeCount(int aCount) { itsProbeCount = aCount; }
	/** The sequences placed (ASPE sets), which rank the results as the probe count does. */
	public void setSuccessCount(int aCount) { itsProbeCount = aCount; }
	public int getRank() { return itsRank; }
	public void setRank(int aRank) { itsRank = aRank; }
	public int getStatus() { return itsStatus; }
	public void setStatus(int aStatus) { itsStatus = aStatus; }
}
