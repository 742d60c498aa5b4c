/*
 * Handles the download subcommand: after a permission check it takes a URL from args[1] and, in a
 * scheduler task, streams the remote file into the plugin's data folder under a name taken from
 * that URL. Progress and errors reach the sender only as chat messages, and the call returns
 * before the transfer ends.
 */
package com.dradetor.textile.commands;

import com.dradetor.textile.Textile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Download {
    /**
     * Returns false only when fewer than two arguments are given; a denied permission and every
     * accepted request return true.
     */
    public boolean cmd(final CommandSender sender, Command cmd,
            String[] args, final Textile plugin) {
        if (!sender.hasPermission(cmd
                .getPermission() + ".download")) {
            sender.sendMessage(ChatColor.RED
                    + "You do not have the required permission.");
            return true;
        }
        if (args.length < 2) {
            return false;
        }
        final String name = args[1];
        sender.sendMessage(ChatColor.GREEN + "Downloading...");
        // The copy runs in an async delayed task, so the command returns at once and "Download
        // Complete." may arrive much later.
        plugin.getServer().getScheduler()
                .scheduleAsyncDelayedTask(plugin, new Runnable() {
                    @SuppressWarnings("resource")
                    @Override
                    public void run() {
                        // The last path segment containing ".zip" becomes the local file name
                        String fileName = "download.zip";
                        for (String part : name.split("/")) {
                            if (part.contains(".zip")) {
                                fileName = part.replace("/", "").trim();
                            }
                        }
                        // This rejection happens inside the task, after "Downloading..." was
                        // already sent.
                        if (!name.contains(".zip")) {
                            sender.sendMessage(ChatColor.RED
                                    + "Must be a direct link to the download containing *.zip");
                            return;
                        }
                        try {
                            URL url = new URL(name);
                            BufferedInputStream in = new BufferedInputStream(
                                    url.openStream());
                            // A file of the same name already in the data folder is overwritten,
                            // since FileOutputStream truncates it.
                            File actual = new File(plugin.getDataFolder(),
                                    fileName);
                            FileOutputStream fout = new FileOutputStream(
                                    actual);

                            final byte data[] = new byte[1024];
                            int count;
                            try {
                                // Only count bytes are written because the last read, or any short
                                // read, fills less than the 1024-byte buffer; a 2500-byte file
                                // could arrive as 1024, 1024 and 452.
                                while ((count = in.read(data, 0, data.length)) != -1) {
                                    fout.write(data, 0, count);
                                }
                            } finally {
                                in.close();
                                fout.close();
                            }
                        } catch (MalformedURLException e) {
                            // MalformedURLException extends IOException, so it has to be caught
                            // first; any other I/O failure, including one while reading from the
                            // network, shows "Unable to write to file."
                            sender.sendMessage(ChatColor.RED
                                    + "Invalid URL.");
                            return;
                        } catch (IOException e) {
                            sender.sendMessage(ChatColor.RED
                                    + "Unable to write to file.");
                            return;
                        }

                        sender.sendMessage(ChatColor.GREEN
                                + "Download Complete.");
                    }
                });
        return true;
    }
}
