/*
 * Unlike Bukkit's Server interface, this class runs a line script. join, quit, as, click, perm,
 * give, money, claim and inv change players or fire events, and any other line goes to dispatch as
 * a console command.
 */
package org.bukkit;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's Server and the Minecraft server: plays console lines to plug-ins. */
public class Server {
  public final File folder;
  /** The console, which holds every permission. */
  public final CommandSender console = new CommandSender("CONSOLE") {
    @Override
    public boolean hasPermission(String node) {
      return true;
    }
  };
  private final PluginManager pluginManager = new PluginManager();
  private final ServicesManager servicesManager = new ServicesManager();
  private final Map<String, Player> players = new HashMap<String, Player>();
  private final Economy economy = new Economy();

  /** A server with the named stand-in plug-ins, such as Vault, whose economy it registers. */
  public Server(File folder, String... installed) {
    this.folder = folder;
    // Each new Server takes over Bukkit.server, while Bukkit refuses to set its server a second
    // time.
    Bukkit.server = this;
    for (String name : installed) {
      pluginManager.addPlugin(name, new JavaPlugin());
    }
    if (Arrays.asList(installed).contains("Vault")) {
      servicesManager.register(Economy.class, economy);
    }
  }

  /** Enables plugins/*.jar, then reads console lines until stop. */
  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), args);
    File[] jars = new File(server.folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      server.pluginManager.enablePlugin(server.pluginManager.loadPlugin(jar));
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.trim().equals("stop");
        line = in.readLine()) {
      try {
        server.line(line.trim());
      } catch (Exception e) {
        System.out.println(e);
      }
    }
    server.stop();
  }

  /** Disables every plug-in. */
  public void stop() {
    for (JavaPlugin plugin : pluginManager.getPlugins()) {
      pluginManager.disablePlugin(plugin);
    }
  }

  /** Runs one console line. */
  public void line(String line) throws Exception {
    String[] words = line.split(" +");
    if (words[0].equals("join")) {
      Player player = player(words[1]);
      // Every join builds a new World object, so worlds are never shared the way Bukkit's loaded
      // worlds are.
      World world = new World(words.length > 2 ? words[2] : "world");
      player.location = new Location(world, 0.5, world.getHighestBlockYAt(0, 0), 0.5);
      player.online = true;
      pluginManager.callEvent(new PlayerJoinEvent(player));
      player.playedBefore = true;
    } else if (words[0].equals("quit")) {
      player(words[1]).online = false;
    } else if (words[0].equals("as")) {
      dispatch(player(words[1]), line.split(" +", 3)[2]);
    } else if (words[0].equals("click")) {
      pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.valueOf(words[2])));
    } else if (words[0].equals("perm")) {
      player(words[1]).permissions.add(words[2]);
    } else if (words[0].equals("give")) {
      player(words[1]).getInventory().addItem(new ItemStack(
          Material.getMaterial(words[2].toUpperCase()), Integer.parseInt(words[3])));
    } else if (words[0].equals("money")) {
      economy.depositPlayer(words[1], Double.parseDouble(words[2]));
    } else if (words[0].equals("claim")) {
      BoardColl.get().setFactionAt(PS.valueOf(new Location(new World(words[2]),
          Integer.parseInt(words[3]), 0, Integer.parseInt(words[4]))), new Faction());
    } else if (words[0].equals("inv")) {
      System.out.print(player(words[1]).getInventory());
    } else {
      dispatch(console, line);
    }
  }

  /** Runs a command for the enabled plug-in whose plugin.yml declares it. */
  public void dispatch(CommandSender sender, String line) {
    String[] words = line.split(" +");
    for (JavaPlugin plugin : pluginManager.getPlugins()) {
      // Only the command's own name is matched; plugin.yml aliases, which Bukkit honours, are not.
      if (pluginManager.isPluginEnabled(plugin)
          && plugin.getDescription().get("commands." + words[0].toLowerCase()) != null) {
        // The result of onCommand is ignored, so false never sends the plugin.yml usage text as
        // Bukkit does.
        plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0],
            Arrays.copyOfRange(words, 1, words.length));
        return;
      }
    }
    sender.sendMessage("Unknown command.");
  }

  /** The player of that name, online or not. */
  private Player player(String name) {
    return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
  }

  public Player getPlayer(String name) {
    Player player = players.get(name.toLowerCase());
    return player != null && player.online ? player : null;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public ServicesManager getServicesManager() {
    return servicesManager;
  }
}
