// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.IChatBaseComponent: a chat text, as its JSON tree.
package net.minecraft.server.v1_10_R1;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
public interface IChatBaseComponent {
    JsonElement toJson();
    /** Chat JSON to a component (a malformed text throws) and back. */
    class ChatSerializer {
        @SuppressWarnings("deprecation")
        public static IChatBaseComponent a(String json) {
            JsonElement tree = new JsonParser().parse(json);
            return () -> tree;
        }
        public static String a(IChatBaseComponent component) { return component.toJson().toString(); }
    }
}
