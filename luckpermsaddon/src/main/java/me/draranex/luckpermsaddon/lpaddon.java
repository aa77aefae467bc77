/*
 * Greets joining players with config-driven chat lines and offers chat commands that mostly wrap
 * LuckPerms "lp" commands. onEnable writes the default config and registers this object as an
 * event listener. onPlayerJoin reads the join lines from that config. Bukkit routes this plugin's
 * declared commands to onCommand, because JavaPlugin is the default executor. onCommand compares
 * the command name against a series of if blocks; each block checks a permission node, checks the
 * argument count, sends the player a feedback line, and then runs a built "lp ..." string either
 * as the server console or as the player. The only shared state is the plugin config, read fresh
 * through getConfig on every call and replaced by reloadConfig.
 */
package me.draranex.luckpermsaddon;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance serves as the plugin's lifecycle hooks, its join listener and its command executor.
 * It has no fields, so every message and toggle comes from the config at the moment it is needed.
 */
public class lpaddon extends JavaPlugin implements CommandExecutor, Listener{
    //=========================ENABLE=========================
    public void onEnable() {
        // Merges the defaults from the bundled config into the loaded one, so keys missing from an
        // older file get their default values. This must run before saveConfig so that the file
        // written to disk holds those defaults too.
        this.getConfig().options().copyDefaults(true);
        // Writes the merged config to the plugin's data folder, which gives server owners an
        // editable file on first start.
        this.saveConfig();

        // This lets us register for events, so the join listener below gets called
        this.getServer().getPluginManager().registerEvents(this, this);

        //prints when the plugin turns on
        System.out.println(ChatColor.GREEN + "Luckperms Addon has been enabled!");
    }
    //==========================DISABLE========================
    //prints when the plugin turns off
    public void onDisable() {
        // Writes to standard output rather than the plugin logger. The ChatColor value is
        // concatenated into the text as its colour code.
        System.out.println(ChatColor.RED + "Luckperms Addon has been disabled!");
    }
   //=======================================================================================================================================================================================================//
  //==================================================================================================ON JOIN==============================================================================================//
 //=======================================================================================================================================================================================================//
    @SuppressWarnings("deprecation")
	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Gets the player that joined
        final Player p = e.getPlayer();
        // Checks to see if you have it enabled in your config
        if(getConfig().getBoolean("join-message-toggled")) {
            // Each config string is passed through translateAlternateColorCodes with '&', so text
            // like "&aWelcome" becomes a coloured chat line. The seven lines go out in a fixed
            // order: top, spacer, website, store, forums, spacer, bottom.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("join-top")));
            // The "spaces" key is sent twice, here and before the bottom line, so a single config
            // entry frames the link lines above and below.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("spaces")));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("website")));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("store")));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("forums")));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("spaces")));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("join-bottom")));
        }
        if(!getConfig().getBoolean("join-message-toggled")) {
            return;
        } // Cancels if your join message is not toggled.
    }
      //=========================================
     //           GETSERVER COMMANDS ()
    //=========================================
    // Most commands are forwarded to LuckPerms by dispatching them as the console sender.
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
       
        // Only players get past this point. Console and other senders skip every block and reach
        // the final return false.
        if (sender instanceof Player) {
            // The cast is safe here because of the instanceof check. Every block below uses p for
            // its permission checks and replies.
            final Player p = (Player) sender;
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("lpa")) {

                // No perms message
                if (!p.hasPermission("setrank.*")) {
                    // Builds the standard denial line: the colour-translated "prefix" key, a
                    // space, then the colour-translated "no-perms" key. Most commands below use
                    // this same pattern.
                    String msg = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                                 ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg);
                    // Returning true tells Bukkit the command was handled, so the plugin.yml usage
                    // text is not printed as well.
                    return true;
                }
                    // Everything under this is the second part of the command. So this is what comes
                    // after /lpa
                    if (p.hasPermission("setrank.*")) {
                        // Handled first because every branch after it reads args[0]; a bare "/lpa"
                        // would otherwise index an empty array.
                        if (args.length == 0) {
                            String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " + ChatColor.RED + "Usage: /lpa help";
                            p.sendMessage(msg2);
                            return true;
                        }
                        // Reload command
                        else if (args[0].equalsIgnoreCase("reload")){
                            // This message is read from the config as it stood before reloadConfig
                            // runs. An edited reload message therefore shows up only on the next
                            // reload.
                            String returnMsg = getConfig().getString("reload-message");
                            p.sendMessage(returnMsg);
                            // Drops the in-memory config and reads the file again. Every later
                            // getConfig call, including the join listener, sees the new values.
                            this.reloadConfig();
                            p.sendMessage(ChatColor.RED + "This command isn't supported as much, "
                                    + "We recommend you restart your server after saving the file instead. "
                                    + "or reload it with '/plugman reload Luckperms-Addon'");
                            return true;
                        }
                        // info command
                        else if (args[0].equalsIgnoreCase("info")){
                            // The info page is fixed text with no config lookups. Empty strings
                            // carrying only a colour code act as blank spacer lines.
                            p.sendMessage("" + ChatColor.GOLD + ChatColor.STRIKETHROUGH + "---------------------------------");
                            p.sendMessage("" + ChatColor.BLUE);
                            p.sendMessage(ChatColor.GRAY + "Author: " + ChatColor.YELLOW + "ExampleAuthor");
                            p.sendMessage(ChatColor.GRAY + "Version: " + ChatColor.GOLD + "1.0.0");
                            p.sendMessage(ChatColor.GRAY + "Support Discord: " + ChatColor.LIGHT_PURPLE + "https://support.example/discord");
                            p.sendMessage("" + ChatColor.BLUE);
                            p.sendMessage(ChatColor.GRAY + "Plugin Required: " + ChatColor.GREEN + "LuckPerms");
                            p.sendMessage(ChatColor.GRAY + "Plugin Semi-Required: " + ChatColor.GREEN + "Vault");
                            p.sendMessage("" + ChatColor.BLUE);
                            p.sendMessage("" + ChatColor.GOLD + ChatColor.STRIKETHROUGH + "---------------------------------");

                            // Returns right after the last line so nothing below in the /lpa block
                            // runs.
                            return true;
                        }
                        // Help command
                        else if (args[0].equalsIgnoreCase("help")) {
                            // Catches "/lpa help" with no page number and guards the args[1] reads
                            // in the page branches below.
                            if (args.length <= 1) {
                                String msg3 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " + ChatColor.RED + "Usage: /lpa help <page number>";
                                p.sendMessage(msg3);
                                return true;
                            }
                            else if (args[1].equalsIgnoreCase("1")) {

                                // Page header in the form "(n/4)" between struck-through dashes.
                                // Pages are chosen by exact string match on args[1], so "1"
                                // through "4" are accepted and anything else, such as "01" or "5",
                                // falls out of this chain.
                                p.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------" + ChatColor.RESET
                                        + " " + ChatColor.GRAY + "(" + ChatColor.GREEN + "1" + ChatColor.GRAY + "/"
                                        + ChatColor.RED + "4" + ChatColor.GRAY + ")" + ChatColor.RESET + " " + ChatColor.GOLD
                                        + ChatColor.STRIKETHROUGH + " -------------");
                                // A string made only of a colour code shows as an empty chat line,
                                // which spaces the entries apart.
                                p.sendMessage(ChatColor.BLUE + "");
                                // Each help entry uses the same layout: the command in green, a
                                // dark grey dash, then a grey description.
                                p.sendMessage(ChatColor.GREEN + "/lpa reload" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + " Reloads the config");
                                p.sendMessage(ChatColor.GREEN + "/lpa help 1" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + " Shows this help menu");
                                p.sendMessage(ChatColor.GREEN + "/lpa info" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Shows the plugin info");
                                p.sendMessage(ChatColor.GREEN + "/addperm <rank> <permission>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Add a permission to a rank.");
                                p.sendMessage(ChatColor.GREEN + "/deleteperm <rank> <permission>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Remove a permission from a rank.");
                                p.sendMessage(ChatColor.BLUE + "");
                                p.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------------------------");
                                return true;
                            }
                            else if (args[1].equalsIgnoreCase("2")) {

                                // Page 2 lists the rank and prefix commands. Its header is built
                                // exactly like page 1, with only the page number changed.
                                p.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------" + ChatColor.RESET
                                        + " " + ChatColor.GRAY + "(" + ChatColor.GREEN + "2" + ChatColor.GRAY + "/"
                                        + ChatColor.RED + "4" + ChatColor.GRAY + ")" + ChatColor.RESET + " " + ChatColor.GOLD
                                        + ChatColor.STRIKETHROUGH + " -------------");
                                p.sendMessage(ChatColor.BLUE + "");
                                p.sendMessage(ChatColor.GREEN + "/setrank <player> <rank>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Set a users rank");
                                p.sendMessage(ChatColor.GREEN + "/setprefix <player> <prefix>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Set a users prefix");
                                p.sendMessage(ChatColor.GREEN + "/createrank <rank>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Create a luckperms rank.");
                                p.sendMessage(ChatColor.GREEN + "/deleterank <rank>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Delete a luckperms rank.");
                                p.sendMessage(ChatColor.BLUE + "");
                                p.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------------------------");

                                return true;
                            }
                            else if (args[1].equalsIgnoreCase("3")) {

                                // Page 3 lists the per-player permission commands and the web
                                // editor commands.
                                p.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------" + ChatColor.RESET
                                        + " " + ChatColor.GRAY + "(" + ChatColor.GREEN + "3" + ChatColor.GRAY + "/"
                                        + ChatColor.RED + "4" + ChatColor.GRAY + ")" + ChatColor.RESET + " " + ChatColor.GOLD
                                        + ChatColor.STRIKETHROUGH + " -------------");
                                p.sendMessage(ChatColor.BLUE + "");
                                p.sendMessage(ChatColor.GREEN + "/userpermadd <player> <permission>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Add a permission to a player.");
                                p.sendMessage(ChatColor.GREEN + "/removeuserperm <player> <permission>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Remove a permission from a player.");
                                p.sendMessage(ChatColor.GREEN + "/editor" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Opens the luckperms web editor.");
                                p.sendMessage(ChatColor.GREEN + "/synceditor <id>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Syncs the recent changes from the web editor.");
                                p.sendMessage(ChatColor.BLUE + "");
                                p.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------------------------");

                                return true;
                            }
                            else if (args[1].equalsIgnoreCase("4")){

                                // Page 4 lists the two commands that run lp subcommands as the
                                // console, /sync and /info.
                                p.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------" + ChatColor.RESET
                                        + " " + ChatColor.GRAY + "(" + ChatColor.GREEN + "4" + ChatColor.GRAY + "/"
                                        + ChatColor.RED + "4" + ChatColor.GRAY + ")" + ChatColor.RESET + " " + ChatColor.GOLD
                                        + ChatColor.STRIKETHROUGH + " -------------");
                                p.sendMessage(ChatColor.BLUE + "");
                                p.sendMessage(ChatColor.GREEN + "/sync" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Syncs everything across the network via console.");
                                p.sendMessage(ChatColor.GREEN + "/info" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Shows luckperms information in console.");
                                p.sendMessage(ChatColor.BLUE + "");
                                p.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------------------------");

                                return true;
                            }

                        }

                    }
                // Fallback for admins when no sub command above matched
                if (p.hasPermission("setrank.admin*")) {
                    if (args.length == 0) {
                        String returnMsg = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + " " + ChatColor.GREEN + getConfig().getString("reload-message") + ChatColor.GRAY + " (This command is a bit buggy but it may require you to restart your server.)";
                        p.sendMessage(returnMsg);
                        this.getServer().getPluginManager().disablePlugin(this);
                        this.getServer().getPluginManager().enablePlugin(this);
                        return true;

                    } else if (args.length <= 2) {
                        p.sendMessage(ChatColor.RED + "Im sorry but did you mean: " + ChatColor.YELLOW + "/lpa help 1");
                        return true;
                    }

                }

            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("info")) {
                // /info is gated by its own node "info.use", separate from the /lpa nodes.
                if (!p.hasPermission("info.use")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("info.use")) {
                    // The confirmation uses the config key "info-sent". It is sent before the lp
                    // command runs, so it appears whatever LuckPerms prints.
                    String msg = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                                 ChatColor.translateAlternateColorCodes('&',getConfig().getString("info-sent"));
                    p.sendMessage(msg);
                    // This is the command sent in console
                    final String command = "lp info";
                    // This gets the console sender
                    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                    // This runs the command as the console
                    getServer().dispatchCommand(console, command);
                    // The "lp info" output goes to the server console, not to the player, because
                    // the console is the sender that runs it.
                    return true;
                }
            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("sync")) {
                // /sync is gated by "sync.use" and takes no arguments; any arguments given are
                // ignored.
                if (!p.hasPermission("sync.use")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("sync.use")) {
                    // The "sync-done" text is sent before "lp networksync" is dispatched. It
                    // confirms the request was sent, not that the sync finished.
                    String msg = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("sync-done"));
                    p.sendMessage(msg);
                    // This is the command sent in console
                    final String command = "lp networksync";
                    // This gets the console sender
                    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                    // This runs the command as the console
                    getServer().dispatchCommand(console, command);
                    // The command runs as the console, so the player needs only "sync.use" and no
                    // LuckPerms permission of their own.
                    return true;
                }
            }
            // /synceditor shares the "editor.use" node with /editor.
            if (cmd.getName().equalsIgnoreCase("synceditor")) {
                if (!p.hasPermission("editor.use")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("editor.use") && args.length >= 1 && args[0].length() >= 1) {
                    String msg = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.YELLOW + "Syncing web data this could take a bit...";
                    // Informational only; the message is sent before the apply command starts.
                    p.sendMessage(msg);
                    // Runs the apply command as the player
                    p.performCommand("lp applyedits " + args[0]);
                    // Unlike most commands here, "lp applyedits <id>" runs through performCommand
                    // as the player. LuckPerms therefore checks the player's own permissions, and
                    // its replies go to the player. Only args[0] is used; extra words are ignored.
                    return true;
                }
            }

            // /editor accepts only the bare form. With any arguments the inner check fails, and
            // the method ends at return false.
            if (cmd.getName().equalsIgnoreCase("editor")) {
                if (!p.hasPermission("editor.use")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("editor.use") && sender instanceof Player) {
                    // Both status lines are sent before "lp editor" runs, so they do not reflect
                    // whether the connection worked.
                    if (args.length == 0) {
                        String msg = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + " " +
                                ChatColor.GREEN + "Connecting to luckperms...";
                        p.sendMessage(msg);
                        String msg3 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + " " +
                                ChatColor.YELLOW + "Connected to luckperms!";
                        p.sendMessage(msg3);
                        // Runs as the player so that LuckPerms sends the editor link to that
                        // player rather than to the console.
                        p.performCommand("lp editor");
                        return true;
                    }
                }
            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("removeuserperm")) {
                // Per-player permission removal shares the "addperm.*" node with the other three
                // permission-editing commands.
                if (!p.hasPermission("addperm.*")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("addperm.*") && sender instanceof Player) {
                    // Requires both a player name and a permission, so args[0] and args[1] are
                    // safe to read below.
                    if (args.length < 2) {
                        String msg = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + " " +
                                ChatColor.RED + "/userpermremove <player> <permission>";
                        p.sendMessage(msg);
                        return true;
                    }
                    else if (args.length >= 1) {
                        // Bukkit.getPlayer looks only at online players and returns null for
                        // anyone offline, which leads to the "not online" reply below.
                        final Player target = Bukkit.getPlayer(args[0]);
                        if (target != null) {
                            String msg3 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + " " +
                                    ChatColor.GREEN + "Removed the permission " + ChatColor.DARK_AQUA + args[1] + ChatColor.AQUA + " from the player: " + args[0];
                            p.sendMessage(msg3);
                            // Bukkit.getPlayer can match a name prefix, so the resolved player's
                            // exact name is used in the lp command. For example, "ste" could
                            // resolve to "Steve".
                            final String targetPlayerName = p.getServer().getPlayer(args[0]).getName();
                            // Stores the node with the value false. For example, "/removeuserperm
                            // Steve essentials.fly" dispatches "lp user Steve permission set
                            // essentials.fly false". Only the first two arguments are used.
                            final String command = "lp user " + targetPlayerName + " permission set " + args[1] + " false";
                            ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                            // Runs as the console, so the change goes through regardless of the
                            // player's own LuckPerms rights; "addperm.*" is the only gate.
                            getServer().dispatchCommand(console, command);
                            return true;
                        } else {
                            // Returns true so that the plugin.yml usage text is not printed on top
                            // of this reply.
                            p.sendMessage(ChatColor.RED + "The user " + ChatColor.YELLOW + args[0] + ChatColor.RED + " is not online.");
                            return true;
                        }
                    }
                }
            }

            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("userpermadd")) {
                // Same node and flow as /removeuserperm, but the permission is set to true.
                if (!p.hasPermission("addperm.*")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("addperm.*") && sender instanceof Player) {
                    if (args.length < 2) {
                        // This command and the rank and permission commands below use a fixed
                        // coloured bracket tag instead of the config "prefix" key.
                        String msg = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                + ChatColor.RED + "/userpermadd <player> <permission>";
                        p.sendMessage(msg);
                        return true;
                    }
                    else if (args.length >= 1) {
                        // An offline or unknown name yields null, and the player gets the "not
                        // online" reply.
                        final Player target = Bukkit.getPlayer(args[0]);
                        if (target != null) {
                            String msg3 = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                    + ChatColor.GREEN + "Added the permission " + ChatColor.DARK_AQUA + args[1] + ChatColor.AQUA + " to the player: " + args[0];
                            p.sendMessage(msg3);
                            final String targetPlayerName = p.getServer().getPlayer(args[0]).getName();
                            // For example, "/userpermadd Steve essentials.fly" dispatches "lp user
                            // Steve permission set essentials.fly true". The trailing space is
                            // part of the dispatched string.
                            final String command = "lp user " + targetPlayerName + " permission set " + args[1] + " true ";
                            ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                            getServer().dispatchCommand(console, command);
                            return true;
                        } else {
                            p.sendMessage(ChatColor.RED + "The user " + ChatColor.YELLOW + args[0] + ChatColor.RED + " is not online.");
                            return true;
                        }
                    }
                }
            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("deleteperm")) {
                // Works on a group rather than a player, so there is no online check. The group
                // name is passed to LuckPerms as typed.
                if (!p.hasPermission("addperm.*")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("addperm.*") && sender instanceof Player) {
                    // Both the rank and the permission are required before args[1] is read.
                    if (args.length < 2) {
                        String msg = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                + ChatColor.RED + "/deleteperm <rank> <permission>";
                        p.sendMessage(msg);
                        return true;
                    }
                    else if (args.length >= 1) {
                        String msg3 = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                + ChatColor.GREEN + "Removed the permission " + ChatColor.DARK_AQUA + args[1] + ChatColor.AQUA + " to the rank: " + args[0];
                        // The success text is sent before dispatch and does not reflect whether
                        // the group or node exists. Any error from LuckPerms appears in the
                        // console.
                        p.sendMessage(msg3);
                        // For example, "/deleteperm vip essentials.fly" dispatches "lp group vip
                        // permission set essentials.fly false". The node is stored as false, not
                        // removed.
                        final String command = "lp group " + args[0] + " permission set " + args[1] + " false ";
                        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                        getServer().dispatchCommand(console, command);
                        return true;
                    }
                }
            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("addperm")) {
                // Group counterpart of /userpermadd. It shares the "addperm.*" node and takes no
                // online check, since the target is a rank.
                if (!p.hasPermission("addperm.*")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("addperm.*") && sender instanceof Player) {
                    if (args.length < 2) {
                        String msg = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                + ChatColor.RED + "/addperm <rank> <permission>";
                        p.sendMessage(msg);
                        return true;
                    }
                    else if (args.length >= 1) {
                        String msg3 = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                + ChatColor.GREEN + "Added the permission " + ChatColor.DARK_AQUA + args[1] + ChatColor.AQUA + " to the rank: " + args[0];
                        p.sendMessage(msg3);
                        // For example, "/addperm vip essentials.fly" dispatches "lp group vip
                        // permission set essentials.fly true".
                        final String command = "lp group " + args[0] + " permission set " + args[1] + " true ";
                        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                        getServer().dispatchCommand(console, command);
                        return true;
                    }
                }
            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("prefix")) {
                // /prefix sets a player prefix at a fixed weight of 1 and is gated by "setrank.*".
                if (!p.hasPermission("setrank.*")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("setrank.*") && sender instanceof Player) {
                    // Only the no-argument case gets the usage text.
                    if (args.length == 0) {
                        String msg = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                + ChatColor.RED + "/setprefix <player> <prefix>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Set a users prefix (Color codes supported.)";
                        p.sendMessage(msg);
                        return true;
                    }
                    else if (args.length >= 2) {
                        // Requires at least a name and a prefix. Only args[1] becomes the prefix,
                        // so words after it are dropped.
                        final Player target = Bukkit.getPlayer(args[0]);
                        if (target != null) {
                            final String targetPlayerName = p.getServer().getPlayer(args[0]).getName();
                            String msg3 = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                    + ChatColor.GREEN + "Set " + ChatColor.DARK_AQUA + args[0] + ChatColor.AQUA  + "'s prefix to: " + args[1];
                            p.sendMessage(msg3);
                            // For example, "/prefix Steve &cVIP" dispatches "lp user Steve meta
                            // setprefix 1 &cVIP ". The '&' codes are passed to LuckPerms
                            // untranslated.
                            final String command = "lp user " + targetPlayerName + " meta setprefix 1 " + args[1] + " ";
                            ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                            getServer().dispatchCommand(console, command);
                            return true;
                        } else {
                            p.sendMessage(ChatColor.RED + "The user " + ChatColor.YELLOW + args[0] + ChatColor.RED + " is not online.");
                            return true;
                        }
                    }
                }
            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("setprefix")) {
                // /setprefix lets the caller choose the weight: args[1] is the weight and args[2]
                // the prefix text.
                if (!p.hasPermission("setrank.*")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("setrank.*") && sender instanceof Player) {
                    if (args.length == 0) {
                        String msg = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                + ChatColor.RED + "/setprefix <player> <prefix>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Set a users prefix (Color codes supported.)";
                        p.sendMessage(msg);
                        return true;
                    }
                    else if (args.length >= 3) {
                        final Player target = Bukkit.getPlayer(args[0]);
                        if (target != null) {
                            final String targetPlayerName = p.getServer().getPlayer(args[0]).getName();
                            String msg3 = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "
                                    + ChatColor.GREEN + "Set " + ChatColor.DARK_AQUA + args[0] + ChatColor.AQUA  + "'s prefix to: " + args[2];
                            p.sendMessage(msg3);
                            // For example, "/setprefix Steve 100 &6Gold" dispatches "lp user Steve
                            // meta setprefix 100 &6Gold". LuckPerms receives args[1] as the weight
                            // exactly as typed.
                            final String command = "lp user " + targetPlayerName + " meta setprefix " + args[1] + " " + args[2];
                            ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                            getServer().dispatchCommand(console, command);
                            return true;
                        } else {
                            p.sendMessage(ChatColor.RED + "The user " + ChatColor.YELLOW + args[0] + ChatColor.RED + " is not online.");
                            return true;
                        }
                    }
                }
            }
            // ==============================================================================================================================================================================================================
             if (cmd.getName().equalsIgnoreCase("setrank")) {
                 // /setrank and /rank below share the same node, messages and lp command.
                 if (!p.hasPermission("setrank.*")) {
                     String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                             ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                     p.sendMessage(msg2);
                     return true;
                 }
                else if (p.hasPermission("setrank.*") && sender instanceof Player) {
                     // With fewer than two arguments the usage text comes from the config key
                     // "setrank-usage", colour-translated after the prefix.
                     if (args.length < 2) {
                         String msg = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + " " +
                                 ChatColor.translateAlternateColorCodes('&', getConfig().getString("setrank-usage"));
                         p.sendMessage(msg);
                         return true;
                     }
                     else if (args.length >= 0) {
                             // Past the length check, args[0] and args[1] both exist. The target
                             // must be online to be resolved.
                             final Player target = Bukkit.getPlayer(args[0]);
                             if (target != null) {
                                 final String targetPlayerName = p.getServer().getPlayer(args[0]).getName();
                                 // The prefix is joined to the player name with no space between
                                 // them. With prefix "&7[LP]" and setrank-done "&ais now",
                                 // "/setrank Steve vip" shows "[LP]Steve is now vip".
                                 String msg3 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + args[0] + " " +
                                         ChatColor.translateAlternateColorCodes('&', getConfig().getString("setrank-done")) + " " + args[1];
                                 p.sendMessage(msg3);
                                 // "parent set" makes args[1] the user's parent group and replaces
                                 // the parents they had before. The rank name is passed exactly as
                                 // typed.
                                 final String command = "lp user " + targetPlayerName + " parent set " + args[1];
                                 ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                                 getServer().dispatchCommand(console, command);
                                 return true;
                             } else {
                                 p.sendMessage(ChatColor.RED + "The user " + ChatColor.YELLOW + args[0] + ChatColor.RED + " is not online.");
                                 return true;
                             }
                         }
                 }
            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("deleterank")) {
                // Deleting a rank uses the same "createrank.*" node as creating one.
                if (!p.hasPermission("createrank.*")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("createrank.*")) {
                    // A bare "/deleterank" gets the usage line. Any other call uses only args[0],
                    // and extra words are ignored.
                    if (args.length == 0) {
                        String msg = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "  +
                                    ChatColor.RED + "Usage: /deleterank <rank>";
                        p.sendMessage(msg);
                        return true;
                    }
                    else if (args.length >= 1) {
                        String msg3 = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "]" + ChatColor.GREEN + " Deleted the rank: " + ChatColor.DARK_RED + args[0];
                        p.sendMessage(msg3);
                        // For example, "/deleterank vip" dispatches "lp deletegroup vip". The
                        // success message has already been sent before LuckPerms acts.
                        final String command = "lp deletegroup " + args[0];
                        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                        getServer().dispatchCommand(console, command);
                        return true;
                    }
                }
            }
            // ==============================================================================================================================================================================================================
            if (cmd.getName().equalsIgnoreCase("createrank")) {
                // Gated by "createrank.*", like /deleterank.
                if (!p.hasPermission("createrank.*")) {
                    String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                            ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                    p.sendMessage(msg2);
                    return true;
                }
                else if (p.hasPermission("createrank.*")) {
                    if (args.length == 0) {
                        String msg = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] "  +
                                     ChatColor.RED + "Usage: /createrank <rank>";
                        p.sendMessage(msg);
                        return true;
                    }
                    else if (args.length >= 1) {
                        String msg3 = ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "]" + ChatColor.GREEN + " Created the rank: " + ChatColor.AQUA + args[0];
                        p.sendMessage(msg3);
                        // For example, "/createrank vip" dispatches "lp creategroup vip". If the
                        // group already exists, LuckPerms reports it in the console; the player
                        // still sees the success line.
                        final String command = "lp creategroup " + args[0];
                        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                        getServer().dispatchCommand(console, command);
                        return true;
                    }
                }
            }
            // Same as setrank
            // ==============================================================================================================================================================================================================
                if (cmd.getName().equalsIgnoreCase("rank")) {
                    // /rank repeats the /setrank block, so a change to one needs the same change
                    // in the other.
                    if (!p.hasPermission("setrank.*")) {
                        String msg2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")) + " " +
                                ChatColor.translateAlternateColorCodes('&',getConfig().getString("no-perms"));
                        p.sendMessage(msg2);
                        return true;
                    }
                    else if (p.hasPermission("setrank.*") && sender instanceof Player) {
                        // Uses the same "setrank-usage" config text as /setrank when fewer than
                        // two arguments are given.
                        if (args.length < 2) {
                            String msg = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + " " +
                                    ChatColor.translateAlternateColorCodes('&', getConfig().getString("setrank-usage"));
                            p.sendMessage(msg);
                            return true;
                        }
                        else if (args.length >= 0) {
                            final Player target = Bukkit.getPlayer(args[0]);
                            if (target != null) {
                                final String targetPlayerName = p.getServer().getPlayer(args[0]).getName();
                                String msg3 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix")) + args[0] + " " +
                                        ChatColor.translateAlternateColorCodes('&', getConfig().getString("setrank-done")) + " " + args[1];
                                p.sendMessage(msg3);
                                // Same "parent set" dispatch as /setrank. For example, "/rank
                                // Steve admin" dispatches "lp user Steve parent set admin".
                                final String command = "lp user " + targetPlayerName + " parent set " + args[1];
                                ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                                getServer().dispatchCommand(console, command);
                                return true;
                            } else {
                                p.sendMessage(ChatColor.RED + "The user " + ChatColor.YELLOW + args[0] + ChatColor.RED + " is not online.");
                                return true;
                            }
                        }
                    }
                }

        }

        // Reached by non-player senders and by any command name and argument mix not handled
        // above. Returning false makes Bukkit send the command's usage text from plugin.yml.
        return false;
    }
}
