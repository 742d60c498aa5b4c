// Stand-in for Bukkit's ChatColor: the colour codes the plug-in uses.
package org.bukkit;

public class ChatColor {
    public static final String AQUA = "\u00a7b", GRAY = "\u00a77", GREEN = "\u00a7a", RED = "\u00a7c";
}
