package com.massivecraft.factions.entity;

import java.util.UUID;

/** Stand-in for Factions' MPlayer: a player, of no faction. */
public class MPlayer {
  public static MPlayer get(UUID uuid) {
    // The uuid is ignored and every player is factionless here, unlike in Factions.
    return new MPlayer();
  }

  public Faction getFaction() {
    return FactionColl.get().getNone();
  }
}
