// Stand-in for the Minecraft server's Bukkit API (no registry here serves it): the console.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("CONSOLE");
    }
}
