package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bukkit's ServicesManager: one provider for each service class. */
public class ServicesManager {
  private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

  public <T> void register(Class<T> service, T provider) {
    // A later register replaces the earlier one; Bukkit keeps both, ranked by priority.
    providers.put(service, provider);
  }

  /** The service's registration, or null when none is registered. */
  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
    Object provider = providers.get(service);
    return provider == null ? null : new RegisteredServiceProvider<T>(service.cast(provider));
  }
}
