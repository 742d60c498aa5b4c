// Stand-in for the Minecraft server: loads the plug-in of plugin.yml and runs the commands typed on standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Simulates a server run: join turns arguments like name@world, or name@world! for a true
 * CraftPlayer flag, into players and worlds; main then enables the plug-in named in plugin.yml and
 * runs each input line, optionally prefixed "name: ", as a command, printing its usage when
 * onCommand returns false.
 */
public class Main {
    public static final CommandSender CONSOLE = new CommandSender() {
        public boolean hasPermission(String name) {
            return true;
        }

        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + message);
        }
    };

    public static Map<String, CraftPlayer> join(Server server, String... args) {
        Map<String, CraftPlayer> players = new HashMap<String, CraftPlayer>();
        for (String arg : args) {
            String[] part = arg.replace("!", "").split("@");
            if (!server.worlds.containsKey(part[1])) {
                server.worlds.put(part[1], new World(part[1]));
            }
            players.put(part[0], new CraftPlayer(part[0], arg.endsWith("!"), server.getWorld(part[1])));
        }
        return players;
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Map<String, CraftPlayer> players = join(server, args);
        Map<String, Object> yml = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) yml.get("commands");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
        plugin.init(server, new File("plugins", (String) yml.get("name")));
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            CommandSender sender = CONSOLE;
            int colon = line.indexOf(": ");
            if (colon > 0) {
                sender = players.get(line.substring(0, colon));
            }
            String[] words = line.substring(colon + 1).trim().replaceFirst("^/", "").split(" +");
            Map<String, String> command = commands.get(words[0]);
            if (sender == null) {
                System.out.println("Unknown player: " + line.substring(0, colon));
            } else if (command == null) {
                System.out.println("Unknown command: " + words[0]);
            } else if (!plugin.onCommand(sender, new Command(command.get("permission")), words[0],
                    Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.get("usage").replace("<command>", words[0]));
            }
        }
        plugin.onDisable();
    }
}
