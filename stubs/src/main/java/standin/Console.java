// Stand-in for the Minecraft server's console (no registry here serves a server): loads the
// plugin jars it is given into plugins/, then reads lines from standard input:
//   join <name> [node ...]    that player joins, holding those permission nodes
//   <name> /<command line>    that online player types the command
//   stop                      disables the plugins and ends (so does the end of input)
//   anything else             runs as a console command, e.g. "lp info"
package standin;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class Console {
    public static void main(String[] args) throws Exception {
        // Like a server's console, show what plugins print without colour codes.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true) {
            // print(String) is not overridden, so text printed without println keeps its colour
            // codes.
            @Override
            public void println(String line) {
                super.println(ChatColor.stripColor(line));
            }
        });
        Server server = new Server(new File("plugins"));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Console.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop");) {
            String[] words = line.split(" +");
            if (words[0].equals("join") && words.length > 1) {
                server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                Player player = server.getPlayer(words[0]);
                if (player == null) {
                    System.out.println(words[0] + " is not online.");
                } else {
                    player.performCommand(line.substring(line.indexOf('/') + 1));
                }
            } else if (!line.isEmpty()) {
                server.dispatchCommand(server.getConsoleSender(), line);
            }
        }
        server.stop();
    }
}
