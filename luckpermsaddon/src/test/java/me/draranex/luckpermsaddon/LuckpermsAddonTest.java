package me.draranex.luckpermsaddon;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** The plugin as the server stand-in loads it: its plugin.yml, its config.yml, LuckPerms' stand-in. */
class LuckpermsAddonTest {
    /**
     * JUnit gives each test a new empty folder, so every test starts with no config.yml and the
     * plugin writes it afresh when it is enabled.
     */
    @TempDir
    File plugins;
    Server server;
    JavaPlugin plugin;
    Player admin;
    Player bob;

    @BeforeEach
    void start() throws Exception {
        // The constructor also stores itself in Bukkit.server, so each test's Server replaces the
        // last one for any static Bukkit calls the plugin makes.
        server = new Server(plugins);
        plugin = server.load(getClass().getClassLoader());
        admin = server.join("Admin", "setrank.*", "setrank.admin*", "createrank.*", "addperm.*", "info.use", "sync.use", "editor.use");
        // Bob holds no nodes, so every permission check fails for him. The lines the join listener
        // sends him stay in bob.messages for the join test.
        bob = server.join("Bob");
    }

    /** What the sender has been sent since the last look, colour codes stripped. */
    static String said(CommandSender sender) {
        // Messages are stored with their colour codes, so they are stripped here. Clearing
        // afterwards means the next call sees only newer lines.
        String text = sender.messages.stream().map(ChatColor::stripColor).collect(Collectors.joining("\n"));
        sender.messages.clear();
        return text;
    }

    /** The player types the command; what it is told. */
    String type(Player player, String commandLine) {
        // Both clears drop the join lines and any earlier output. Without them, console() after
        // this call would also show lines from earlier commands.
        player.messages.clear();
        said(server.getConsoleSender());
        player.performCommand(commandLine);
        return said(player);
    }

    String console() {
        return said(server.getConsoleSender());
    }

    @Test
    void enableWritesEveryDefaultAndPrintsItsLines() throws Exception {
        // The file on disk and the resource are compared as parsed maps, so key order and
        // formatting in the saved file don't matter.
        Map<String, Object> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
        assertEquals(defaults, new Yaml().load(Files.readString(plugins.toPath().resolve("Luckperms-Addon/config.yml"))));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Enable and disable lines are printed to standard output. They are captured here, and
        // standard output is restored in finally even if enabling throws.
        System.setOut(new PrintStream(printed, true));
        try {
            server.stop();
            server.getPluginManager().enablePlugin(plugin);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Luckperms Addon has been disabled!"));
        assertTrue(printed.toString().contains("Luckperms Addon has been enabled!"));
    }

    @Test
    void joiningPlayerGetsTheSevenConfiguredLines() {
        assertEquals(7, bob.messages.size());
        // The third join line is checked raw, with its § colour codes, because said() is not used
        // here.
        assertEquals("§7Website: §bwww.example.com", bob.messages.get(2));
    }

    @Test
    void lpaGivesUsageHelpPagesAndInfo() {
        assertEquals("[LPA] Usage: /lpa help", type(admin, "lpa"));
        for (int page = 1; page <= 4; page++) {
            assertTrue(type(admin, "lpa help " + page).contains("(" + page + "/4)"));
        }
        assertTrue(type(admin, "lpa info").contains("Version: 1.0.0"));
        // lpsr reaches the same help pages as lpa, here page 3 of 4.
        assertTrue(type(admin, "lpsr help 3").contains("(3/4)"));
    }

    @Test
    void unknownLpaSubCommandSuggestsHelpToAdminsOnly() {
        assertEquals("Im sorry but did you mean: /lpa help 1", type(admin, "lpa foo"));
        Player helper = server.join("Helper", "setrank.*");
        // Helper holds only setrank.*, so Helper gets the bare usage line instead of the
        // suggestion the admin sees.
        assertEquals("/lpa help <1-4>", type(helper, "lpa foo"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        Path config = plugins.toPath().resolve("Luckperms-Addon/config.yml");
        // The text edit depends on the saved file holding the exact line "join-message-toggled:
        // true". The regex replaces the whole no-perms value.
        Files.writeString(config, Files.readString(config).replace("join-message-toggled: true", "join-message-toggled: false")
                .replaceAll("no-perms: .*", "no-perms: Edited"));
        assertTrue(type(admin, "lpa reload").startsWith("Reloaded the config.yml!"));
        // Bob lacks info.use, so he is refused with the reloaded no-perms text behind the [LPA]
        // prefix.
        assertEquals("[LPA] Edited", type(bob, "info"));
        // Carl joins after the reload with join messages switched off, so he is sent nothing.
        assertTrue(server.join("Carl").messages.isEmpty());
    }

    @Test
    void setrankAndRankSetTheParentGroup() {
        server.dispatchCommand(server.getConsoleSender(), "lp creategroup vip");
        assertEquals("[LPA]bob was given the rank vip", type(admin, "setrank bob vip"));
        // The console line names Bob as he joined, though the command typed "bob".
        assertEquals("Bob now has the parent group vip.", console());
        type(admin, "rank Bob default");
        assertEquals("Bob now has the parent group default.", console());
    }

    @Test
    void createrankAndDeleterankReachLp() {
        assertEquals("[LPSR] Created the rank: vip", type(admin, "createrank vip"));
        assertEquals("Created the group vip.", console());
        type(admin, "deleterank vip");
        assertTrue(console().startsWith("Deleted the group vip;"));
    }

    @Test
    void addpermAndDeletepermSetTheGroupsNode() {
        type(admin, "createrank vip");
        type(admin, "addperm vip fly.use");
        assertEquals("Set fly.use to true for the group vip.", console());
        type(admin, "deleteperm vip fly.use");
        // deleteperm sets the node to false rather than removing it.
        assertEquals("Set fly.use to false for the group vip.", console());
    }

    @Test
    void userpermaddAndRemoveuserpermSetTheUsersNode() {
        type(admin, "userpermadd bob kit.use");
        assertEquals("Set kit.use to true for the user Bob.", console());
        type(admin, "removeuserperm bob kit.use");
        assertEquals("Set kit.use to false for the user Bob.", console());
    }

    @Test
    void prefixAndSetprefixSetTheUsersPrefix() {
        assertEquals("[LPSR] Set Bob's prefix to: &c[VIP]", type(admin, "prefix Bob &c[VIP]"));
        assertEquals("Set the prefix &c[VIP] at priority 1 for Bob.", console());
        assertEquals("[LPSR] Set Bob's prefix to: &c[VIP]", type(admin, "setprefix Bob 100 &c[VIP]"));
        assertEquals("Set the prefix &c[VIP] at priority 100 for Bob.", console());
        assertEquals("/prefix <player> <prefix>", type(admin, "prefix Bob"));
        assertEquals("/setprefix <player> <priority> <prefix>", type(admin, "setprefix Bob &c[VIP]"));
        // type clears the console, so this only shows that the last usage case sent nothing to
        // LuckPerms.
        assertEquals("", console());
    }

    @Test
    void infoAndSyncRunInTheConsole() {
        assertEquals("[LPA] The LuckPerms info has been sent to the console.", type(admin, "info"));
        assertEquals("LuckPerms: 1 group(s), 0 user(s).", console());
        assertEquals("[LPA] Synced everything across the network.", type(admin, "sync"));
        assertTrue(console().startsWith("There is no network here"));
    }

    @Test
    void editorAndSynceditorRunAsThePlayer() {
        String opened = type(admin, "editor");
        // The editor code is the last word of the line the player is told.
        String code = opened.substring(opened.lastIndexOf(' ') + 1);
        assertTrue(type(admin, "synceditor " + code).endsWith("Applied the edits of session " + code + "."));
    }

    @Test
    void withoutTheCommandsNodeAPlayerGetsTheNoPermsLine() {
        for (String command : List.of("lpa", "info", "sync", "synceditor x", "editor", "removeuserperm Admin x", "userpermadd Admin x",
                "deleteperm default x", "addperm default x", "prefix Admin x", "setprefix Admin 1 x", "setrank Admin x",
                "deleterank default", "createrank x", "rank Admin x")) {
            // The command text is the assertion message, so a failure names the command that let
            // Bob through.
            assertEquals("[LPA] You do not have permission to use this command!", type(bob, command), command);
        }
        // Only the last command's console output is still there to check, since each type call
        // clears it.
        assertEquals("", console());
    }

    @Test
    void missingArgumentsOrAConsoleSenderGetTheUsage() {
        for (String command : List.of("synceditor", "removeuserperm", "userpermadd", "deleteperm", "addperm", "prefix", "setprefix",
                "setrank", "deleterank", "createrank", "rank")) {
            // A reply containing " <" is taken as a usage line, such as "/rank <player> <rank>".
            assertTrue(type(admin, command).contains(" <"), command);
        }
        assertEquals("", console());
        // From the console, setrank answers with its usage instead of acting.
        server.dispatchCommand(server.getConsoleSender(), "setrank Bob vip");
        assertEquals("/setrank <player> <rank>", console());
    }

    @Test
    void anOfflinePlayerIsNotOnline() {
        // Carl never joined, so looking him up as a player finds no one.
        for (String command : List.of("setrank Carl vip", "rank Carl vip", "prefix Carl x", "setprefix Carl 1 x", "userpermadd Carl x",
                "removeuserperm Carl x")) {
            assertEquals("The user Carl is not online.", type(admin, command), command);
        }
        assertEquals("", console());
    }
}
