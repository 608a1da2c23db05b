// Stand-in for the Bukkit API class org.bukkit.configuration.file.YamlConfiguration, on snakeyaml. Objects that are
// ConfigurationSerializable are written as maps with their class under "==" and read back through a static
// deserialize(Map) of that class.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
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
            input = yaml().load(contents);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException(e);
        }
        map.clear();
        if (input instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) input).entrySet()) {
                set(String.valueOf(e.getKey()), fromPlain(e.getValue()));
            }
        }
    }

    private static Object toPlain(Object value) {
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("==", value.getClass().getName());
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
            if (out.containsKey("==")) {
                try {
                    Class<?> clazz = Class.forName(out.remove("==").toString());
                    Method deserialize = clazz.getMethod("deserialize", Map.class);
                    return deserialize.invoke(null, out);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Cannot deserialize " + out, e);
                }
            }
            return out;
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
