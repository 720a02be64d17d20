package org.bukkit;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's static access to the running server. */
public final class Bukkit {
  static Server server;

  public static Server getServer() {
    return server;
  }

  /** The online player of that name, or null. */
  public static Player getPlayer(String name) {
    // Exact names only; Bukkit's getPlayer also accepts a name prefix.
    return server.getPlayer(name);
  }
}
