package com.massivecraft.factions.entity;

import java.util.UUID;

/** Stand-in for Factions' MPlayer: compiles only until issue 4. */
public class MPlayer {
  public static MPlayer get(UUID uuid) {
    throw new UnsupportedOperationException();
  }

  public Faction getFaction() {
    throw new UnsupportedOperationException();
  }
}
