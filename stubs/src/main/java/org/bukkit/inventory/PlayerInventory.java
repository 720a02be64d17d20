package org.bukkit.inventory;

/** Stand-in for Bukkit's PlayerInventory: 36 slots of stacks of up to 64. */
public class PlayerInventory {
  private final ItemStack[] slots = new ItemStack[36];

  public ItemStack getItem(int slot) {
    return slots[slot];
  }

  public int firstEmpty() {
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] == null) {
        return i;
      }
    }
    return -1;
  }

  /** Adds the items onto similar stacks up to 64, then into empty slots; the rest is lost. */
  public void addItem(ItemStack item) {
    // Every type stacks to 64 here and leftovers are dropped; Bukkit uses each type's own limit
    // and returns leftovers in a map.
    int left = item.getAmount();
    for (ItemStack slot : slots) {
      if (left > 0 && item.isSimilar(slot)) {
        int moved = Math.min(left, 64 - slot.getAmount());
        slot.setAmount(slot.getAmount() + moved);
        left -= moved;
      }
    }
    for (int i = 0; left > 0 && i < slots.length; i++) {
      if (slots[i] == null) {
        slots[i] = item.clone();
        slots[i].setAmount(Math.min(left, 64));
        left -= slots[i].getAmount();
      }
    }
  }

  /** Takes the item's amount from similar stacks. */
  public void removeItem(ItemStack item) {
    // This returns nothing, where Bukkit returns what could not be removed.
    int left = item.getAmount();
    for (int i = 0; left > 0 && i < slots.length; i++) {
      if (item.isSimilar(slots[i])) {
        int taken = Math.min(left, slots[i].getAmount());
        slots[i].setAmount(slots[i].getAmount() - taken);
        left -= taken;
        if (slots[i].getAmount() == 0) {
          slots[i] = null;
        }
      }
    }
  }

  /** The non-empty slots, a line each. */
  @Override
  public String toString() {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] != null) {
        text.append("slot ").append(i).append(": ").append(slots[i]).append('\n');
      }
    }
    return text.toString();
  }
}
