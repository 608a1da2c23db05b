package de.sydetra.core.database.mysql;

import de.sydetra.core.Core;
import de.sydetra.core.database.Database;
import de.sydetra.core.database.DatabaseType;
import de.sydetra.core.logger.RLogger;

import java.beans.ConstructorProperties;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.plugin.java.JavaPlugin;

/*
 * MySQL Klasse fuer Connections und Querys
 * Ein einfaches Query: SELECT username FROM eintrag WHERE username = %user;
 * Ein einfaches Update: INSERT INTO eintrag(username, password) VALUES ('%user', '%pass' );
 */
public class MySQL implements Database {

	private String host = null;
	private int port = 3306;
	private String database = null;
	private String username = null;
	private String password = null;
	private Connection connection = null;
	private String conName;

	/**
	 * Erstellt neue MYSQL Klasse, bzw. eine neue DB Verbindung
	 * 
	 * @param plugin
	 * @param name
	 * @deprecated
	 */
	@Deprecated
	@ConstructorProperties({"plugin", "name"})
	public MySQL(JavaPlugin plugin, String name) {
		this(name);
	}

	@Deprecated
	@ConstructorProperties("name")
	public MySQL(String name) {
		this.conName = name;
	}
	
	/**
	 * Erstellt neue MYSQL Klasse, bzw. eine neue DB Verbindung
	 * und registriert sie beim DatabaseManager
	 * 
	 * @param name
	 * @param host
	 * @param port
	 * @param db
	 * @param user
	 * @param pass
	 */
	@ConstructorProperties({"name", "host", "port", "database", "username", "password"})
	public MySQL(String name, String host, int port, String db, String user, String pass) {
		this.conName = name;
		this.host = host;
		this.port = port;
		this.database = db;
		this.username = user;
		this.password = pass;
		// Only this constructor registers the instance with the DatabaseManager. The name-only
		// constructors leave host, database and credentials null and the port at 3306 until
		// connect(host, port, ...) is called.
		Core.getInstance().getDatabaseManager().addDatabase(this);
	}

	/**
	 * Disconnectet deine SQL Verbindung
	 */
	@Override
	public void disconnect() {
		if (isConnected()) {
			try {
				// Errors on close are logged, not rethrown.
				connection.close();
			} catch (Exception ex) {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while closing the Database Connection from " + conName + ": " + ex.getMessage(), ex);
			}
		}
	}
	
	/**
	 * Fuehrt das selbe aus wie disconnect()
	 */
	@Override
	public void close() {
		disconnect();
	}

	/**
	 * Gibt true zurueck wenn deine Datenbank Connetion geoeffnet ist
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isConnected() {
		try {
			// An error while checking isClosed() is treated as not connected.
			return (connection != null)?!connection.isClosed():false;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Connectet deine SQL Datenbank
	 * 
	 * @return true wenn die Verbindung geoeffnet ist
	 */
	@Override
	public boolean connect() {
		try {
			// Loads the driver class by name. If it is missing, ClassNotFoundException is logged
			// and connect returns false.
			Class.forName("com.mysql.jdbc.Driver");
			connection = DriverManager.getConnection("jdbc:mysql://"+this.host+":"+this.port+"/"+this.database, this.username, this.password);
			Core.getInstance().getCoreLogger().log(RLogger.Priority.INFO, conName+" > Connected to MySQL Database.");
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, conName+" > Could not connect to MySQL Database: " + ex.getMessage(), ex);
		} catch (ClassNotFoundException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "JDBC Driver (MySQL Driver) was not found in this machine!", ex);
		}
		// Reports the actual connection state. After a failed attempt, any earlier connection
		// object is still held and decides the result.
		return isConnected();
	}
	
	/**
	 * open() fuehrt das selbe aus wie connect() 
	 */
	@Override
	public boolean open() {
		return connect();
	}
	
	/**
	 * Erlaubt es eine Datenbank verbindung mit diesem Connection erzeugen zu lassen
	 * @deprecated not recommended because you cannot connect more than one database 
	 * but if you want to do right out you can use this method instead of 
	 * setter methods for the databaseamanager
	 */
	@Deprecated
	public boolean connect(String host, int port, String db, String user, String pass) {
		this.host = host;
		this.port = port;
		this.database = db;
		this.username = user;
		this.password = pass;
		return connect();
	}

	/**
	 * Hier geht es darum wieviele reihen da sind, also Eintraege in der Tabelle
	 * 
	 * @param table Name deiner Tabelle in der SQL-Datenbank
	 * @return Anzahl der Eintraege als int
	 */
	@Override
	public int countRows(String table) {
		int count = 0;
		// Counts rows by fetching the whole table and stepping through it on the client. On a read
		// error the count so far is returned.
		ResultSet set =  query(String.format("SELECT * FROM %s", table));
		// query() has already logged the failure
		if (set == null)
			return count;
		// The statement, and with it the result set, is closed once counted.
		try (Statement st = set.getStatement()) {
			while (set.next()) {
				count++;
			}
			return count;
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, conName+" > Could not select all rows from table (" + table + "): " + ex.getMessage(), ex);
		}
		return count;
	}

	/**
	 * Ein Update ausfuehren, z.B. um einen neuen Eintrag zu erzeugen
	 * Ein einfaches Update: INSERT INTO eintrag(username, password) VALUES ('%user', '%pass' );
	 * 
	 * @param update Das SQL-Update Statement
	 */
	@Override
	public void update(String update) {
		try {
			// Rewrites the SQLite keyword AUTOINCREMENT to MySQL's AUTO_INCREMENT, so the same
			// CREATE TABLE text works for both database types.
			update = update.replaceAll("AUTOINCREMENT", "AUTO_INCREMENT");
			try (Statement st = connection.createStatement()) {
				st.executeUpdate(update);
			}
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, conName+" > Error while executing Statement: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Einen Satz, z.B. ein Passwort von einem User auslesen
	 * Ein einfaches Query: SELECT username FROM eintrag WHERE username = %user;
	 * 
	 * @param query Die SQL-Query
	 */
	@Override
	public ResultSet query(String query) {
		ResultSet rs = null;
		try {
			Statement st = connection.createStatement();
			rs = st.executeQuery(query);
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, conName+" > Error while executing Query: " + ex.getMessage(), ex);
		}
		// Returns null when the query fails; the error is only logged.
		return rs;
	}
	
	/**
	 * Gibt den Datenbanktypen zurueck sprich: ONLINE
	 * @return type (ONLINE)
	 */
	@Override
	public DatabaseType getType() {
		return DatabaseType.MySQL;
	}
	
	
	/**
	 * Ueberprueft ob sich eine Spalte in der Tabelle befindet
	 */
	@Override
	public boolean containsColumn(String table, String column) {
		try (Statement st = connection.createStatement()) {
			// A column counts as present only if this SELECT succeeds. Any exception, including a
			// missing table or no connection, yields false. The statement is closed either way.
			st.executeQuery("SELECT "+column+" FROM "+table+";");
			return true;
		}catch(Exception ex) {
			if(ex.getLocalizedMessage().contains("no such column: " + column)) {
				return false;
		    } else {
				return false;
		    }
		} 
	}
	
	@Override
	public String getName() {
		return this.conName;
	}

}
