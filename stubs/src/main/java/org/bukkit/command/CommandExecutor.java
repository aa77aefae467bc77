// Stand-in for the Minecraft server's Bukkit API (no registry here serves it).
package org.bukkit.command;

public interface CommandExecutor {
    /** Runs a command; false makes the server send its usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
