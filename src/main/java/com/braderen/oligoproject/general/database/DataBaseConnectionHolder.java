package com.braderen.oligoproject.general.database;

import com.braderen.common.database.Database;

/** The query store and the project database, as the primer DAOs reach them. */
public class DataBaseConnectionHolder {
	public static QueryStore getQueryStore() {
		return DataBaseHolder.getQueryStore();
	}

	public static Database getDbHandler() {
		return DataBaseHolder.getDatabase();
	}
}
