package de.sydetra.core.messages.json;

/**
 * Adds one text component to a JsonMessage, so the message is complete chat JSON afterwards.
 */
public class JsonStringBuilder {

	/**
	 * Closes the component list and the array that JsonMessage opens.
	 */
	private static final String END = "]}]";

	/**
	 * @param text the text, already JSON-escaped
	 */
	public JsonStringBuilder(JsonMessage message, String text) {
		String json = message.getMessage();
		// A message that was already appended to ends with END; the new component goes before it.
		if (json.endsWith(END)) {
			json = json.substring(0, json.length() - END.length());
		}
		message.setMessage(json + ",{\"text\":\"" + text + "\"}" + END);
	}
}
