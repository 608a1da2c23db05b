package de.sydetra.core.messages.json;

import com.google.gson.JsonElement;

import de.sydetra.core.Core;
import de.sydetra.core.messages.json.handlers.JsonMessageClickEvent;
import de.sydetra.core.messages.json.handlers.JsonMessageHoverEvent;

/**
 * One styled chat component. Gson serialises the fields by name, so renaming a field changes the
 * JSON key it is written under.
 */
public class JsonMessageBuilder {

	private String text;

	private boolean bold;

	private boolean italic;

	private boolean underlined;

	private boolean strikethrough;

	private boolean obfuscated;

	private String color;

	private JsonMessageClickEvent clickEvent;

	private JsonMessageHoverEvent hoverEvent;

	/**
	 * Creates a {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder() {
		// Defaults: the text is empty, all style flags are false, the colour is "reset", and
		// neither click nor hover is set.
		this.text = "";
		this.bold = false;
		this.italic = false;
		this.underlined = false;
		this.strikethrough = false;
		this.obfuscated = false;
		this.color = "reset";
		this.clickEvent = null;
		this.hoverEvent = null;
	}

	/**
	 * 
	 * @return text
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * Sets the text
	 * 
	 * @param text
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * 
	 * @return is bold
	 */
	public boolean isBold() {
		return this.bold;
	}

	/**
	 * Sets the text bold
	 * 
	 * @param bold
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setBold(boolean bold) {
		// Every setter returns this so calls can be chained.
		this.bold = bold;
		return this;
	}

	/**
	 * 
	 * @return is italic
	 */
	public boolean isItalic() {
		return this.italic;
	}

	/**
	 * Sets the text italic
	 * 
	 * @param italic
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setItalic(boolean italic) {
		this.italic = italic;
		return this;
	}

	/**
	 * 
	 * @return is underlined
	 */
	public boolean isUnderlined() {
		return this.underlined;
	}

	/**
	 * Sets the text underlined
	 * 
	 * @param underlined
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setUnderlined(boolean underlined) {
		this.underlined = underlined;
		return this;
	}

	/**
	 * 
	 * @return is strikethrough
	 */
	public boolean isStrikethrough() {
		return this.strikethrough;
	}

	/**
	 * Sets the text strike through
	 * 
	 * @param strikethrough
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setStrikethrough(boolean strikethrough) {
		this.strikethrough = strikethrough;
		return this;
	}

	/**
	 * 
	 * @return is obfuscated
	 */
	public boolean isObfuscated() {
		return this.obfuscated;
	}

	/**
	 * Sets the text obfuscated
	 * 
	 * @param obfuscated
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setObfuscated(boolean obfuscated) {
		this.obfuscated = obfuscated;
		return this;
	}

	/**
	 * 
	 * @return color
	 */
	public String getColor() {
		return this.color;
	}

	/**
	 * Sets the text color
	 * 
	 * @param color
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setColor(String color) {
		// Stored as given and written unchanged as the color value, e.g. "gold".
		this.color = color;
		return this;
	}

	/**
	 * 
	 * @return clickEvent
	 */
	public JsonMessageClickEvent getClickEvent() {
		return this.clickEvent;
	}

	/**
	 * Sets a click action
	 * 
	 * @param clickEvent
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setClickEvent(JsonMessageClickEvent clickEvent) {
		this.clickEvent = clickEvent;
		return this;
	}

	/**
	 * 
	 * @return hoverEvent
	 */
	public JsonMessageHoverEvent getHoverEvent() {
		return this.hoverEvent;
	}

	/**
	 * Sets a hover event
	 * 
	 * @param hoverEvent
	 * @return {@link JsonMessageBuilder}
	 */
	public JsonMessageBuilder setHoverEvent(JsonMessageHoverEvent hoverEvent) {
		this.hoverEvent = hoverEvent;
		return this;
	}
	
	/**
	 * @return String used for client messages
	 */
	public String toJsonString() {
		// Serialises this object itself. A default builder gives an empty text, the five flags as
		// false and color as "reset".
		return Core.getGson().toJson(this);
	}
	
	/**
	 * @return JsonElement for commands
	 */
	public JsonElement toJsonElement() {
		// Same data as a JSON tree, for embedding in a larger structure.
		return Core.getGson().toJsonTree(this);
	}
}
