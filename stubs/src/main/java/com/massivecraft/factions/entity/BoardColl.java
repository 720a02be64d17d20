package com.massivecraft.factions.entity;

import com.massivecraft.massivecore.ps.PS;

/** Stand-in for Factions' BoardColl: compiles only until issue 4. */
public class BoardColl {
  public static BoardColl get() {
    throw new UnsupportedOperationException();
  }

  public Faction getFactionAt(PS ps) {
    throw new UnsupportedOperationException();
  }
}
