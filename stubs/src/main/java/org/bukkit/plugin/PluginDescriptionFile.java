// Stand-in for the Bukkit API class org.bukkit.plugin.PluginDescriptionFile: the parsed plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> authors = new ArrayList<>();
    private final List<String> depend = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<String, Object> map;
        try {
            map = (Map<String, Object>) new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
        }
        if (map == null || map.get("name") == null || map.get("main") == null) {
            throw new InvalidDescriptionException(null, "name or main is not defined");
        }
        // The name is kept as written here, whereas Bukkit checks its characters and turns spaces
        // into underscores.
        name = map.get("name").toString();
        main = map.get("main").toString();
        // A missing version becomes the text "null" here, whereas Bukkit rejects the file.
        version = String.valueOf(map.get("version"));
        if (map.get("author") != null) {
            authors.add(map.get("author").toString());
        }
        if (map.get("authors") instanceof List) {
            for (Object o : (List<Object>) map.get("authors")) {
                authors.add(o.toString());
            }
        }
        if (map.get("depend") instanceof List) {
            for (Object o : (List<Object>) map.get("depend")) {
                depend.add(o.toString());
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public List<String> getDepend() {
        return depend;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
