// Stand-in for CraftBukkit's player: an operator has every permission, another player none.
package org.bukkit.craftbukkit.entity;

import net.minecraft.server.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
    private final String name;
    private final boolean op;
    private final Location location;
    private final EntityPlayer handle;

    public CraftPlayer(String name, boolean op, World world) {
        this.name = name;
        this.op = op;
        location = new Location(world);
        handle = new EntityPlayer(name);
        world.getPlayers().add(this);
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public boolean hasPermission(String permission) {
        // The permission name is ignored and only op status counts, unlike Bukkit, which checks
        // each permission node.
        return op;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
