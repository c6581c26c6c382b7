package com.braderen.common.blast.data;

/**
 * One BLAST query: the template sequence it belongs to and which of its oligos is searched.
 * Blast modes: 100 the sequence itself, 101 amplicon, 102 primer pair, 103 capture probe,
 * 108 ASPE probe, 109 amplification primers of a capture probe, 110 capture-probe amplicon.
 * The oligo id names the amplicon, probe or ASPE the mode refers to. Where and how the query is
 * searched comes from the BlastParameter of the run.
 */
public class BlastQuery {

	private String itsSequence;
	private int itsBlastMode;
	private int itsOligoId = -1;
	private int itsMoleculeId = 0;
	private int itsSetInfoId = -1;
	private int itsSetMoleculeId = -1;
	private double itsProjectExpect;

	public BlastQuery(int aGenomeType, int aSearchType, String aSequence, int aBlastMode,
			int aOligoId, int aMoleculeId, int aAppMode, int aSetInfoId, int aSetMoleculeId) {
		itsSequence = aSequence;
		itsBlastMode = aBlastMode;
		itsOligoId = aOligoId;
		itsMoleculeId = aMoleculeId;
		itsSetInfoId = aSetInfoId;
		itsSetMoleculeId = aSetMoleculeId;
	}

	/** A query for the whole sequence (mode 100); aProjectExpect bounds its cross homology list. */
	public BlastQuery(int aGenomeType, int aSearchType, String aSequence, int aBlastMode,
			int aSetInfoId, int aAppMode, float aIdentity, double aProjectExpect) {
		itsSequence = aSequence;
		itsBlastMode = aBlastMode;
		itsSetInfoId = aSetInfoId;
		itsProjectExpect = aProjectExpect;
	}

	public int getBlastMode() {
		return itsBlastMode;
	}

	public int getOligoId() {
		return itsOligoId;
	}

	public int getMoleculeId() {
		return itsMoleculeId;
	}

	public int getSetInfoId() {
		return itsSetInfoId;
	}

	public int getSetMoleculeId() {
		return itsSetMoleculeId;
	}

	public double getProjectExpect() {
		return itsProjectExpect;
	}
}
