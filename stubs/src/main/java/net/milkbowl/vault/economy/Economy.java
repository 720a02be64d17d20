package net.milkbowl.vault.economy;

/** Stand-in for Vault's Economy: the calls RandomTP makes; issue 3 makes it work. */
public interface Economy {
  boolean hasAccount(String name);

  double getBalance(String name);

  EconomyResponse withdrawPlayer(String name, double amount);
}
