// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.IChatBaseComponent: a chat text, as its JSON tree.
package net.minecraft.server.v1_10_R1;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
public interface IChatBaseComponent {
    JsonElement toJson();
    /** Chat JSON to a component (a malformed text, or an object with no text, translate, score or selector, throws) and back. */
    class ChatSerializer {
        @SuppressWarnings("deprecation")
        public static IChatBaseComponent a(String json) {
            JsonElement tree = new JsonParser().parse(json);
            check(tree);
            return () -> tree;
        }
        private static void check(JsonElement e) {
            if (e.isJsonArray()) {
                e.getAsJsonArray().forEach(ChatSerializer::check);
            } else if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("text") && !o.has("translate") && !o.has("score") && !o.has("selector")) {
                    throw new JsonParseException("Don't know how to turn " + e + " into a Component");
                }
                if (o.has("extra")) check(o.get("extra"));
            }
        }
        public static String a(IChatBaseComponent component) { return component.toJson().toString(); }
    }
}
