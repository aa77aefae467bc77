// Stand-in for the Minecraft server's Bukkit API (no registry here serves it): a YAML file's
// top-level keys over a set of defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(InputStream defaults, File file) {
        try {
            read(defaults, this.defaults);
            if (file.exists()) {
                read(new FileInputStream(file), values);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void read(InputStream in, Map<String, Object> into) throws IOException {
        if (in != null) {
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<String, Object> read = new Yaml().load(reader);
                if (read != null) {
                    into.putAll(read);
                }
            }
        }
    }

    public FileConfiguration options() {
        return this;
    }

    /** With true, save() writes the defaults into the file too. */
    public FileConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    /**
     * Keys are looked up whole at the top level. Bukkit's configuration reads a dotted key such as
     * a.b as a path into nested sections.
     */
    private Object get(String key) {
        return values.containsKey(key) ? values.get(key) : defaults.get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public void save(File file) {
        Map<String, Object> written = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        written.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(written, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
