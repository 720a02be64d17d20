package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for Bukkit's ItemStack: a type, an amount, a data value and meta. */
public class ItemStack implements Cloneable {
  private final Material type;
  private int amount;
  private final short durability;
  private ItemMeta meta;

  public ItemStack(Material type, int amount) {
    this(type, amount, (short) 0);
  }

  public ItemStack(Material type, int amount, short durability) {
    this.type = type;
    this.amount = amount;
    this.durability = durability;
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public boolean hasItemMeta() {
    return meta != null;
  }

  /** The stack's meta, or new empty meta. */
  public ItemMeta getItemMeta() {
    // This returns the stored meta, so edits reach the stack directly; Bukkit returns a copy.
    return meta == null ? new ItemMeta() : meta;
  }

  public void setItemMeta(ItemMeta meta) {
    this.meta = meta;
  }

  /** Equal but for the amount. */
  public boolean isSimilar(ItemStack other) {
    return other != null && type == other.type && durability == other.durability
        && Objects.equals(meta, other.meta);
  }

  @Override
  public ItemStack clone() {
    try {
      // The clone shares this stack's meta, while Bukkit's clone copies it.
      return (ItemStack) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public String toString() {
    return amount + " " + type + (meta == null ? "" : " " + meta);
  }
}
