/*
 * Holds MySQL settings and one stored Connection. open loads the JDBC driver and connects through
 * a jdbc:mysql URL built from host, port and database, and it logs failures instead of throwing
 * them. checkConnection only reports whether a connection object is held. close closes the given
 * connection and then clears the stored one.
 */
package de.sydetra.core.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;

import org.bukkit.Bukkit;

public class MySQLFunctions {
	
	String HOST = null;
	String DB = null;
	String USER = null;
	String PASS = null;
	/**
	 * Default MySQL port, which the constructor always overwrites.
	 */
	int port = 3306;
	
	private Connection con = null;
	
	public MySQLFunctions(String host, int port, String db, String user, String pass) {
		HOST = host;
		this.port = port;
		DB = db;
		USER = user;
		PASS = pass;
	}
	
	public Connection open() {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			con = DriverManager.getConnection("jdbc:mysql://" + HOST + ":" + port + "/" + DB, USER,
					PASS);
			return con;
		} catch (SQLException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Could not connect to MySQL server, error code: " + e.getErrorCode());
		} catch (ClassNotFoundException e) {
			Bukkit.getLogger().log(Level.SEVERE, "JDBC driver was not found in this machine.");
		}
		// On failure con keeps its earlier value. That is null unless an earlier open or
		// setConnection stored a connection.
		return con;
	}
	
	public boolean checkConnection() {
		if(con!=null) {
			return true;
		}
		return false;
	}
	
	public void close(Connection c) {
		try {
			c.close();
		} catch (SQLException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Could not close the MySQL connection, error code: " + e.getErrorCode());
		}
		// con is cleared even when c is a different connection or closing it threw.
		con=null;
	}
	
	public Connection getConnection() {
		return con;
	}

	public void setConnection(Connection con) {
		this.con = con;
	}
}
