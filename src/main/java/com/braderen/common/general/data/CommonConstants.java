package com.braderen.common.general.data;

/**
 * Status texts shown in the search status columns and stored with the sequences.
 * 0 not searched, 2 done (BLAST results exist), 3 no result, 6 results per mutation,
 * 7 part of a status that is not searchable, 9 error (failed in multiplexing).
 * The callers read the one list under several names.
 */
public class CommonConstants {
	public static final String[] SEARCH_STATUS = { " ", "Searching", "Done", "None", "Cancelled",
			"Failed", "Mutant", "Not Searched", "Disabled", "Error" };
	public static final String[] SEARCH_STATUSES = SEARCH_STATUS;
	public static final String[] STATUS_TEXTS = SEARCH_STATUS;
	public static final String[] statusTexts = SEARCH_STATUS;
	public static final String[] RESULT_LABELS = SEARCH_STATUS;
}
