/*
 * Serves .zip packs from the plug-in's data folder over an embedded HTTP server, and hands each
 * textile subcommand to its command object. onEnable reads HttpServPort from config.yml and starts
 * the server, and onDisable stops it. The public map is shared with the command objects that
 * receive this plug-in as an argument.
 */
package com.dradetor.textile;

import com.dradetor.textile.commands.Download;
import com.dradetor.textile.commands.List;
import com.dradetor.textile.commands.Manager;
import com.dradetor.textile.commands.Preview;
import com.dradetor.textile.commands.Revert;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Textile extends JavaPlugin implements HttpHandler {
    /** Player name to the pack URL that set last sent them. */
    public Map<String, String> map = new HashMap<String, String>();
    private HttpServer http;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        int port = getConfig().getInt("HttpServPort");
        try {
            http = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            // On failure http stays null, so no context is created and onDisable skips the stop.
            System.out.println("[Textile] Port " + port + ": " + e);
            return;
        }
        http.createContext("/", this);
        http.start();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // Drops the leading slash, so a request for /stone.zip looks up stone.zip in the data
        // folder.
        String name = ex.getRequestURI().getPath().substring(1);
        File f = new File(getDataFolder(), name);
        // Only a regular file ending in .zip that sits directly in the data folder is served, so
        // /config.yml and /sub/a.zip both get 404.
        if (name.contains("/") || !name.endsWith(".zip") || !f.isFile()) {
            // A length of -1 means the response has no body.
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, f.length());
            Files.copy(f.toPath(), ex.getResponseBody());
        }
        // Both branches need this close to end the exchange.
        ex.close();
    }

    @Override
    public void onDisable() {
        if (http != null) {
            http.stop(0);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning false makes the server reply with the command's usage text.
        if (args.length == 0) {
            return false;
        }
        String sub = args[0].toLowerCase();
        if (sub.equals("download")) {
            return new Download().cmd(sender, cmd, args, this);
        } else if (sub.equals("list")) {
            return new List().cmd(sender, cmd, args, this);
        } else if (sub.equals("set")) {
            return new Manager().cmd(sender, cmd, args, this);
        } else if (!sub.equals("preview") && !sub.equals("revert")) {
            return false;
        } else if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only a player can " + sub + ".");
            return true;
        } else if (sub.equals("preview")) {
            return new Preview().cmd((Player) sender, cmd, args);
        }
        return new Revert().cmd((Player) sender, cmd, args, this);
    }
}
