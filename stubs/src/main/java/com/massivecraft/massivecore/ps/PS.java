package com.massivecraft.massivecore.ps;

import java.util.Arrays;
import java.util.List;
import org.bukkit.Location;

/** Stand-in for MassiveCore's PS: the world and chunk of a location. */
public final class PS {
  private final List<Object> chunk;

  private PS(List<Object> chunk) {
    this.chunk = chunk;
  }

  /** The chunk holds the blocks whose x and z, shifted right by 4, are its own. */
  public static PS valueOf(Location location) {
    // Only the world and chunk are kept, so locations in one chunk are equal, unlike MassiveCore's
    // PS.
    return new PS(Arrays.<Object>asList(location.getWorld().getName(),
        (int) Math.floor(location.getX()) >> 4, (int) Math.floor(location.getZ()) >> 4));
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof PS && chunk.equals(((PS) other).chunk);
  }

  @Override
  public int hashCode() {
    return chunk.hashCode();
  }
}
