/*
 * Requests resources/<id>/author and returns its name field, or Unknown when the response lacks
 * that field.
 */
package de.sydetra.core.spiget;

public class AuthorNameRequest extends ServerRequest {

	public AuthorNameRequest(int resource_id) {
		super("resources/" + resource_id + "/author");
	}
	
	public String getName() {
		 if(getAsJsonObject().has("name")) {
			 return getAsJsonObject().get("name").getAsString();
		 }
		
		return "Unknown";
	}
}
