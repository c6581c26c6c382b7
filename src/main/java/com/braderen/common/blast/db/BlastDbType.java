package com.braderen.common.blast.db;

/** The local BLAST databases a search can be run against; one connection is kept per type. */
public enum BlastDbType {
	/** the local genome database (search type 6) */
	DEFAULT,
	/** a database the user names (search type 2) */
	USER,
	/** the selected sequences of the project (project BLAST) */
	PROJECT
}
