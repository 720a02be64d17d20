package com.massivecraft.factions.entity;

/** Stand-in for Factions' FactionColl: compiles only until issue 4. */
public class FactionColl {
  public static FactionColl get() {
    throw new UnsupportedOperationException();
  }

  public Faction getNone() {
    throw new UnsupportedOperationException();
  }
}
