/*
 * A Bukkit plugin that handles two player commands: lpsr reloads config.yml or shows help, and
 * setrank sets an online player's parent group by building an lp command and dispatching it as the
 * console. onEnable writes the bundled defaults into config.yml, and onCommand later reads the
 * no-perms and reload-message texts from it. Console and other non-player senders skip all
 * handling. Branches that serve a request return true, and every other path ends at return false.
 */
package me.draranex.luckpermsaddon;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class lpsetranklol extends JavaPlugin implements CommandExecutor, Listener {

    /**
     * copyDefaults(true) followed by saveConfig writes the bundled default values into config.yml,
     * so later getString lookups find keys the server owner never set.
     */
    @Override
    public void onEnable() {

        //Copy Defaults
        this.getConfig().options().copyDefaults(true);
        saveConfig();


        getServer().getPluginManager().registerEvents(this, this); 
        ChatColor.translateAlternateColorCodes('&', "&");
        // The bracketed LPSR tag is rebuilt inline in every message, so a change to it must be
        // repeated in each copy.
        System.out.println(ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] " + ChatColor.GREEN + " Luckperms Setrank has been enabled!" );
    }
   

    @Override
    public void onDisable() { 
        System.out.println(ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] " + ChatColor.RED + " Luckperms Setrank has been disabled!" );
    } 

    
    
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The setrank branch below is also nested inside this check, so it runs only for players.
        if(sender instanceof Player) {
            Player p = (Player) sender;

            
         if(cmd.getName().equalsIgnoreCase("lpsr")) {

             //Setrank Permission
             if(!p.hasPermission("setrank.*")) {
                 // This only sends the no-perms text and does not return, so control continues to
                 // the setrank.admin* check and, failing that, to return false.
                 p.sendMessage(ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] " + ChatColor.RED + " " + this.getConfig().getString("no-perms") );
             }


               if(p.hasPermission("setrank.*")) {
		       // reload and help are matched case-insensitively on the first argument only, and
		       // any further arguments are ignored.
		       if(args.length > 0 && args[0].equalsIgnoreCase("reload")) {
		        p.sendMessage(ChatColor.GREEN + "Reloading the config.yml!" + ChatColor.GRAY + " (This command isn't really supported so you might need to restart the server!)");
		        this.reloadConfig();
		        return true;
			}

                if(args.length > 0 && args[0].equalsIgnoreCase("help")) {
			// A message holding only a color code shows as an empty line, framing the help list.
			p.sendMessage("" + ChatColor.BLUE);
                   p.sendMessage(ChatColor.GREEN + "/setrank <player> <rank>" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "Set a users rank");
                    p.sendMessage(ChatColor.GREEN + "/lpsr reload" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + " Reloads the config!");
                 p.sendMessage(ChatColor.GREEN + "/lpsr help" + ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + " Shows this help menu!");
	             p.sendMessage("" + ChatColor.BLUE);
                    return true;
                }
            }

            

		// setrank.admin* is checked as its own node, apart from setrank.*. This is reached by lpsr
		// with no arguments or with a first argument other than reload or help; for example, /lpsr
		// foo has one argument and gets the suggestion, while /lpsr a b c has three, passes both
		// checks and ends at return false.
		if(p.hasPermission("setrank.admin*")) {
			 if(args.length == 0) {
		        p.sendMessage(ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] " + ChatColor.GREEN + this.getConfig().getString("reload-message") + ChatColor.GRAY + " (This command is a bit buggy but it may require you to restart your server.)" );
        		this.reloadConfig();
		        return true;
			 }

			 if(args.length <= 2) {
			      p.sendMessage(ChatColor.RED + "Im sorry but did you mean: " + ChatColor.YELLOW + ChatColor.BOLD + "/lpsr reload");
                            	      return true;
			 }
		 }
            }
	    
        if(cmd.getName().equalsIgnoreCase("setrank")) {

            //Setrank Permission
            if(!p.hasPermission("setrank.*")) {
                p.sendMessage(ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "] " + ChatColor.RED + " " + this.getConfig().getString("no-perms") );
            }

            //Check if the command sender is a player
            if(p.hasPermission("setrank.*")) {
                if (sender instanceof Player) {

                   //Usage Message:
                    if(args.length == 0) {
                        p.sendMessage(ChatColor.RED + "Usage: /setrank <player> <rank>");
                        return true;
                    }

                    if(args.length >= 2) {
                        // getPlayer searches online players, so an offline name yields null and
                        // the not-found message.
                        Player targetPlayer = p.getServer().getPlayer(args[0]);

                        if(targetPlayer == null) {
                            p.sendMessage(ChatColor.RED + "Player not found: " + args[0]);
                            return true;
                        }

                        String targetPlayerName = targetPlayer.getName();
			
			 //Set users rank by /setrank <player> <rank>
			 			
                        p.sendMessage(ChatColor.GRAY + "[" + ChatColor.AQUA + "L" + ChatColor.DARK_AQUA + "P" + ChatColor.BLUE + "S" + ChatColor.DARK_BLUE + "R" + ChatColor.GRAY + "]" + ChatColor.GREEN + " Set " + ChatColor.DARK_AQUA + args[0] + ChatColor.GREEN + "'s Rank to " + ChatColor.BLUE + args[1]);

                        // For example, /setrank steve admin with Steve online builds "lp user
                        // Steve parent set admin"; arguments after the second are ignored.
                        String command = "lp user " + targetPlayerName + " parent set " + args[1];
                        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                        // Running as the console sender means the player needs only setrank.*
                        // here, not the lp command's own permissions.
                        getServer().dispatchCommand(console,command);

                        return true;
                    }
                }
            }
        }
    }
        // Returning false makes Bukkit show the command's usage text from plugin.yml.
        return false;
}

}
