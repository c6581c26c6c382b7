package com.braderen.common.general.data;

import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.oligoproject.general.database.DataBaseHolder;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * One sequence (or one variant of it) as selected in the sequence table: its number (SEQNO),
 * name, 1-based start/end, length, the table row, the status shown and, for a variant, its
 * feature number and index. The frame passes column 0 of the status table, the accession, as
 * the name.
 */
public class SequenceInfo {
	private int itsSeqNo;
	private String itsName;
	private int itsStart;
	private int itsLength;
	private int itsRowIndex;
	private String itsStatus = "";
	private CDSInfo itsCDSInfo;
	private int itsEnd;
	private int itsWeight;
	private String itsTag;
	private String itsSequence;
	private int itsMutantIndex = -1;
	private String itsAccession;
	private int itsFeatureNo = -1;
	private String itsMutantPosition;
	private String itsMutationInfo;
	private String itsVariantName;
	private int itsExcludeTaqStart;

	public SequenceInfo(Integer aSeqNo, String aName, int aStart, int aLength, int aRowIndex, String aStatus,
			CDSInfo aCDSInfo, int anEnd, int aWeight, String aTag, String aSequence) {
		this(aSeqNo, aName, aStart, aLength, aRowIndex, aStatus, aCDSInfo, anEnd, aWeight, aTag, aSequence, -1);
	}

	public SequenceInfo(Integer aSeqNo, String aName, int aStart, int aLength, int aRowIndex, String aStatus,
			CDSInfo aCDSInfo, int anEnd, int aWeight, String aTag, String aSequence, int aMutantIndex) {
		itsSeqNo = aSeqNo.intValue();
		itsName = aName;
		itsAccession = aName;
		itsStart = aStart;
		itsLength = aLength;
		itsRowIndex = aRowIndex;
		itsStatus = aStatus == null ? "" : aStatus;
		itsCDSInfo = aCDSInfo;
		itsEnd = anEnd;
		itsWeight = aWeight;
		itsTag = aTag;
		itsSequence = aSequence;
		itsMutantIndex = aMutantIndex;
		itsFeatureNo = aMutantIndex;
	}

	public SequenceInfo(Integer aSeqNo, String aName, int aRowIndex, String anAccession, int aLength) {
		itsSeqNo = aSeqNo.intValue();
		itsName = aName;
		itsRowIndex = aRowIndex;
		itsAccession = anAccession;
		itsLength = aLength;
		itsStart = 1;
		itsEnd = aLength;
	}

	/** The sequence's remark (NSEQUENCE.REMARK); "" when it has none. */
	public String getRemark() {
		return getColumn("REMARK");
	}

	/** The primer search status stored for the sequence (NSEQUENCE.PRIMERSEARCHSTATUS); blank until searched. */
	public String getPrimerString() { return getColumn("PRIMERSEARCHSTATUS"); }
	/** The probe search status stored for the sequence (NSEQUENCE.PROBESEARCHSTATUS); blank until searched. */
	public String getProbeString() { return getColumn("PROBESEARCHSTATUS"); }

	private String getColumn(String aColumn) {
		try {
			try (PreparedStatement ps = DataBaseHolder.getDatabase().prepare("SELECT " + aColumn + " FROM NSEQUENCE WHERE SEQNO = ?")) {
				ps.setInt(1, itsSeqNo);
				try (ResultSet rs = ps.executeQuery()) {
					return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public int getSeqNo() { return itsSeqNo; }
	public Integer getSeqId() { return Integer.valueOf(itsSeqNo); }
	public int getId() { return itsSeqNo; }
	public int getSequenceId() { return itsSeqNo; }
	public int getSeqInfoId() { return itsSeqNo; }
	public int getSearchId() { return itsSeqNo; }
	public int getOriginalId() { return itsSeqNo; }
	/** The feature number the row stands for; -1 for the whole sequence. */
	public int getMoleculeId() { return itsFeatureNo; }
	public Integer getSeqIdInteger() { return Integer.valueOf(itsSeqNo); }
	public String getName() { return itsName; }
	public String getSeqName() { return itsName; }
	/** The name, followed by the variant name for a variant row. */
	public String getDisplayName() { return itsVariantName == null ? itsName : itsName + " " + itsVariantName; }
	public String getLabel() { return getDisplayName(); }
	public String getAccession() { return itsAccession; }
	public String getAccessionNumber() { return itsAccession; }
	/** The variant's feature number, by which the searches look it up and key its results; -1 for the whole sequence. */
	public int getPosition() { return itsMutantIndex; }
	public int getSeqLength() { return itsLength; }
	public int getSequenceLength() { return itsLength; }
	public int getRow() { return itsRowIndex; }
	public int getRowNo() { return itsRowIndex; }
	public int getRowIndex() { return itsRowIndex; }
	public int getSeqIndex() { return itsSeqNo; }
	public String getStatus() { return itsStatus; }
	public void setStatus(String aStatus) { itsStatus = aStatus; }
	/** The sequence's stored capture probe search status (NSEQUENCE.PROBESEARCHSTATUS), as the probe export sorts by it. */
	public String getSearchStatus() {
		try {
			try (PreparedStatement ps = DataBaseHolder.getDatabase().prepare("SELECT PROBESEARCHSTATUS FROM NSEQUENCE WHERE SEQNO = ?")) {
				ps.setInt(1, itsSeqNo);
				try (ResultSet rs = ps.executeQuery()) {
					return rs.next() ? rs.getString(1) : itsStatus;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return itsStatus;
		}
	}
	public String getSnpStatus() { return itsStatus; }
	public String getSelectionState() { return itsStatus; }
	public int getWeight() { return itsWeight; }
	public int getExcludeTaqStart() { return itsExcludeTaqStart; }
	public String getSequence() { return itsSequence; }
	public int getMutantIndex() { return itsMutantIndex; }
	public int getFeatureNo() { return itsFeatureNo; }
	public void setFeatureNo(int aNo) { itsFeatureNo = aNo; }
	public String getMutantInfo() { return itsMutationInfo; }
	public void setMutationInfo(String anInfo) { itsMutationInfo = anInfo; }
	public void setMutantPosition(String aPos) { itsMutantPosition = aPos; }
	public void setVariantName(String aName) { itsVariantName = aName; }
}
