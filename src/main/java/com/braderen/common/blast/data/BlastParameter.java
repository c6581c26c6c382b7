package com.braderen.common.blast.data;

/**
 * The settings of a BLAST search. Search types 2 (a local database the user names) and 6 (the
 * local genome database) run on this machine; every other type runs at the BLAST URL.
 */
public class BlastParameter {

	public static final int REMOTE_SEARCH = 1;
	public static final int LOCAL_SEARCH = 2;
	public static final int LOCAL_GENOME_SEARCH = 6;

	private int itsSearchType = REMOTE_SEARCH;
	private int itsGenomeType = 0;
	private String itsDatabase = "nt";
	private String itsOutputFormat = "HTML";
	private boolean itsResultLaunch = true;
	private double itsThrshldEVal = 10;

	public int getSearchType() {
		return itsSearchType;
	}

	public void setSearchType(int aSearchType) {
		itsSearchType = aSearchType;
	}

	public boolean isLocal() {
		return itsSearchType == LOCAL_SEARCH || itsSearchType == LOCAL_GENOME_SEARCH;
	}

	/** The kind of database searched; 2 is microbial. */
	public int getGenomeType() {
		return itsGenomeType;
	}

	public void setGenomeType(int aGenomeType) {
		itsGenomeType = aGenomeType;
	}

	/** The database name at the BLAST URL, or the path of a local FASTA file or BLAST database. */
	public String getDatabase() {
		return itsDatabase;
	}

	public void setDatabase(String aDatabase) {
		itsDatabase = aDatabase;
	}

	/** "HTML" or "XML" */
	public String getOutputFormat() {
		return itsOutputFormat;
	}

	public void setOutputFormat(String aFormat) {
		itsOutputFormat = aFormat;
	}

	public boolean isResultLaunch() {
		return itsResultLaunch;
	}

	public void setResultLaunch(boolean aLaunch) {
		itsResultLaunch = aLaunch;
	}

	/** The e-value threshold: the search reports hits up to it. */
	public double getThrshldEVal() {
		return itsThrshldEVal;
	}

	public void setThrshldEVal(double aEValue) {
		itsThrshldEVal = aEValue;
	}
}
