package com.massivecraft.factions.entity;

/** Stand-in for Factions' FactionColl: holds the none faction, the wilderness. */
public class FactionColl {
  private static final Faction NONE = new Faction();

  public static FactionColl get() {
    // This returns a new collection on each call, where Factions returns one shared instance.
    return new FactionColl();
  }

  public Faction getNone() {
    return NONE;
  }
}
