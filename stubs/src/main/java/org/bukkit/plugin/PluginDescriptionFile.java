package org.bukkit.plugin;

import java.io.IOException;
import java.net.URL;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml. */
public class PluginDescriptionFile extends FileConfiguration {
  public PluginDescriptionFile(URL url) throws IOException {
    super(url, null);
  }

  public String getName() {
    // A missing name gives null here; Bukkit rejects a plugin.yml without one.
    return getString("name");
  }

  public String getVersion() {
    return getString("version");
  }
}
