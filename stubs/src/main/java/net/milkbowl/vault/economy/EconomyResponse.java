package net.milkbowl.vault.economy;

/** Stand-in for Vault's EconomyResponse: the answer to a withdrawal or deposit. */
public class EconomyResponse {
}
