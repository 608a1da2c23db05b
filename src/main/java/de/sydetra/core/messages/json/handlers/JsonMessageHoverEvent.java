package de.sydetra.core.messages.json.handlers;

/**
 * The hoverEvent of a chat component, e.g. action "show_text" with value "Hello".
 */
public class JsonMessageHoverEvent {

	private String action;

	private String value;

	public JsonMessageHoverEvent(String action, String value) {
		this.action = action;
		this.value = value;
	}
}
