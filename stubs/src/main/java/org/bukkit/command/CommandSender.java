package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for Bukkit's CommandSender: a name, permissions and the messages it was sent. */
public class CommandSender {
  private final String name;
  public final Set<String> permissions = new HashSet<String>();
  public final List<String> messages = new ArrayList<String>();

  public CommandSender(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean hasPermission(String node) {
    // Only added nodes count here; Bukkit also applies op status and plugin.yml defaults.
    return permissions.contains(node);
  }

  /** Keeps the message and prints it as [name] text. */
  public void sendMessage(String message) {
    messages.add(message);
    System.out.println("[" + name + "] " + message);
  }
}
