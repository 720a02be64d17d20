package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Vault's Economy: players' balances, held in memory. */
public class Economy {
  private final Map<String, Double> balances = new HashMap<String, Double>();

  public boolean hasAccount(String name) {
    return balances.containsKey(name);
  }

  public double getBalance(String name) {
    return hasAccount(name) ? balances.get(name) : 0;
  }

  /** Takes the amount when the account holds that much. */
  public EconomyResponse withdrawPlayer(String name, double amount) {
    // An uncovered withdrawal changes nothing yet returns the same empty response, where Vault's
    // response reports failure.
    if (hasAccount(name) && getBalance(name) >= amount) {
      balances.put(name, getBalance(name) - amount);
    }
    return new EconomyResponse();
  }

  public EconomyResponse depositPlayer(String name, double amount) {
    balances.put(name, getBalance(name) + amount);
    return new EconomyResponse();
  }
}
