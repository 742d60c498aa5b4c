/*
 * Tests the plug-in end to end against the stub server. Each test gets a fresh temporary data
 * folder holding a config.yml with a free port and a stone.zip pack, three players and a running
 * HTTP server. Console output is captured in a buffer, so the tests assert on what senders print.
 * stop restores System.out and shuts the server down.
 */
package com.dradetor.textile;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private final Textile plugin = new Textile();
    private final Server server = new Server();
    private CraftPlayer alice, bob, carol;
    private String base;

    @Before
    public void start() throws Exception {
        // Redirected first, so every message from the plug-in and the stub senders lands in out.
        System.setOut(new PrintStream(out, true));
        // The stub Server.getIp reads this property, so pack URLs start with base.
        System.setProperty("server-ip", "127.0.0.1");
        // A trailing ! marks an operator: Alice and Carol have every permission and Bob has none.
        // Carol stands in world_nether, apart from the others.
        Map<String, CraftPlayer> players = Main.join(server, "Alice@world!", "Bob@world", "Carol@world_nether!");
        alice = players.get("Alice");
        bob = players.get("Bob");
        carol = players.get("Carol");
        File folder = tmp.newFolder();
        // Binding port 0 picks a free port, and the socket is closed so the plug-in can bind that
        // same port.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        base = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        // Because config.yml is written before onEnable, saveDefaultConfig leaves it alone and
        // getConfig reads this port.
        Files.write(new File(folder, "config.yml").toPath(), ("HttpServPort: " + socket.getLocalPort()).getBytes());
        Files.write(new File(folder, "stone.zip").toPath(), "stone".getBytes());
        plugin.init(server, folder);
        plugin.onEnable();
    }

    @After
    public void stop() {
        plugin.onDisable();
        System.setOut(stdout);
    }

    private boolean run(CommandSender sender, String... args) {
        return plugin.onCommand(sender, new Command("textile"), "textile", args);
    }

    private void await(String text, int times) throws InterruptedException {
        // split with limit -1 gives one more piece than there are matches, so the loop sleeps 50
        // ms at a time, up to 100 times, until the regular expression text has matched at least
        // times times.
        for (int i = 0; i < 100 && out.toString().split(text, -1).length <= times; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void downloadSavesAPackThatTheHttpServerServes() throws Exception {
        File pack = tmp.newFile("wood.zip");
        Files.write(pack.toPath(), "wood".getBytes());
        // A file URI lets the download run without network access.
        assertTrue(run(Main.CONSOLE, "download", pack.toURI().toString()));
        await("Download Complete.", 1);
        assertEquals("wood", new Scanner(new URL(base + "wood.zip").openStream()).next());
        // config.yml is in the same folder but is not a .zip, so it gets 404.
        assertEquals(404, ((HttpURLConnection) new URL(base + "config.yml").openConnection()).getResponseCode());
    }

    @Test
    public void listShowsOnlyPacks() {
        assertTrue(run(Main.CONSOLE, "list"));
        assertTrue(out.toString().contains("stone.zip"));
        assertFalse(out.toString().contains("config.yml"));
    }

    @Test
    public void setPreviewAndRevert() {
        assertTrue(run(alice, "set", "world", "stone"));
        // Alice set the pack for world, so Bob, who is in world, receives it and has it stored in
        // map, while Carol in world_nether gets nothing.
        assertEquals(base + "stone.zip", bob.getHandle().url);
        assertEquals(base + "stone.zip", plugin.map.get("Bob"));
        assertNull(carol.getHandle().url);
        assertTrue(run(alice, "preview", "http://example.org/p.zip"));
        assertEquals("http://example.org/p.zip", alice.getHandle().url);
        assertEquals(base + "stone.zip", bob.getHandle().url);
        assertTrue(run(alice, "revert"));
        assertEquals(base + "stone.zip", alice.getHandle().url);
    }

    @Test
    public void revertFallsBackToTheDefaultPack() {
        assertTrue(run(Main.CONSOLE, "set", "default", "https://example.org/d.zip"));
        // Carol has no stored pack, so revert gives her the default one.
        assertTrue(run(carol, "revert"));
        assertEquals("https://example.org/d.zip", carol.getHandle().url);
    }

    @Test
    public void missingArgumentsReturnFalse() {
        assertFalse(run(Main.CONSOLE));
        assertFalse(run(Main.CONSOLE, "unknown"));
        assertFalse(run(Main.CONSOLE, "download"));
        assertFalse(run(Main.CONSOLE, "set", "world"));
        assertFalse(run(alice, "preview"));
    }

    @Test
    public void playerWithoutPermissionIsRefused() {
        for (String sub : new String[] {"download", "list", "set", "preview", "revert"}) {
            assertTrue(run(bob, sub, "world", "stone"));
        }
        // Six pieces mean five refusals, one for each subcommand.
        assertEquals(6, out.toString().split("required permission", -1).length);
    }

    @Test
    public void badTargetsAreRefused() throws Exception {
        assertTrue(run(alice, "download", "http://example.org/p"));
        assertTrue(run(alice, "preview", "http://example.org/p"));
        assertTrue(run(alice, "set", "nowhere", "stone"));
        assertTrue(run(Main.CONSOLE, "preview", "http://example.org/p.zip"));
        await("containing", 2);
        // Three pieces mean two messages, for the two URLs without .zip. The console preview is
        // refused for not being a player.
        assertEquals(3, out.toString().split("containing \\*.zip", -1).length);
        assertTrue(out.toString().contains("Unable to set for world: nowhere"));
        assertTrue(out.toString().contains("Only a player"));
        assertNull(alice.getHandle().url);
    }
}
