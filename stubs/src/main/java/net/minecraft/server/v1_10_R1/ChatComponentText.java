// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.ChatComponentText: a plain chat text.
package net.minecraft.server.v1_10_R1;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
/**
 * Holds only the text, unlike the server's class, which also carries a style and sibling parts.
 */
public class ChatComponentText implements IChatBaseComponent {
    private final String text;
    public ChatComponentText(String text) { this.text = text; }
    public JsonElement toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        return json;
    }
}
