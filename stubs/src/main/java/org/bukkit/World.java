package org.bukkit;

/** Stand-in for Bukkit's World: a name, and flat ground at height 64. */
public class World {
  private final String name;

  public World(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getHighestBlockYAt(int x, int z) {
    // x and z are ignored here, unlike in Bukkit.
    return 64;
  }
}
