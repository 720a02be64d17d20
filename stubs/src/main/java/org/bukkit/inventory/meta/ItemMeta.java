/*
 * Setters only, without the getters Bukkit's ItemMeta has.
 */
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

/** Stand-in for Bukkit's ItemMeta: a display name and lore. */
public class ItemMeta {
  private String displayName;
  private List<String> lore;

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setLore(List<String> lore) {
    this.lore = lore;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
        && Objects.equals(lore, ((ItemMeta) other).lore);
  }

  @Override
  public String toString() {
    return displayName + (lore == null ? "" : " " + lore);
  }
}
