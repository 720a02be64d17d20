package org.bukkit;

/** Stand-in for Bukkit's Material: air, the RTP item's compass and stone. */
public enum Material {
  /**
   * Bukkit knows far more materials; any other name gives null here.
   */
  AIR, COMPASS, STONE;

  /** The material of that name, or null. */
  public static Material getMaterial(String name) {
    for (Material m : values()) {
      if (m.name().equals(name)) {
        return m;
      }
    }
    return null;
  }
}
