/*
 * Boots a scripted server in a temporary folder, loads RandomTP from the compiled classes and
 * drives it with lines such as join, perm, as, click and claim. Each test calls start first. start
 * builds the server, writes config.yml when asked, then loads and enables the plug-in, and every
 * helper reads the server field it sets. Results are checked through the last message a sender
 * got, inventory dumps, locations and balances, with said and ITEM rebuilding the exact expected
 * text.
 */
package me.AldeTo.RandomTP2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** RandomTP's jobs, played on the stand-in server with the plug-in loaded from target/classes. */
public class RandomTPTest {
  /**
   * This is what an inventory line prints after the amount: the type, the display name, the lore
   * in brackets and the slot's newline, so one item reads slot 0: 1 followed by ITEM.
   */
  private static final String ITEM =
      " COMPASS \u00a76Random Teleport [\u00a77Right-click to teleport!]\n";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private Server server;

  /** Writes config.yml when config is given, then starts RandomTP and the installed stand-ins. */
  private void start(String config, String... installed) throws Exception {
    server = new Server(folder.getRoot(), installed);
    if (config != null) {
      writeConfig(config);
    }
    // The config is already on disk when the plug-in loads, and target/classes must hold the
    // compiled plug-in with its plugin.yml.
    server.getPluginManager().enablePlugin(
        server.getPluginManager().loadPlugin(new File("target/classes")));
  }

  private void writeConfig(String config) throws Exception {
    File file = new File(folder.getRoot(), "plugins/RandomTP/config.yml");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), config.getBytes("UTF-8"));
  }

  private void lines(String... lines) throws Exception {
    for (String line : lines) {
      server.line(line);
    }
  }

  private static String said(String text) {
    return "\u00a78[\u00a76RandomTP\u00a78] \u00a77" + text;
  }

  private static String last(CommandSender sender) {
    return sender.messages.get(sender.messages.size() - 1);
  }

  private String inventory(String name) {
    return server.getPlayer(name).getInventory().toString();
  }

  @Test
  public void listsTheCommandsUntilStopped() throws Exception {
    Locale locale = Locale.getDefault();
    // German writes 12.5 as 12,5, so expecting $12.5 shows that the cost text ignores the default
    // locale.
    Locale.setDefault(Locale.GERMANY);
    start("Options:\n  purchaseCost: 12.5\n");
    lines("rtp", "rtp give a b");
    assertEquals(12, server.console.messages.size());
    assertEquals("\u00a76/rtp buy \u00a78: \u00a77Buy a RandomTP Item for $12.5!",
        server.console.messages.get(9));
    Locale.setDefault(locale);
    // stop disables RandomTP, so dispatch finds no enabled owner for rtp.
    server.stop();
    lines("rtp");
    assertEquals("Unknown command.", last(server.console));
  }

  @Test
  public void giveNeedsPermissionRoomAndAnOnlinePlayer() throws Exception {
    start(null);
    lines("join Steve", "as Steve rtp give");
    Player steve = server.getPlayer("Steve");
    assertEquals(said("You do not have permission to do that!"), last(steve));
    lines("perm Steve RandomTP.give", "as Steve rtp give");
    assertEquals(said("You received a RandomTP item!"), last(steve));
    assertEquals("slot 0: 1" + ITEM, inventory("Steve"));
    // Slot 0 holds the item, and 2240 stone is 35 stacks of 64, which fills the other 35 slots.
    lines("give Steve stone 2240", "as Steve rtp give");
    assertEquals(said("Your inventory is full!"), last(steve));
    lines("rtp give");
    assertEquals(said("Only players can use this command!"), last(server.console));
    lines("rtp give Alex");
    assertEquals(said("Alex is not online!"), last(server.console));
    // The console may give an item to Alex, but Alex lacks RandomTP.give.
    lines("join Alex", "rtp give Alex", "as Alex rtp give Steve");
    assertEquals("slot 0: 1" + ITEM, inventory("Alex"));
    assertEquals(said("You do not have permission to do that!"), last(server.getPlayer("Alex")));
  }

  @Test
  public void reloadRereadsTheConfig() throws Exception {
    start(null);
    assertTrue(new File(folder.getRoot(), "plugins/RandomTP/config.yml").exists());
    // This is written after start, so only a reload can pick it up; &7Read again becomes the gray
    // text that said appends after the prefix.
    writeConfig("Options:\n  reloadMsg: '&7Read again'\n");
    lines("rtp reload", "join Steve", "as Steve rtp reload");
    assertEquals(said("Read again"), last(server.console));
    assertEquals(said("You do not have permission to do that!"), last(server.getPlayer("Steve")));
  }

  @Test
  public void joinGivesOnTheFirstJoinOrWithThePermission() throws Exception {
    start("Options:\n  giveOnFirstJoin: true\n");
    // Only the first join gives an item, because the server marks Steve as played before once that
    // join's event has run.
    lines("join Steve", "quit Steve", "join Steve");
    assertEquals("slot 0: 1" + ITEM, inventory("Steve"));
    // With the permission every join gives an item, and the new compass stacks onto slot 0.
    lines("quit Steve", "perm Steve RandomTP.giveOnJoin", "join Steve");
    assertEquals("slot 0: 2" + ITEM, inventory("Steve"));
  }

  @Test
  public void rightClickTeleportsInEnabledWorldsOnly() throws Exception {
    start("Options:\n  maxX: 10\n  maxZ: 20\n");
    // Steve gets two items, so with each click using one and the loop giving one back, exactly one
    // is held at every check.
    lines("join Steve", "perm Steve RandomTP.give", "as Steve rtp give", "as Steve rtp give");
    // A left click neither moves Steve from the join spot nor uses the item.
    lines("click Steve LEFT_CLICK_AIR");
    Player steve = server.getPlayer("Steve");
    assertEquals(0.5, steve.getLocation().getX(), 0);
    for (int i = 0; i < 50; i++) {
      lines("click Steve RIGHT_CLICK_AIR");
      Location to = steve.getLocation();
      assertTrue(to.getX() >= 1.5 && to.getX() <= 10.5 && to.getZ() >= 1.5 && to.getZ() <= 20.5);
      assertEquals(64, to.getY(), 0);
      assertEquals(said("You were teleported to a random spot!"), last(steve));
      assertEquals("slot 0: 1" + ITEM, inventory("Steve"));
      lines("as Steve rtp give");
    }
    // With these settings world is allowed and nether is not, and the refused click keeps the
    // item.
    lines("join Alex nether", "perm Alex RandomTP.give", "as Alex rtp give");
    lines("click Alex RIGHT_CLICK_BLOCK");
    assertEquals(said("RandomTP is not enabled in this world!"), last(server.getPlayer("Alex")));
    assertEquals("slot 0: 1" + ITEM, inventory("Alex"));
  }

  @Test
  public void withoutVaultOrFactionsItDisablesItself() throws Exception {
    // useVault without Vault installed leaves RandomTP disabled, so rtp has no owner.
    start("Options:\n  useVault: true\n");
    lines("rtp");
    assertEquals("Unknown command.", last(server.console));
    // start again builds a new server, and Factions without MassiveCore also disables RandomTP.
    start("Options:\n  useFactions: true\n", "Factions");
    assertFalse(server.getPluginManager().isPluginEnabled(
        server.getPluginManager().getPlugin("RandomTP")));
  }

  @Test(timeout = 10000)
  public void rightClickAvoidsClaimedChunks() throws Exception {
    start("Options:\n  useFactions: true\n  maxX: 31\n  maxZ: 31\n", "Factions", "MassiveCore");
    // With max 31, only chunks 0 and 1 on each axis are in range; blocks (1,1), (1,16) and (16,1)
    // claim chunks (0,0), (0,1) and (1,0), which leaves only x and z of 16 and above.
    lines("claim Red world 1 1", "claim Red world 1 16", "claim Red world 16 1");
    lines("join Steve", "perm Steve RandomTP.give");
    for (int i = 0; i < 20; i++) {
      lines("as Steve rtp give", "click Steve RIGHT_CLICK_AIR");
      assertTrue(server.getPlayer("Steve").getLocation().getX() > 16);
      assertTrue(server.getPlayer("Steve").getLocation().getZ() > 16);
    }
    assertEquals("", inventory("Steve"));
    // Claiming chunk (1,1) leaves no free chunk in range, so the click fails and the item is kept.
    lines("claim Red world 16 16", "as Steve rtp give", "click Steve RIGHT_CLICK_AIR");
    assertEquals(said("No unclaimed spot was found!"), last(server.getPlayer("Steve")));
    assertEquals("slot 0: 1" + ITEM, inventory("Steve"));
  }

  @Test
  public void buyTakesTheCostWhenTheBalanceCoversIt() throws Exception {
    start("Options:\n  useVault: true\n", "Vault");
    lines("join Steve", "money Steve 150", "as Steve rtp buy");
    Player steve = server.getPlayer("Steve");
    assertEquals(said("You do not have permission to do that!"), last(steve));
    lines("perm Steve RandomTP.buy", "as Steve rtp buy");
    assertEquals("slot 0: 1" + ITEM, inventory("Steve"));
    // 150 minus the cost leaves 50, so with this config an item costs 100.
    assertEquals(50, RandomTP.econ.getBalance("Steve"), 0);
    lines("as Steve rtp buy");
    assertEquals(said("You cannot afford a RandomTP item!"), last(steve));
    // The balance is back to 150, but a full inventory refuses the buy and nothing is taken.
    lines("money Steve 100", "give Steve stone 2240", "as Steve rtp buy");
    assertEquals(said("Your inventory is full!"), last(steve));
    assertEquals(150, RandomTP.econ.getBalance("Steve"), 0);
    start("Options:\n  useVault: false\n", "Vault");
    lines("join Steve", "perm Steve RandomTP.buy", "as Steve rtp buy");
    assertEquals(said("Buying is not enabled on this server!"), last(server.getPlayer("Steve")));
  }
}
