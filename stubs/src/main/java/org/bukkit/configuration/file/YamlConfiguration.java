// Stand-in for the Bukkit API class org.bukkit.configuration.file.YamlConfiguration, on snakeyaml. Objects that are
// ConfigurationSerializable are written as maps with their class under "==" and read back through
// ConfigurationSerialization.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return new Yaml(options);
    }

    @Override
    public String saveToString() {
        String dump = yaml().dump(toPlain(getValues()));
        return dump.equals("{}\n") ? "" : dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            // Leading comment lines are not read into options().header() here, unlike Bukkit,
            // which keeps them as the header and writes them back on save.
            input = yaml().load(contents);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException(e);
        }
        map.clear();
        // Input whose top level is not a map leaves the configuration empty here, while Bukkit
        // throws InvalidConfigurationException for it.
        if (input instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) input).entrySet()) {
                set(String.valueOf(e.getKey()), fromPlain(e.getValue()));
            }
        }
    }

    private static Object toPlain(Object value) {
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(((ConfigurationSerializable) value).getClass()));
            out.putAll(((ConfigurationSerializable) value).serialize());
            return toPlain(out);
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), toPlain(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) {
                out.add(toPlain(o));
            }
            return out;
        }
        return value;
    }

    private static Object fromPlain(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), fromPlain(e.getValue()));
            }
            return out.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY) ? ConfigurationSerialization.deserializeObject(out) : out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) {
                out.add(fromPlain(o));
            }
            return out;
        }
        return value;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.isFile()) {
                config.load(file);
            }
        } catch (Exception ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (Exception ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return config;
    }
}
