// Stand-in for Bukkit's Command: a command with the permission that plugin.yml declares.
package org.bukkit.command;

public class Command {
    private final String permission;

    public Command(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
