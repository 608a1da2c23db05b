/*
 * Names the supported database backends, each paired with a status label, ONLINE or LOCAL.
 */
package de.sydetra.core.database;

/*
 * The Database Type
 */
public enum DatabaseType {

	MySQL("ONLINE"), SQLite("LOCAL");
	
	private String status;
	
	private DatabaseType(String status) {
		this.status = status;
	}
	
	public String getStatus() {
		return this.status;
	}
	
}
