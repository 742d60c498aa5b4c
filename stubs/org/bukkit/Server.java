// Stand-in for Bukkit's Server: its worlds, its address (the server-ip setting) and its scheduler.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final Map<String, World> worlds = new HashMap<String, World>();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public String getIp() {
        return System.getProperty("server-ip", "");
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
