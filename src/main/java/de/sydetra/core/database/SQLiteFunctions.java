/*
 * Opens and closes JDBC connections to an SQLite database file, with the file path as its only
 * setting. The last connection opened is kept in a field that checkConnection and getConnection
 * read; errors are logged, not thrown.
 */
package de.sydetra.core.database;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SQLiteFunctions {
	private String PATH = "";
	private Connection con = null;

	public SQLiteFunctions(String path) {
		this.PATH = path;
	}

	public Connection openConnection() {
		try {
			Class.forName("org.sqlite.JDBC");
			// A path such as data.db gives the URL jdbc:sqlite:data.db.
			con = DriverManager.getConnection("jdbc:sqlite:" + PATH);	
			return con;
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Could not connect to SQLite Database: " + ex.getMessage(), ex);
		} catch (ClassNotFoundException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "JDBC Driver (SQLite Driver) was not found in this machine!", ex);
		}
		// Reached only on failure; returns the stored field, which is null unless an earlier open
		// succeeded.
		return con;
	}
	
	public boolean checkConnection() {
		if(con != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * The field is cleared only if close succeeds; a null argument throws NullPointerException,
	 * which the catch logs.
	 */
	public void closeConnection(Connection con) {
		try {
			con.close();
			this.con = null;
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Could not disconnect from Database: " + ex.getMessage(), ex);
		}
	}
	
	public Connection getConnection() {
		return con;
	}
	
	public void setConnection(Connection con) {
		this.con = con;
	}
	
}
