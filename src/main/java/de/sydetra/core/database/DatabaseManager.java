package de.sydetra.core.database;

import java.util.ArrayList;
import java.util.List;

/*
 * Diese Klasse managet alle Datenbanken bzw. Datenbank Verbindungen
 */
public class DatabaseManager {

	private List<Database> dbs = new ArrayList<>();
	
	/**
	 * Creates new List with Databases
	 */
	public DatabaseManager() {
		this(new ArrayList<Database>());
	}
	
	/**
	 * Creates new List with Databases
	 * @param dbs
	 */
	public DatabaseManager(List<Database> dbs) {
		// The given list is used as is, not copied, so outside changes to it show up here.
		this.dbs = dbs;
	}
	
	/**
	 * @return dbs
	 */
	public List<Database> getDatabases() {
		return dbs;
	}
	
	/**
	 * 
	 * @param db
	 * @return true if Database connection is already registered, and false if not
	 */
	public boolean containsDatabase(Database db) {
		// Guards against a null list, which the list constructor accepts.
		if(dbs != null && !dbs.isEmpty()) {
			if(dbs.contains(db)) {
				return true;
			}
		}
		return false;
	}
	
	public void addDatabase(Database db) {
		// Duplicates are detected with List.contains, i.e. equals(), and are skipped.
		if(!containsDatabase(db)) {
			dbs.add(db);
		}
	}
	
	public void removeDatabase(Database db) {
		if(containsDatabase(db)) {
			dbs.remove(db);
		}
	}
	
	/**
	 * Disconnects all Databases in database list
	 */
	public void disconnectDatabases() {
		if(dbs != null && !dbs.isEmpty()) {
			for(Database db : dbs) {
				if(db.isConnected()) {
					db.disconnect();
				}
			}
		}
	}
	
	/**
	 * Connects all Databases in database list
	 */
	public void connectDatabases() {
		if(dbs != null && !dbs.isEmpty()) {
			for(Database db : dbs) {
				if(!db.isConnected()) {
					db.connect();
				}
			}
		}
	}
	
	
	public void reconnectDatabases() {
		// Closes every open connection first, so even healthy connections are reopened.
		disconnectDatabases();
		connectDatabases();
	}
	
	
}
