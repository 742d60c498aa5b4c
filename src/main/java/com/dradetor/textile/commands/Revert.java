package com.dradetor.textile.commands;

import com.dradetor.textile.Textile;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Revert {

    /**
     * Uses the same ".preview" permission as the preview subcommand.
     */
    public boolean cmd(Player p, Command cmd, String[] args, Textile plugin) {
        if (!p.hasPermission(cmd
                .getPermission() + ".preview")) {
            p.sendMessage(ChatColor.RED
                    + "You do not have the required permission.");
            return true;
        }
        World w = p.getLocation().getWorld();
        String url = plugin.getConfig().getString(w.getName() + ".PackName");
        // The world's PackName wins, then "Default.PackName"; with neither set nothing is sent.
        // The stored value is the URL that set sent, and is sent as it is.
        if (url != null)
            ((CraftPlayer) p)
                    .getHandle()
                    .a(url, 16);
        else if (plugin.getConfig().getString("Default.PackName") != null)
            ((CraftPlayer) p)
                    .getHandle()
                    .a(plugin.getConfig().getString("Default.PackName"), 16);
        return true;
    }
}
