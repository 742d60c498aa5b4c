/*
 * Handles the list subcommand: after a permission check it prints a header and then the name of
 * each file in the plugin's data folder whose name contains ".zip".
 */
package com.dradetor.textile.commands;

import com.dradetor.textile.Textile;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class List {
    public boolean cmd(CommandSender sender, Command cmd,
            String[] args, Textile plugin) {
        if (!sender.hasPermission(cmd
                .getPermission() + ".list")) {
            sender.sendMessage(ChatColor.RED
                    + "You do not have the required permission.");
            return true;
        }
        sender.sendMessage(ChatColor.GRAY + "-==" + ChatColor.AQUA
                + "TexturePacks" + ChatColor.GRAY + "==-");
        for (File f : plugin.getDataFolder().listFiles()) {
            // This is a substring test, so a name such as "a.zip.bak" is listed too.
            if (f.getName().contains(".zip")) {
                sender.sendMessage(f.getName());
            }
        }
        return true;
    }
}
