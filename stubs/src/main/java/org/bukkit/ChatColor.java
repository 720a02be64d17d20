package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for Bukkit's ChatColor: the colours RandomTP uses, and '&' codes. */
public enum ChatColor {
  GOLD('6'), GRAY('7'), DARK_GRAY('8');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "\u00a7" + code;
  }

  /** Turns alt followed by a colour or format code into the section sign and that code. */
  public static String translateAlternateColorCodes(char alt, String text) {
    // The code's case is kept here, while Bukkit lowercases it, turning &A into a section sign and
    // a.
    return text.replaceAll(Pattern.quote(String.valueOf(alt)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
  }
}
