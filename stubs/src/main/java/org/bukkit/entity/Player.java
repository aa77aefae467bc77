// Stand-in for the Minecraft server's Bukkit API (no registry here serves it): an online
// player, holding exactly the permission nodes it joined with.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final Server server;
    private final Set<String> permissions;

    public Player(String name, Server server, Set<String> permissions) {
        super(name);
        this.server = server;
        this.permissions = permissions;
    }

    /**
     * Only the joined nodes count, unlike Bukkit, which also applies permission defaults.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public boolean performCommand(String commandLine) {
        return server.dispatchCommand(this, commandLine);
    }

    public Server getServer() {
        return server;
    }
}
