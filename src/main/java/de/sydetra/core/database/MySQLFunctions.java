/*
 * Opens, tracks and closes one JDBC connection to a MySQL database, using the host, port, database
 * name and credentials given at construction. openConnection stores the connection in a field that
 * checkConnection and getConnection read. closeConnection clears that field after closing; errors
 * are logged, not thrown.
 */
package de.sydetra.core.database;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQLFunctions {
	String HOST = "127.0.0.1";
	String DB = null;
	String USER = null;
	String PASS = null;
	int port = 3306;
	
	private Connection con = null;
	
	public MySQLFunctions(String host, int port, String db, String user, String pass) {
		this.HOST = host;
		this.port = port;
		this.DB = db;
		this.USER = user;
		this.PASS = pass;
	}
	
	public Connection openConnection() {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			con = DriverManager.getConnection("jdbc:mysql://" + HOST + ":" + port + "/" + DB, USER, PASS);	
			return con;
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Could not connect to MySQL Database: " + ex.getMessage(), ex);
		} catch (ClassNotFoundException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "JDBC Driver (MySQL Driver) was not found in this machine!", ex);
		}
		// Reached only on failure; returns the field, which is null if no earlier open
		// succeeded.
		return con;
	}
	
	/**
	 * Reports only whether a connection is stored, not whether it is still open.
	 */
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
