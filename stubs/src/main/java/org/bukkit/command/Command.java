// Stand-in for the Minecraft server's Bukkit API (no registry here serves it): a registered
// command, its plugin.yml usage and the executor that runs it.
package org.bukkit.command;

public class Command {
    private final String name;
    public final String usage;
    public final CommandExecutor executor;

    public Command(String name, String usage, CommandExecutor executor) {
        this.name = name;
        this.usage = usage;
        this.executor = executor;
    }

    public String getName() {
        return name;
    }
}
