// Stand-in for the Bukkit API class org.bukkit.configuration.serialization.ConfigurationSerialization: a serialised
// object is a map with its class under "==", read back through a static deserialize(Map) of that class.
package org.bukkit.configuration.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";

    public static String getAlias(Class<? extends ConfigurationSerializable> clazz) {
        return clazz.getName();
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Map<String, Object> values = new LinkedHashMap<>(args);
        try {
            Class<?> clazz = Class.forName(String.valueOf(values.remove(SERIALIZED_TYPE_KEY)));
            return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, values);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot deserialize " + args, e);
        }
    }
}
