package me.AldeTo.RandomTP2;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class RandomTP extends JavaPlugin implements Listener {

  // Get our logger
  private static final Logger log = Logger.getLogger("Minecraft");

  /** The economy. */
  public static Economy econ = null;
  
  /** The permission. */
  public static Permission perms = null;
  
  /** The chat. */
  public static Chat chat = null;

  /**
   * On enable.
   */
  /*
   * This is executed when plugin enables This will load all our startup settings and stuff.
   */
  @Override
  public void onEnable() {
    // Writes the bundled config.yml only when none exists yet. It must run before any getConfig
    // read so the defaults are there.
    this.saveDefaultConfig();
    // Check if vault dependency is installed
    if (this.getConfig().getBoolean("Options.useVault") == true) {
      // econ is set only here. The buy branch relies on useVault having been true at startup, so
      // that econ is not null.
      if (!setupEconomy()) {
        log.severe(String.format("[%s] - Disabled due to no Vault dependency found!",
            getDescription().getName()));
        // Disabling alone does not stop this method, so the return below is needed to skip event
        // registration.
        getServer().getPluginManager().disablePlugin(this);
        return;
      }
    }
    // Check if Factions dependency is installed
    if (this.getConfig().getBoolean("Options.useFactions") == true) {
      if ((this.getServer().getPluginManager().getPlugin("Factions") == null)
          || (this.getServer().getPluginManager().getPlugin("MassiveCore") == null)) {
        log.severe(String.format("[%s] - Disabled due to no Factions/MassiveCore found!",
            getDescription().getName()));
        getServer().getPluginManager().disablePlugin(this);
        return;
      }
    }
    // This is reached only after both dependency checks pass. When the plugin disables itself, the
    // item never responds to clicks.
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
  }

  /**
   * On disable.
   */
  public void onDisable() {
    // Display Disabled Version Info
    log.info(String.format("[%s] Disabled Version %s", getDescription().getName(),
        getDescription().getVersion()));
  }

  /**
   * On command.
   *
   * @param sender the sender
   * @param cmd the cmd
   * @param label the label
   * @param args the args
   * @return always true
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
    if (cmd.getName().equalsIgnoreCase("rtp")) {
      // Send player command list
      if (args.length == 0) {
        // With no arguments, this shows help instead of running an action.
        commandList(sender);
        // Give yourself an rtp block
      } else if (args.length == 1) {
        if (args[0].equalsIgnoreCase("give")) {
          if (sender instanceof Player) {
            Player p = (Player) sender;
            // Check permission
            if (p.hasPermission("RandomTP.give")) {
              // Check that the player has room in his inventory
              if (RandomTP.fullInv(p))
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("Options.prefix")
                        + getConfig().getString("Options.inventoryFullMsg")));
              else {
                // The empty-slot check above makes sure this one item fits.
                p.getInventory().addItem(getTPItem());
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("Options.prefix")
                        + getConfig().getString("Options.itemGiveMsg")));
              }
            } else {
              p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                  getConfig().getString("Options.prefix")
                      + getConfig().getString("Options.noPermMsg")));
            }
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Options.prefix")
                    + getConfig().getString("Options.noConsoleMsg")));
          }
        } else if (args[0].equalsIgnoreCase("reload")) {
          if (sender.hasPermission("RandomTP.reload")) {
            // The config is reloaded before the reply, so the confirmation text is read from the
            // new file.
            this.reloadConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Options.prefix")
                    + getConfig().getString("Options.reloadMsg")));
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Options.prefix")
                    + getConfig().getString("Options.noPermMsg")));
          }
        } else if (args[0].equalsIgnoreCase("buy")) {
          if (sender instanceof Player) {
            Player p = (Player) sender;
            // Check permissions
            if (p.hasPermission("RandomTP.buy")) {
              // Check if vault is enabled
              if (this.getConfig().getBoolean("Options.useVault") == true) {
                // Check if player has room in his inventory
                if (RandomTP.fullInv(p))
                  p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                      getConfig().getString("Options.prefix")
                          + getConfig().getString("Options.inventoryFullMsg")));
                else if (econ.hasAccount(p.getName())
                    && econ.getBalance(p.getName()) >= this.getConfig()
                        .getDouble("Options.purchaseCost")) {
                  // The balance check and the withdrawal read the same purchaseCost key. The item
                  // is handed out only after the withdrawal call.
                  econ.withdrawPlayer(p.getName(),
                      this.getConfig().getDouble("Options.purchaseCost"));
                  p.getInventory().addItem(getTPItem());
                  p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                      getConfig().getString("Options.prefix")
                          + getConfig().getString("Options.itemGiveMsg")));

                } else {
                  p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                      getConfig().getString("Options.prefix")
                          + getConfig().getString("Options.cannotAffordMsg")));
                }
              } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("Options.prefix")
                        + getConfig().getString("Options.vaultNotEnabledMsg")));
              }
            } else {
              p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                  getConfig().getString("Options.prefix")
                      + getConfig().getString("Options.noPermMsg")));
            }

          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Options.prefix")
                    + getConfig().getString("Options.noConsoleMsg")));
          }
        }
      }
      // Give another player a RandomTP Block
      else if (args.length == 2) {
        if (args[0].equalsIgnoreCase("give")) {
          // Check Permissions
          if (sender.hasPermission("RandomTP.giveOthers")) {
            // Bukkit.getPlayer matches online players only and returns null for anyone offline.
            Player target = Bukkit.getPlayer(args[1]);
            // Make sure player is online
            if (target == null)
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                  getConfig().getString("Options.prefix")
                      + getConfig().getString("Options.notOnlineMsg").replace("{TARGET}", args[1])));
            else {
              // Check that the player has room in his inventory
              if (RandomTP.fullInv(target))
                target.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("Options.prefix")
                        + getConfig().getString("Options.inventoryFullMsg")));
              else {
                target.getInventory().addItem(getTPItem());
                target.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("Options.prefix")
                        + getConfig().getString("Options.itemGiveMsg")));
              }
            }
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Options.prefix")
                    + getConfig().getString("Options.noPermMsg")));
          }
        }
      } else {
        // Invalid Syntax. Send command list
        commandList(sender);
      }
    }
    return true;
  }

  /**
   * On player join.
   *
   * @param e the e
   */
  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent e) {
    // The first-join grant and the permission grant are exclusive. A new player who also has
    // RandomTP.giveOnJoin still receives only one item.
    Player p = e.getPlayer();
    // Check if to give RTP item on first join
    if (this.getConfig().getBoolean("Options.giveOnFirstJoin") == true
        && !p.hasPlayedBefore()) {
      // Check that the player has enough room in his inventory
      if (RandomTP.fullInv(p))
        p.sendMessage(ChatColor.translateAlternateColorCodes('&',
            getConfig().getString("Options.prefix")
                + getConfig().getString("Options.inventoryFullMsg")));
      else {
        p.getInventory().addItem(getTPItem());
        p.sendMessage(ChatColor.translateAlternateColorCodes('&',
            getConfig().getString("Options.prefix")
                + getConfig().getString("Options.itemGiveMsg")));
      }
    } else if (p.hasPermission("RandomTP.giveOnJoin")) { // Give RTP item
                                                        // on join
      // Check that the player has enough room in his inventory
      if (RandomTP.fullInv(p))
        p.sendMessage(ChatColor.translateAlternateColorCodes('&',
            getConfig().getString("Options.prefix")
                + getConfig().getString("Options.inventoryFullMsg")));
      else {
        p.getInventory().addItem(getTPItem());
        p.sendMessage(ChatColor.translateAlternateColorCodes('&',
            getConfig().getString("Options.prefix")
                + getConfig().getString("Options.itemGiveMsg")));
      }
    }

  }

  /**
   * On right click.
   *
   * @param e the e
   */
  @EventHandler
  public void onRightClick(PlayerInteractEvent e) {
    // isSimilar compares type, data and meta but not amount, so a stack of RTP items matches too.
    // The hasItemMeta check first skips items with no meta at all.
    Player p = e.getPlayer();
    // Make sure the player is holding the RTP item and right clicking
    if (p.getItemInHand().hasItemMeta()
        && (p.getItemInHand().isSimilar(getTPItem())
            && (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR))) {
      // Check whether the player is using the item in an enabled world
      if (this.getConfig().getList("Options.EnabledWorlds").contains(p.getWorld().getName())) {
        // Generate a random X/Z coordinate based on Max X/Z set in the config
        Random random = new Random();
        // nextInt(maxX) returns 0 to maxX-1, so adding 1 gives 1 to maxX. For example, maxX = 1000
        // gives x from 1 to 1000, always on the positive side of the world. maxX must be positive,
        // or nextInt throws.
        int x = random.nextInt(this.getConfig().getInt("Options.maxX")) + 1;
        int z = random.nextInt(this.getConfig().getInt("Options.maxZ")) + 1;
        // Get the highest block at the random X/Z coordinate
        int y = p.getWorld().getHighestBlockYAt(x, z);
        // Set a Location for us to teleport the player
        Location teleloc = new Location(p.getWorld(), x + 0.5, y, z + 0.5);
        // Default faction check for wilderness
        if (this.getConfig().getBoolean("Options.useFactions") == true) {
          // Fixed player UUID whose faction is looked up
          UUID uuid = UUID.fromString("3defeec7-b3b1-48d9-82bb-2a8903df24e3");
          // PS.valueOf maps the location to its chunk, so the claim check covers the whole chunk
          // around the target column.
          Faction factionAt = BoardColl.get().getFactionAt(PS.valueOf(teleloc));
          Faction faction = MPlayer.get(uuid).getFaction();

          int tries = 0;
          // Pick new coordinates until the location is not claimed by a faction, up to 100 tries
          while (factionAt != null && factionAt != FactionColl.get().getNone()) {
            if (++tries > 100) {
              p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                  getConfig().getString("Options.prefix")
                      + getConfig().getString("Options.noSpotMsg")));
              return;
            }
            x = random.nextInt(this.getConfig().getInt("Options.maxX")) + 1;
            z = random.nextInt(this.getConfig().getInt("Options.maxZ")) + 1;
            // The Y is recomputed for each new column so the player lands on the surface of the
            // new spot, not at the height of the rejected one.
            y = p.getWorld().getHighestBlockYAt(x, z);
            teleloc = new Location(p.getWorld(), x + 0.5, y, z + 0.5);
            factionAt = BoardColl.get().getFactionAt(PS.valueOf(teleloc));
          }

          // Teleport the player to the location
          p.teleport(teleloc);
          teleloc = p.getLocation();
          p.sendMessage(ChatColor.translateAlternateColorCodes('&',
              getConfig().getString("Options.prefix")
                  + getConfig().getString("Options.teleportMsg")));
          // getTPItem returns a fresh one-item stack, so this removes one RTP item after the
          // teleport.
          p.getInventory().removeItem(getTPItem());
        } else {
          // Teleport the player to the location
          p.teleport(teleloc);
          teleloc = p.getLocation();
          p.sendMessage(ChatColor.translateAlternateColorCodes('&',
              getConfig().getString("Options.prefix")
                  + getConfig().getString("Options.teleportMsg")));
          p.getInventory().removeItem(getTPItem());
        }
      } else { // Report World Is Not Enabled
        p.sendMessage(ChatColor.translateAlternateColorCodes('&',
            getConfig().getString("Options.prefix")
                + getConfig().getString("Options.nonEnabledWorldMsg")));
      }
    }
  }

  /**
   * Gets the TP item.
   *
   * @return the TP item
   */
  public ItemStack getTPItem() {
    // Get item meta
    @SuppressWarnings("deprecation")
    int meta = this.getConfig().getInt("TPItem.meta");
    // Create item & set item meta
    ItemStack TPItem =
        new ItemStack(
            Material.getMaterial(this.getConfig().getString("TPItem.item").toUpperCase()), 1,
            (short) meta);
    // Change the name of the item
    ItemMeta itemMeta = TPItem.getItemMeta();
    // Color codes written with '&' in the config become real color codes. The display name must
    // match between the item handed out and the one checked on click.
    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
        this.getConfig().getString("TPItem.displayName")));
    // A lore of exactly one space means no lore. Any other value, including an empty string, is
    // added as a single lore line.
    if (!this.getConfig().getString("TPItem.lore").equalsIgnoreCase(" ")) {
      List<String> lore = new ArrayList<String>();
      lore.add(ChatColor.translateAlternateColorCodes('&',
          this.getConfig().getString("TPItem.lore")));
      itemMeta.setLore(lore);
    }
    TPItem.setItemMeta(itemMeta);
    return TPItem;
  }

  /**
   * Full inv.
   *
   * @param p the p
   * @return true, if the inventory has no empty slot
   */
  public static boolean fullInv(Player p) {
    // Make sure the player has enough room in his inventory
    int check = p.getInventory().firstEmpty();
    // firstEmpty is -1 when no slot is empty. A full inventory counts as full even if an RTP item
    // could stack onto an existing one.
    if (check == -1)
      return true;
    else
      return false;
  }

  /**
   * Command list.
   *
   * @param sender the sender
   */
  public void commandList(CommandSender sender) {
    // Send the command list to the sender
    sender.sendMessage(ChatColor.GRAY + "---------------[ " + ChatColor.GOLD
        + "RandomTP Commands " + ChatColor.GRAY + "]---------------");
    sender.sendMessage(ChatColor.GOLD + "/rtp give " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY
        + "Give yourself a RandomTP Item!");
    sender.sendMessage(ChatColor.GOLD + "/rtp give <name> " + ChatColor.DARK_GRAY + ": "
        + ChatColor.GRAY + "Give a player a RandomTP Item!");
    // The price shown is rounded for display only. The actual charge uses the unrounded config
    // value.
    sender.sendMessage(ChatColor.GOLD + "/rtp buy " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY
        + "Buy a RandomTP Item for $"
        + roundTwoDecimals(this.getConfig().getDouble("Options.purchaseCost")) + "!");
    sender.sendMessage(ChatColor.GOLD + "/rtp reload " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY
        + "Reload the plugin configuration!");
    sender.sendMessage(ChatColor.GRAY + "-------------------------------------------------");
  }

  /**
   * Setup economy.
   *
   * @return true, if successful
   */
  private boolean setupEconomy() {
    // Check if Server has the Vault Dependency installed
    if (getServer().getPluginManager().getPlugin("Vault") == null) {
      return false;
    }
    RegisteredServiceProvider<Economy> rsp =
        getServer().getServicesManager().getRegistration(Economy.class);
    // Vault may be installed with no economy plugin registering a provider. In that case no
    // registration exists, and startup fails the same way as with no Vault.
    if (rsp == null) {
      return false;
    }
    econ = rsp.getProvider();
    if (econ != null)
      return true;
    else
      return false;
  }

  /**
   * Round two decimals.
   *
   * @param d the d
   * @return the double
   */
  public double roundTwoDecimals(double d) {
    // The "#.##" pattern keeps at most two decimals and drops trailing zeros. For example, 12.5
    // shows as 12.5, 3.14159 as 3.14, and 5.0 as 5.
    DecimalFormat twoDForm =
        new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    return Double.valueOf(twoDForm.format(d));
  }

}
