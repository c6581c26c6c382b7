package com.braderen.common.db;

import com.braderen.common.database.Database;

/**
 * The project database as the frame sees it, with two UI flags: a project is open, and its
 * sequences have SNP data.
 */
public class SqlSession extends Database {
	public static boolean projectOpen;
	public static boolean snpEnabled;
}
