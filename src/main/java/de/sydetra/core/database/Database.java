/*
 * Declares the operations every database backend provides, so a manager can connect, disconnect
 * and query backends without knowing their type.
 */
package de.sydetra.core.database;

import java.sql.ResultSet;

/*
 * Diese Klasse gibt Automatisch an jede Datenbank Methoden weiter
 */
public interface Database {

	public boolean connect();
	public void disconnect();
	public boolean open();
	public void close();
	public boolean isConnected();
	public void update(String query);
	/**
	 * May return null when the query fails, as the MySQL implementation does.
	 */
	public ResultSet query(String query);
	public int countRows(String table);
	
	public DatabaseType getType();
	
	public boolean containsColumn(String table, String column);
	
	public String getName();
	
}
