/*
 * A value of the wrong type, such as text where a number belongs, gives 0, false or null here even
 * when the defaults hold a proper value. Bukkit returns the default's value instead.
 */
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's FileConfiguration: a YAML file read by dotted paths, with defaults. */
public class FileConfiguration {
  private final Object root;
  private final FileConfiguration defaults;

  /** Reads the YAML at url; a path it lacks is looked up in defaults, which may be null. */
  public FileConfiguration(URL url, FileConfiguration defaults) throws IOException {
    try (InputStream in = url.openStream()) {
      root = new Yaml().load(in);
    }
    this.defaults = defaults;
  }

  /** The value at a dotted path, such as Options.maxX, or null. */
  public Object get(String path) {
    Object value = root;
    for (String key : path.split("\\.")) {
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }
    return value == null && defaults != null ? defaults.get(path) : value;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public int getInt(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public double getDouble(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }

  public List<?> getList(String path) {
    Object value = get(path);
    return value instanceof List ? (List<?>) value : null;
  }
}
