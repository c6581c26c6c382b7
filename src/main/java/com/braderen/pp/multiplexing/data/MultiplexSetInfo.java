package com.braderen.pp.multiplexing.data;

/**
 * One row of the multiplex-set table: its shown alternate (SETNO, column 5), the set number
 * (MASTERSETINFO.MSETNO, column 4), the table row, the name and the assay (search) type.
 */
public class MultiplexSetInfo {
	private int itsSetNo;
	private int itsRowIndex;
	private String itsName;
	private int itsAssayType;
	private int itsMutantNo;

	public MultiplexSetInfo(int aMutantNo, int aSetNo, int aRowIndex, String aName, int anAssayType) {
		itsMutantNo = aMutantNo;
		itsSetNo = aSetNo;
		itsRowIndex = aRowIndex;
		itsName = aName;
		itsAssayType = anAssayType;
	}

	public int getSetNo() { return itsSetNo; }
	public int getSetId() { return itsSetNo; }
	public int getId() { return itsSetNo; }
	/** The shown alternate (SETNO), as the BLAST lookups take it. */
	public int getSetInfoId() { return itsMutantNo; }
	/** The set (MSETNO), as the BLAST lookups take it. */
	public int getMoleculeId() { return itsSetNo; }
	public String getName() { return itsName; }
	public String getSetName() { return itsName; }
	public int getAssayType() { return itsAssayType; }
	public int getSetType() { return itsAssayType; }
	public int getType() { return itsAssayType; }
	public String getAssayTypeName() { return String.valueOf(itsAssayType); }
	public int getMutantNo() { return itsMutantNo; }
}
