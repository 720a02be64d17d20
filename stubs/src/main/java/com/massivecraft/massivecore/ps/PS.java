package com.massivecraft.massivecore.ps;

import org.bukkit.Location;

/** Stand-in for MassiveCore's PS: compiles only until issue 4. */
public class PS {
  public static PS valueOf(Location location) {
    throw new UnsupportedOperationException();
  }
}
