/*
 * Handles the set subcommand: it turns args[2] into a pack URL and stores it in the config under
 * args[1] or under Default. For a world that exists, it also passes the URL to each player's
 * handle and records it in plugin.map by player name.
 */
package com.dradetor.textile.commands;

import com.dradetor.textile.Textile;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Manager {
    public boolean cmd(CommandSender sender, Command cmd,
            String[] args, Textile plugin) {
        if (!sender.hasPermission(cmd
                .getPermission() + ".set")) {
            sender.sendMessage(ChatColor.RED
                    + "You do not have the required permission.");
            return true;
        }
        if (args.length < 3) {
            return false;
        }
        final String worldName = args[1];
        String url = args[2];
        // A bare name is resolved against the data folder: the last listed .zip file whose name
        // contains it replaces url, so "forest" can become "forest.zip".
        if (!url.contains("://")) {
            for (File f : plugin.getDataFolder().listFiles()) {
                if (f.getName().contains(".zip")) {
                    if (f.getName().contains(url)) {
                        url = f.getName();
                    }
                }
            }
        }
        int port = plugin.getConfig().getInt("HttpServPort");
        String packUrl = null;
        if (!url.contains("://") && !url.contains(".zip")) {
            packUrl = "http://" + plugin.getServer().getIp() + ":"
                    + port + "/" + url+".zip";
        } else if (url.contains("://") && url.contains(".zip")) {
            packUrl = url;
        } else if (url.contains(".zip") && !url.contains("://")) {
            packUrl = "http://" + plugin.getServer().getIp() + ":"
                    + port + "/" + url;
        }
        // A URL with a scheme but no ".zip" leaves packUrl null, and the command ends with no
        // message.
        if (packUrl == null) {
            return true;
        }
        final World world = plugin.getServer().getWorld(worldName);
        if (world == null && !worldName.equalsIgnoreCase("default")) {
            sender.sendMessage("Unable to set for world: " + worldName);
            return true;
        }
        // The URL sent is stored; "default" goes under "Default", where revert reads it.
        plugin.getConfig().set((world == null ? "Default" : worldName) + ".PackName", packUrl);
        plugin.saveConfig();
        sender.sendMessage(ChatColor.GREEN + "Texture pack: " + url
                + " Saved");
        // Only a found world has players updated; a Default entry reaches no player here.
        if (world != null) {
            for (Player p : world.getPlayers()) {
                ((CraftPlayer) p).getHandle().a(packUrl,16);
                plugin.map.put(p.getName(), packUrl);
            }
        }
        return true;
    }
}
