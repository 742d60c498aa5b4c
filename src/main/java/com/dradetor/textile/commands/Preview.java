/*
 * Handles the preview subcommand for a player: after a permission check it passes args[1]
 * unchanged to the player's handle, with no config write and no plugin.map entry, unlike Manager.
 */
package com.dradetor.textile.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Preview {
    public boolean cmd(Player p, Command cmd, String[] args) {
        if (!p.hasPermission(cmd
                .getPermission() + ".preview")) {
            p.sendMessage(ChatColor.RED
                    + "You do not have the required permission.");
            return true;
        }
        if (args.length < 2) {
            return false;
        }
        String name = args[1];
        // Only a ".zip" substring is required; the name is not resolved against the data folder.
        if (!name.contains(".zip")) {
            p.sendMessage(ChatColor.RED
                    + "Must be a direct link to the download containing *.zip");
            return true;
        }
        ((CraftPlayer)p).getHandle().a(name, 16);
        return true;
    }

}
