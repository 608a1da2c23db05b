/*
 * Builds an authlib GameProfile from the JSON that Mojang's session server returns for a UUID. It
 * copies the name and each property with its value and optional signature.
 */
package de.sydetra.core.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.sydetra.core.Core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GameProfileBuilder {

    /**
     * Fetches the profile of the given id from Mojang's session server, with its signed
     * properties (the textures).
     */
    public static GameProfile fetch(UUID uuid) throws IOException {
        // The UUID goes into the path without dashes.
        URL url = new URL("https://sessionserver.mojang.com/session/minecraft/profile/" + uuid.toString().replace("-", "") + "?unsigned=false");
        JsonObject json;
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = Core.getGson().fromJson(in, JsonObject.class);
        }
        // An empty response body makes Gson return null, and that case is reported as an
        // IOException.
        if (json == null) {
            throw new IOException("No profile found for " + uuid);
        }
        GameProfile profile = new GameProfile(uuid, json.get("name").getAsString());
        if (json.has("properties")) {
            for (JsonElement element : json.getAsJsonArray("properties")) {
                JsonObject property = element.getAsJsonObject();
                String name = property.get("name").getAsString();
                String signature = property.has("signature") ? property.get("signature").getAsString() : null;
                // Properties go into the profile's multimap keyed by their name; a property
                // without a signature is stored with a null signature.
                profile.getProperties().put(name, new Property(name, property.get("value").getAsString(), signature));
            }
        }
        return profile;
    }
}
