// Stand-in for the Minecraft server's Bukkit API (no registry here serves it).
package org.bukkit.event;

public interface Listener {
}
