// Stand-in for Bukkit's scheduler: an async task runs on a thread of its own.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    public int scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task) {
        new Thread(task).start();
        return 0;
    }
}
