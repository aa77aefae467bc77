// Stand-in for the Minecraft server (no registry here serves it): loads plugins from their
// plugin.yml, registers their commands, lets players join and dispatches command lines.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import standin.LuckPerms;

public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Command> commands = new HashMap<>();
    /**
     * Names here must match whole, in any case. Bukkit's getPlayer also accepts the start of an
     * online player's name.
     */
    private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** A server whose plugins keep their data in pluginsFolder/<name>/; LuckPerms is installed. */
    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
        commands.put("lp", new Command("lp", "Usage: /<command> <sub-command>", new LuckPerms()));
    }

    /** Loads and enables the plugin whose plugin.yml, classes and config.yml the loader holds. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, name), this);
        Map<String, Map<String, Object>> pluginCommands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        pluginCommands.forEach((commandName, properties) -> {
            Command command = new Command(commandName, (String) properties.get("usage"), plugin);
            // Only bare names and aliases are registered here. Bukkit also registers each command
            // with the plugin's name as a prefix, as in name:command.
            commands.put(commandName.toLowerCase(), command);
            for (Object alias : (List<Object>) properties.getOrDefault("aliases", List.of())) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        });
        plugins.add(plugin);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, this, new HashSet<>(Arrays.asList(permissions)));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void stop() {
        plugins.forEach(pluginManager::disablePlugin);
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.usage.replace("<command>", words[0]));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }
}
