/*
 * Holds one static registry of placeholders shared by all callers, keyed by their literal text,
 * and applies them to strings. hookPlaceholder adds a placeholder only if its key is new and logs
 * a warning otherwise. The first registration of a key therefore stays until unhookPlaceholder
 * removes it. replacePlaceholders then swaps every registered key for its placeholder's result.
 */
package de.sydetra.core.placeholder;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class RPlaceholders {

    private static HashMap<String, RPlaceholder> placeholders = new HashMap<>();

    public static void hookPlaceholder(RPlaceholder ph) {
        String plh = ph.getPlaceholder();

        if (!containsPlaceholder(plh))
            placeholders.put(plh, ph);
        else
            Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while hooking Placeholder " + plh + " because that Placeholder already exists!");
    }

    public static void unhookPlaceholder(String placeholder) {
        if (containsPlaceholder(placeholder))
            placeholders.remove(placeholder);
    }

    public static boolean containsPlaceholder(String placeholder) {
        return placeholders.containsKey(placeholder);
    }

    /**
     * Returns the live map, so callers who change it skip the duplicate check in hookPlaceholder.
     */
    public static HashMap<String, RPlaceholder> getPlaceholders() {
        return placeholders;
    }

    public static RPlaceholder getPlaceholder(String placeholder) {
        if (containsPlaceholder(placeholder)) {
            return placeholders.get(placeholder);
        }
        return null;
    }

    public static String replacePlaceholders(String text, Player p) {
        String out = text;

        // With nothing registered the input comes back unchanged.
        if (placeholders == null || placeholders.isEmpty())
            return out;

        // onDetect is called for every key, even one the text does not contain.
        for (String plh : placeholders.keySet()) {
            // The key and the result are taken literally, e.g. "{pname}".
            // Every onDetect call gets the original text, and keys run in HashMap order.
            out = out.replace(plh, placeholders.get(plh).onDetect(p, text));
        }

        return out;
    }
}
