// Stand-in for the Minecraft server's Bukkit API (no registry here serves it): the static
// access to the running server, with only what the plugin calls.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
