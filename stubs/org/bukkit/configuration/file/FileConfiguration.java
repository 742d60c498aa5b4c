// Stand-in for Bukkit's FileConfiguration: a YAML file of values by path.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final File file;
    private Map<String, Object> values;

    public FileConfiguration(File file) {
        this.file = file;
        try (FileReader in = new FileReader(file)) {
            values = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getInt(String path) {
        // A missing path throws a NullPointerException on unboxing here, unlike Bukkit, which
        // returns 0.
        return (Integer) values.get(path);
    }

    public String getString(String path) {
        return (String) values.get(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save() {
        try (FileWriter out = new FileWriter(file)) {
            new Yaml().dump(values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
