// Stand-in for authlib's com.mojang.authlib.GameProfile: a player's id, name and properties (textures).
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    /**
     * Unlike authlib, which throws here, accepts a null id with a blank name.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "GameProfile{id=" + id + ", name=" + name + ", properties=" + properties + "}";
    }
}
