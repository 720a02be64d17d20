/*
 * Claims are kept only in memory here, while Factions saves its board.
 */
package com.massivecraft.factions.entity;

import com.massivecraft.massivecore.ps.PS;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Factions' BoardColl: the chunks that factions claimed, held in memory. */
public class BoardColl {
  private static final BoardColl BOARD = new BoardColl();
  private final Map<PS, Faction> claims = new HashMap<PS, Faction>();

  public static BoardColl get() {
    return BOARD;
  }

  /** The faction that claimed the chunk, else the none faction. */
  public Faction getFactionAt(PS ps) {
    return claims.containsKey(ps) ? claims.get(ps) : FactionColl.get().getNone();
  }

  public void setFactionAt(PS ps, Faction faction) {
    claims.put(ps, faction);
  }
}
