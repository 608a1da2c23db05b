package de.sydetra.core.database;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.beans.ConstructorProperties;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * connect sets PATH and functions, which disconnect, update and query then use. Each update and
 * query opens a new connection to the file. An update closes it again before returning; a query
 * leaves it open for its result set until the next update, query or disconnect closes it.
 */
public class SQLite implements Database {

	private String PATH = null;
	private boolean connected = false;
	
	private Statement st = null;
	private Connection con = null;
	
	private SQLiteFunctions functions;
	
	/**
	 * @deprecated use {@link #SQLite(String)}
	 * @param plugin Ignored
	 * @param name The connection name used in log messages
	 */
	@ConstructorProperties({"plugin", "name"})
	@Deprecated
	public SQLite(JavaPlugin plugin, String name) {
		this(name);
	}
	
	@ConstructorProperties("name")
	public SQLite(String name) {
		// Prefixes every log message from this instance.
		this.conName = name;
		this.connected = false;
	}
	
	public void disconnect() {
		functions.closeConnection(con);
	}
	
	public boolean connect(String path) {
		PATH = path;
		
		// Example: "world" becomes "world.db", and "world.db" is kept as it is. The suffix check
		// runs before trimming.
		if(!PATH.endsWith(".db")) {
			PATH = PATH + ".db";
		}
		
		PATH = PATH.trim();
		
		functions = new SQLiteFunctions(PATH);
		
		con = functions.openConnection();
		
		// Creating a statement only tests the connection. The connection is closed below in every
		// case, so the return value reports whether the test worked, not whether a connection
		// stays open.
		try {
			st = con.createStatement();
			connected = true;
			st.close();
			Core.getInstance().getCoreLogger().log(RLogger.Priority.INFO, this.conName + " > Connected to SQLite Database.");
		} catch (SQLException ex) {
			connected = false;
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, this.conName + " > Could not connect to SQLite Database: " + ex.getMessage(), ex);
		}
		functions.closeConnection(con);
		
		return connected;
	}
	
	/**
	 * Counts by stepping through every row of the result. On a read error it returns the rows
	 * counted so far.
	 */
	public int countRows(String table) {
		 int count = 0;
	     // The table name is put into the SQL text as given, e.g. "players" gives "SELECT * FROM
	     // players".
	     ResultSet set = query(String.format("SELECT * FROM %s", table));
	     // query() has already logged the failure
	     if (set == null)
	         return count;
	     
	     try {
			while(set.next()) {
			    count++;
			}
			return count;
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, this.conName + " > Could not select all rows from table (" + table + "): " + ex.getMessage(), ex);
		}
	     return count;
	}
	
	public void update(String update) {
		disconnect();
		functions = new SQLiteFunctions(PATH);
		con = functions.openConnection();
		
		try {
			st = con.createStatement();
			st.executeUpdate(update);
			st.close();
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, this.conName + " > Error while executing Statement: " + ex.getMessage(), ex);
		}
		
		functions.closeConnection(con);
	}
	
	public ResultSet query(String query) {
		disconnect();
		functions = new SQLiteFunctions(PATH);
		con = functions.openConnection();
		
		// Stays null if creating or running the statement throws.
		ResultSet rs = null;

		try {
			st = con.createStatement();
			rs = st.executeQuery(query);
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, this.conName + " > Error while executing Query: " + ex.getMessage(), ex);
		}
		
		return rs;
	}
	
	private String conName;

	public DatabaseType getType() {
		return DatabaseType.SQLite;
	}
	
}
