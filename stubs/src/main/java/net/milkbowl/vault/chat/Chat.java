package net.milkbowl.vault.chat;

/** Stand-in for Vault's Chat service: only the type RandomTP declares. */
public class Chat {
}
