package de.sydetra.core.database.sqlite;

import de.sydetra.core.Core;
import de.sydetra.core.database.Database;
import de.sydetra.core.database.DatabaseType;
import de.sydetra.core.logger.RLogger.Priority;

import java.beans.ConstructorProperties;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.plugin.java.JavaPlugin;

public class SQLite implements Database {

	private String PATH = null;
	private Connection connection = null;
	private String conName;

	@Deprecated
	@ConstructorProperties({"plugin", "name"})
	public SQLite(JavaPlugin plugin, String name) {
		this(name);
	}

	@Deprecated
	@ConstructorProperties({"name"})
	public SQLite(String name) {
		conName = name;
	}

	/**
	 * @param name
	 * @param databasePath Bsp: C:\Pfad\zur\test   . Die Endung ".db" wird
	 *                     der angegebenen Datei automatisch hinzugefügt!
	 */
	@ConstructorProperties({"name", "databasePath"})
	public SQLite(String name, String databasePath) {
		conName = name;
		PATH = databasePath;

		if (!PATH.endsWith(".db"))
			PATH += ".db";

		PATH = PATH.trim();
		Core.getInstance().getDatabaseManager().addDatabase(this);
	}

	/**
	 * Trennt die Datenbankverbindung.
	 */
	@Override
	public void disconnect() {
		if (isConnected()) {
			try {
				connection.close();
			} catch (Exception ex) {
				Core.getInstance().getCoreLogger().log(Priority.SEVERE, "Error while closing the Database Connection from " + conName + ": " + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Trennt die Datenbankverbindung. Macht das selbe wie {@link #disconnect()}
	 */
	@Override
	public void close() {
		disconnect();
	}

	/**
	 * Stellt eine Verbindung zu der angegebenen Datei zur SQLite Datenbank her.
	 *
	 * @return TRUE wenn die Verbindung erfolgreich aufgebaut wurde.
	 */
	@Override
	public boolean connect() {
		try {
			Class.forName("org.sqlite.JDBC");
			connection = DriverManager.getConnection("jdbc:sqlite:" + PATH);
			Core.getInstance().getCoreLogger().log(Priority.INFO, conName + " > Connected to SQLite Database.");
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(Priority.SEVERE, conName + " > Could not connect to SQLite Database: " + ex.getMessage(), ex);
		} catch (ClassNotFoundException ex) {
			Core.getInstance().getCoreLogger().log(Priority.SEVERE, "JDBC Driver (SQLite Driver) was not found in this machine!", ex);
		}

		return isConnected();
	}

	@Override
	public boolean isConnected() {
		try {
			return connection != null ? !connection.isClosed() : false;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Stellt eine Verbindung zu der angegebenen Datei zur SQLite Datenbank her.
	 *
	 * @return TRUE wenn die Verbindung erfolgreich aufgebaut wurde.
	 */
	@Override
	public boolean open() {
		return connect();
	}

	/**
	 * Verbindet mit einer SQLite Datenbank.
	 *
	 * @param path Bsp: C:\Pfad\zur\test   . Die Endung ".db" wird
	 *             der angegebenen Datei automatisch hinzugefügt!
	 * @return TRUE wenn die Verbindung erfolgreich aufgebaut wurde.
	 */
	@Deprecated
	public boolean connect(String path) {
		PATH = path;

		if (!PATH.endsWith(".db"))
			PATH += ".db";

		PATH = PATH.trim();

		return connect();
	}

	/**
	 * Zählt die Anzahl der Zeilen in einer Tabelle.
	 *
	 * @param table Tabelle
	 * @return Anzahl der Zeilen.
	 */
	@Override
	public int countRows(String table) {
		int count = 0;
		ResultSet set = query(String.format("SELECT * FROM %s", table));
		// query() has already logged the failure
		if (set == null)
			return count;
		// The statement, and with it the result set, is closed once counted.
		try (Statement st = set.getStatement()) {
			while (set.next()) {
				count++;
			}

			return count;
		} catch (SQLException e) {
			Core.getInstance().getCoreLogger().log(Priority.SEVERE,
					conName + " > Could not select all rows from table (" + table + "): " + e.getMessage(), e);
		}
		return count;
	}

	/**
	 * Führt ein Update auf die Datenbank aus.
	 *
	 * @param update Befehl
	 */
	@Override
	public void update(String update) {
		try {
			update = update.replaceAll("AUTO_INCREMENT", "AUTOINCREMENT");
			try (Statement st = connection.createStatement()) {
				st.executeUpdate(update);
			}
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(Priority.SEVERE, conName + " > Error while executing Statement: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Führt eine Query auf der Datenbank aus.
	 *
	 * @param query Befehl
	 * @return ResultSet
	 */
	@Override
	public ResultSet query(String query) {
		ResultSet rs = null;
		try {
			Statement st = connection.createStatement();
			rs = st.executeQuery(query);
		} catch (SQLException ex) {
			Core.getInstance().getCoreLogger().log(Priority.SEVERE, conName + " > Error while executing Query: " + ex.getMessage(), ex);
		}

		return rs;
	}

	/**
	 * Gibt an von welchem Type diese Datenbank ist.
	 *
	 * @return SQLite
	 */
	@Override
	public DatabaseType getType() {
		return DatabaseType.SQLite;
	}


	/**
	 * Field enthalten in der Tabelle?
	 *
	 * @param table
	 * @param column
	 * @return TRUE wenn die Tabelle dieses Field enthält
	 */
	@Override
	public boolean containsColumn(String table, String column) {
		try (Statement st = connection.createStatement()) {
			st.executeQuery("SELECT " + column + " FROM " + table + ";");
			return true;
		} catch (Exception ex) {
			if (ex.getLocalizedMessage().contains("no such column: " + column))
				return false;
			return false;
		}
	}

	@Override
	public String getName() {
		return conName;
	}

}
