package net.milkbowl.vault.economy;

/** Stand-in for Vault's EconomyResponse: the amount, the new balance and whether it succeeded. */
public class EconomyResponse {
  public final double amount;
  public final double balance;
  public final boolean success;

  public EconomyResponse(double amount, double balance, boolean success) {
    this.amount = amount;
    this.balance = balance;
    this.success = success;
  }
}
