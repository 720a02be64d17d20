package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager. */
public class PluginManager {
  private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
  private final Set<JavaPlugin> enabled = new HashSet<JavaPlugin>();
  private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();

  /** Loads the plug-in in a jar or a folder of classes through its plugin.yml. */
  public JavaPlugin loadPlugin(File file) throws Exception {
    URLClassLoader loader =
        new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
    PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml"));
    JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
    plugin.init(description, loader.findResource("config.yml"));
    addPlugin(description.getName(), plugin);
    return plugin;
  }

  public void addPlugin(String name, JavaPlugin plugin) {
    plugins.put(name, plugin);
  }

  public JavaPlugin getPlugin(String name) {
    return plugins.get(name);
  }

  public Collection<JavaPlugin> getPlugins() {
    return plugins.values();
  }

  public boolean isPluginEnabled(JavaPlugin plugin) {
    return enabled.contains(plugin);
  }

  public void enablePlugin(JavaPlugin plugin) {
    // Enabling twice runs onEnable twice here; Bukkit skips a plug-in that is already enabled.
    enabled.add(plugin);
    plugin.onEnable();
  }

  /** Calls onDisable on an enabled plug-in, which then gets no commands or events. */
  public void disablePlugin(JavaPlugin plugin) {
    // Listeners and services stay registered here, unlike in Bukkit, so only the enabled check in
    // callEvent silences a disabled plug-in.
    if (enabled.remove(plugin)) {
      plugin.onDisable();
    }
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    listeners.put(listener, plugin);
  }

  /** Calls enabled plug-ins' @EventHandler methods that take this event. */
  public void callEvent(Object event) throws Exception {
    for (Map.Entry<Listener, JavaPlugin> entry : listeners.entrySet()) {
      // getMethods finds public handlers only, and a handler's exception escapes; Bukkit also
      // calls non-public handlers and logs such exceptions.
      for (Method method : entry.getKey().getClass().getMethods()) {
        if (enabled.contains(entry.getValue()) && method.isAnnotationPresent(EventHandler.class)
            && method.getParameterTypes()[0].isInstance(event)) {
          method.invoke(entry.getKey(), event);
        }
      }
    }
  }
}
