// Stand-in for the Minecraft server's player entity: a(url, size) sends the client a texture pack.
package net.minecraft.server;

public class EntityPlayer {
    private final String name;
    public String url;

    public EntityPlayer(String name) {
        this.name = name;
    }

    public void a(String url, int size) {
        this.url = url;
        System.out.println("[" + name + "] texture pack sent: " + url);
    }
}
