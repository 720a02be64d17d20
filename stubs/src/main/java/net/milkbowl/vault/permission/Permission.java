package net.milkbowl.vault.permission;

/** Stand-in for Vault's Permission service: only the type RandomTP declares. */
public class Permission {
}
