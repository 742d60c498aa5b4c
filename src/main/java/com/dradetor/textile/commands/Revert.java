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
        int port = plugin.getConfig().getInt("HttpServPort");
        World w = p.getLocation().getWorld();
        String url = plugin.getConfig().getString(w.getName() + ".PackName");
        // The world's PackName wins, then "Default.PackName"; with neither set nothing is sent.
        // The stored name always gets ".zip" and this server's IP and port added.
        if (url != null)
            ((CraftPlayer) p)
                    .getHandle()
                    .a("http://" + plugin.getServer().getIp() + ":" + port + "/"
                            + url + ".zip", 16);
        else if (plugin.getConfig().getString("Default.PackName") != null)
            ((CraftPlayer) p)
                    .getHandle()
                    .a("http://" + plugin.getServer().getIp() + ":"
                            + port + "/"
                            + plugin.getConfig().getString("Default.PackName")
                            + ".zip", 16);
        return true;
    }
}
