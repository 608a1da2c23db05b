package de.sydetra.core.messages.json.handlers;

/**
 * The clickEvent of a chat component, e.g. action "run_command" with value "/spawn".
 */
public class JsonMessageClickEvent {

	private String action;

	private String value;

	public JsonMessageClickEvent(String action, String value) {
		this.action = action;
		this.value = value;
	}
}
