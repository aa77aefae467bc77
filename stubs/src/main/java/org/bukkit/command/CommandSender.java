// Stand-in for the Minecraft server's Bukkit API (no registry here serves it): whoever runs
// commands. What it is sent is printed without colour codes and kept in messages.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

public class CommandSender {
    private final String name;
    public final List<String> messages = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println((this instanceof ConsoleCommandSender ? "" : "[" + name + "] ") + ChatColor.stripColor(message));
    }
}
