package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's Player: a command sender with a place in a world and an inventory. */
public class Player extends CommandSender {
  private final PlayerInventory inventory = new PlayerInventory();
  public Location location;
  public boolean online;
  public boolean playedBefore;

  public Player(String name) {
    super(name);
  }

  public World getWorld() {
    return location.getWorld();
  }

  public Location getLocation() {
    return location;
  }

  /** Moves the player and prints the new location. */
  public boolean teleport(Location to) {
    // This always succeeds here, while Bukkit returns false when the teleport is cancelled.
    location = to;
    System.out.println("[" + getName() + "] teleported to " + to);
    return true;
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  /** The stack in the held slot (slot 0), an AIR stack when it is empty. */
  public ItemStack getItemInHand() {
    // Bukkit uses the selected hotbar slot, not always slot 0.
    ItemStack held = inventory.getItem(0);
    return held == null ? new ItemStack(Material.AIR, 0) : held;
  }

  public boolean hasPlayedBefore() {
    return playedBefore;
  }
}
