package com.braderen.pp.captureprobe.data;

import com.braderen.common.probe.data.Probe;

import java.util.TreeSet;

/**
 * A capture probe as searched and as stored in CAPTUREPROBEPROPERTIES. MSETNO/SETNO -1 mean a
 * single sequence, FEATURENO -1 no feature. The selected primer is the 0-based number of the
 * amplifying primer pair (AMPPRIMERPROPERTIES.PRIMERPAIRNO); the primer indexes are the numbers
 * of every pair that fits the probe.
 */
public class CaptureProbe extends Probe {
	private int itsMsetNo = -1;
	private int itsSetNo = -1;
	private int itsSeqNo;
	private int itsFeatureNo = -1;
	private int itsProbeNo;
	private int itsChecked;
	private int itsProbeType;
	private int itsOligoType;
	private int itsSelectedPrimer = -1;
	private TreeSet itsPrimerIndexes = new TreeSet();
	private int itsResultId;
	private int itsRank;
	private int itsSeqIndex;
	private int itsOrgId;

	public CaptureProbe() {
	}

	public CaptureProbe(Probe aProbe) {
		super(aProbe);
	}

	public String getBases() { return itsSequence; }
	public void setBases(String aBases) { itsSequence = aBases; }
	public int getStartPos() { return itsStart; }
	public void setStartPos(int aPos) { itsStart = aPos; }
	public int getPosition() { return itsStart; }
	public int getOligoStart() { return itsStart; }
	/** Last base: start + length - 1. */
	public int getStopPos() { return itsStart + itsLength - 1; }
	public int getTargetMidPoint() { return itsStart + itsLength / 2; }
	public int getDirection() { return itsOrientation; }
	public int getStrand() { return itsOrientation; }
	public float getScore() { return itsRating; }
	public String getName() { return itsSeqNo + "_" + itsProbeNo; }

	public int getMsetNo() { return itsMsetNo; }
	public void setMsetNo(int aNo) { itsMsetNo = aNo; }
	public int getSetNo() { return itsSetNo; }
	public void setSetNo(int aNo) { itsSetNo = aNo; }
	/** The multiplex set (MSETNO) the probe is stored in. */
	public int getSetId() { return itsMsetNo; }
	public void setSetId(int anId) { itsMsetNo = anId; }
	public int getSeqNo() { return itsSeqNo; }
	public void setSeqNo(int aNo) { itsSeqNo = aNo; }
	public int getSeqId() { return itsSeqNo; }
	public int getSequenceId() { return itsSeqNo; }
	public void setSequenceId(int anId) { itsSeqNo = anId; }
	/** The searched feature (the SequenceInfo's position), stored as FEATURENO. */
	public int getSequencePosition() { return itsFeatureNo; }
	public void setSequencePosition(int aPos) { itsFeatureNo = aPos; }
	public int getFeatureNo() { return itsFeatureNo; }
	public void setFeatureNo(int aNo) { itsFeatureNo = aNo; }
	public int getMutantNo() { return itsFeatureNo; }
	public int getProbeNo() { return itsProbeNo; }
	public void setProbeNo(int aNo) { itsProbeNo = aNo; }
	/** SENSETYPE: the orientation, 0 sense, 1 antisense. */
	public int getSenseType() { return itsOrientation; }
	public void setSenseType(int aType) { itsOrientation = aType; }
	public int getProbeType() { return itsProbeType; }
	public void setGroupType(int aType) { itsProbeType = aType; }
	public int getOligoType() { return itsOligoType; }
	public void setOligoType(int aType) { itsOligoType = aType; }

	public int getSelectedPrimer() { return itsSelectedPrimer; }
	public void setSelectedPrimer(int aNo) { itsSelectedPrimer = aNo; }
	public int getFirstPrimer() { return itsSelectedPrimer; }
	public void setFirstPrimer(int aNo) { itsSelectedPrimer = aNo; }
	public int getPrimerId() { return itsSelectedPrimer; }
	public int getPrimerPairNo() { return itsSelectedPrimer; }
	public TreeSet getPrimerIndexes() { return itsPrimerIndexes; }
	public void setPrimerIndexes(TreeSet aSet) { itsPrimerIndexes = aSet; }
	public TreeSet getPrimerIndices() { return itsPrimerIndexes; }
	public void setPrimerIndices(TreeSet aSet) { itsPrimerIndexes = aSet; }

	public int getId() { return itsResultId; }
	/** The set alternate (SETINFO.SETNO, stored as SETNO) the probe belongs to; -1 for none. */
	public void setResultId(int anId) { itsResultId = anId; itsSetNo = anId; }
	/** Status 1 marks a chosen probe (CHECKED 1); alternates stay 0. */
	public void setStatus(int aStatus) { super.setStatus(aStatus); itsChecked = aStatus == 1 ? 1 : 0; }
	public int getChecked() { return itsChecked; }
	public int getProductIndex() { return itsSelectedPrimer; }
	public int getRank() { return itsRank; }
	public int getSeqIndex() { return itsSeqIndex; }
	public int getOrgId() { return itsOrgId; }
}
