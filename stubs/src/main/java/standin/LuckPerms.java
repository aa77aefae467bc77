// Stand-in for the LuckPerms plugin (no registry here serves it): its "lp" command, with only
// the sub-commands that the plugin sends, keeping groups and users in memory.
package standin;

import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class LuckPerms implements CommandExecutor {
    private static class User {
        String parent = "default";
        final Map<String, Boolean> permissions = new TreeMap<>();
        String prefix;
        int prefixPriority;
    }

    private final Map<String, Map<String, Boolean>> groups = new TreeMap<>();
    private final Map<String, User> users = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Set<String> editorSessions = new HashSet<>();
    private final Random random = new Random();

    public LuckPerms() {
        groups.put("default", new TreeMap<>());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String subCommand = (args.length >= 4 ? args[0] + " " + args[2] + " " + args[3] : args.length > 0 ? args[0] : "")
                .toLowerCase() + " " + Math.min(args.length, 6);
        String group = args.length > 1 ? args[1].toLowerCase() : null;
        switch (subCommand) {
            case "info 1":
                sender.sendMessage("LuckPerms: " + groups.size() + " group(s), " + users.size() + " user(s).");
                break;
            // This only reports counts. LuckPerms' networksync reloads data from storage and
            // pushes an update message across the network.
            case "networksync 1":
                sender.sendMessage("There is no network here; a sync would push " + groups.size() + " group(s) and " + users.size() + " user(s).");
                break;
            // This gives only a random code. LuckPerms uploads its data to a web editor and sends
            // a link to it.
            case "editor 1":
                String code = Integer.toString(random.nextInt(Integer.MAX_VALUE), 36);
                editorSessions.add(code);
                sender.sendMessage("Opened an editor session. Its code: " + code);
                break;
            // This only reports whether editor issued the code, and nothing changes. LuckPerms'
            // applyedits fetches the changes made in its web editor and applies them.
            case "applyedits 2":
                sender.sendMessage(editorSessions.contains(args[1]) ? "Applied the edits of session " + args[1] + "."
                        : "Unknown editor session code: " + args[1]);
                break;
            case "creategroup 2":
                if (groups.putIfAbsent(group, new TreeMap<>()) == null) {
                    sender.sendMessage("Created the group " + group + ".");
                } else {
                    sender.sendMessage("The group " + group + " already exists.");
                }
                break;
            case "deletegroup 2":
                if (!groups.containsKey(group)) {
                    sender.sendMessage("There is no group named " + group + ".");
                } else if (group.equals("default")) {
                    sender.sendMessage("The default group can't be deleted.");
                } else {
                    groups.remove(group);
                    int moved = 0;
                    for (User user : users.values()) {
                        if (user.parent.equals(group)) {
                            user.parent = "default";
                            moved++;
                        }
                    }
                    sender.sendMessage("Deleted the group " + group + "; " + moved + " user(s) went back to default.");
                }
                break;
            case "user parent set 5":
                group = args[4].toLowerCase();
                if (!groups.containsKey(group)) {
                    sender.sendMessage("There is no group named " + group + ".");
                } else {
                    user(args[1]).parent = group;
                    sender.sendMessage(args[1] + " now has the parent group " + group + ".");
                }
                break;
            case "user permission set 6":
                user(args[1]).permissions.put(args[4], Boolean.parseBoolean(args[5]));
                sender.sendMessage("Set " + args[4] + " to " + Boolean.parseBoolean(args[5]) + " for the user " + args[1] + ".");
                break;
            case "group permission set 6":
                if (!groups.containsKey(group)) {
                    sender.sendMessage("There is no group named " + group + ".");
                } else {
                    groups.get(group).put(args[4], Boolean.parseBoolean(args[5]));
                    sender.sendMessage("Set " + args[4] + " to " + Boolean.parseBoolean(args[5]) + " for the group " + group + ".");
                }
                break;
            case "user meta setprefix 6":
                try {
                    int priority = Integer.parseInt(args[4]);
                    User user = user(args[1]);
                    user.prefixPriority = priority;
                    user.prefix = String.join(" ", Arrays.copyOfRange(args, 5, args.length));
                    sender.sendMessage("Set the prefix " + user.prefix + " at priority " + user.prefixPriority + " for " + args[1] + ".");
                } catch (NumberFormatException e) {
                    sender.sendMessage(args[4] + " is not a whole number, so it can't be a priority.");
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private User user(String name) {
        return users.computeIfAbsent(name, key -> new User());
    }
}
