/*
 * Holds a plug-in's description and the URL of its bundled defaults, copies those defaults to the
 * plug-in's config.yml on demand, and loads that file lazily with the defaults behind it.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in for Bukkit's JavaPlugin: a plug-in with its plugin.yml and config.yml. */
public class JavaPlugin {
  private PluginDescriptionFile description;
  private URL defaults;
  private FileConfiguration config;

  /** Called by the plug-in manager. */
  public void init(PluginDescriptionFile description, URL defaults) {
    this.description = description;
    this.defaults = defaults;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    return false;
  }

  public PluginDescriptionFile getDescription() {
    return description;
  }

  public Server getServer() {
    return Bukkit.getServer();
  }

  private File configFile() {
    return new File(getServer().folder, "plugins/" + description.getName() + "/config.yml");
  }

  /** Copies the jar's config.yml to plugins/name/config.yml when that is absent. */
  public void saveDefaultConfig() {
    File file = configFile();
    if (!file.exists()) {
      file.getParentFile().mkdirs();
      try (InputStream in = defaults.openStream()) {
        Files.copy(in, file.toPath());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  /** Reads plugins/name/config.yml again; the jar's copy gives what it lacks. */
  public void reloadConfig() {
    try {
      config = new FileConfiguration(configFile().toURI().toURL(),
          new FileConfiguration(defaults, null));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
