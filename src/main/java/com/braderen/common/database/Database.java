package com.braderen.common.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs and prepares SQL on the open project's one JDBC connection (autocommit on). Every query
 * gets its own statement, so a result can be read while other statements run. SQL errors are
 * printed, not thrown: a failed or blank query gives an empty result (null if no statement can be
 * created on the connection), a failed update 0.
 */
public class Database {
	private static final String EMPTY_QRY = "SELECT * FROM (VALUES(0)) WHERE 1 = 0";
	protected Connection itsConnection;

	public Connection getConnection() {
		return itsConnection;
	}

	public ResultSet executeQuery(String aSql) {
		Statement aStmt = null;
		try {
			if (aSql == null || aSql.trim().isEmpty())
				aSql = EMPTY_QRY;
			aStmt = itsConnection.createStatement();
			aStmt.closeOnCompletion();
			return aStmt.executeQuery(aSql);
		} catch (SQLException e) {
			System.err.println("SQL failed: " + aSql);
			e.printStackTrace();
			if (aStmt != null) {
				try {
					aStmt.close();
				} catch (SQLException e2) {
					e2.printStackTrace();
				}
			}
			return EMPTY_QRY.equals(aSql) ? null : executeQuery("");
		}
	}

	public int executeUpdate(String aSql) {
		try (Statement aStmt = itsConnection.createStatement()) {
			return aStmt.executeUpdate(aSql);
		} catch (SQLException e) {
			System.err.println("SQL failed: " + aSql);
			e.printStackTrace();
			return 0;
		}
	}

	public int executeUpdate(PreparedStatement aStmt) {
		try {
			return aStmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public void execute(String aSql) {
		try (Statement aStmt = itsConnection.createStatement()) {
			aStmt.execute(aSql);
		} catch (SQLException e) {
			System.err.println("SQL failed: " + aSql);
			e.printStackTrace();
		}
	}

	public void executeStatement(String aSql) {
		execute(aSql);
	}

	/** A statement prepared on the project connection; a bad SQL text ends in IllegalStateException. */
	public PreparedStatement prepare(String aSql) {
		try {
			return itsConnection.prepareStatement(aSql);
		} catch (SQLException e) {
			throw new IllegalStateException("SQL failed: " + aSql, e);
		}
	}

	public PreparedStatement prepareStatement(String aSql) {
		return prepare(aSql);
	}

	public PreparedStatement getPreparedStatement(String aSql) {
		return prepare(aSql);
	}
}
