// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.inventory.ItemStack;

/**
 * One flat world: solid up to y 63, air above. The stand-in carries only the materials the plugin
 * names, so the ground is grass all the way down. Changed blocks are kept; what happens in the
 * world is printed through the server.
 */
public class World {

    private static final int GROUND = 63, TOP = 319, BOTTOM = -64;

    private final Server server;
    private final String name;
    private final Map<String, Material> changed = new TreeMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, GROUND + 1, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    private static String key(int x, int y, int z) {
        return x + " " + y + " " + z;
    }

    private static Material ground(int y) {
        return y <= GROUND && y >= BOTTOM ? Material.GRASS_BLOCK : Material.AIR;
    }

    public Material getTypeAt(int x, int y, int z) {
        return changed.getOrDefault(key(x, y, z), ground(y));
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        Material old = getTypeAt(x, y, z);
        if (type == ground(y)) changed.remove(key(x, y, z));
        else changed.put(key(x, y, z), type);
        server.print("block " + key(x, y, z) + ": " + old + " -> " + type);
    }

    /** The y of the highest block in the column that is not air. */
    public int getHighestBlockYAt(Location location) {
        int x = (int) Math.floor(location.getX()), z = (int) Math.floor(location.getZ());
        for (int y = TOP; y > BOTTOM; y--) {
            Material type = getTypeAt(x, y, z);
            if (type != Material.AIR && type != Material.CAVE_AIR) return y;
        }
        return BOTTOM;
    }

    /** Power, fire and block breaking are printed; the stand-in breaks no blocks. */
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        server.print("explosion at " + new Location(this, x, y, z) + " power " + power
                + (setFire ? " with fire" : "") + (breakBlocks ? " breaking blocks" : ""));
        return true;
    }

    /** Printed; the stand-in keeps no item entities. */
    public void dropItemNaturally(Location location, ItemStack item) {
        server.print("dropped " + item.getType() + " x" + item.getAmount() + " at " + location);
    }

    public void strikeLightningEffect(Location location) {
        server.print("lightning at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
    }

    public <T> void spawnParticle(Particle particle, Location location, int count,
                                  double offsetX, double offsetY, double offsetZ, double extra, T data) {
    }

    /** Every type the plugin spawns is a monster but the bee. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.BEE
                ? new LivingEntity(type, UUID.randomUUID(), location)
                : new Monster(type, UUID.randomUUID(), location);
        entities.add(entity);
        server.print("spawned " + type + " at " + location);
        return entity;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) server.print("removed " + entity.getType() + " at " + entity.getLocation());
    }

    /** Spawned entities and online players in the box of the given half-sizes around entity. */
    public List<Entity> getNearbyEntities(Entity entity, double dx, double dy, double dz) {
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(server.getOnlinePlayers());
        Location c = entity.getLocation();
        List<Entity> near = new ArrayList<>();
        for (Entity e : all) {
            Location l = e.getLocation();
            if (e != entity && l.getWorld() == this && Math.abs(l.getX() - c.getX()) <= dx
                    && Math.abs(l.getY() - c.getY()) <= dy && Math.abs(l.getZ() - c.getZ()) <= dz) {
                near.add(e);
            }
        }
        return near;
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /** Position and type of every block that differs from the flat ground. */
    public Map<String, Material> getChangedBlocks() {
        return new TreeMap<>(changed);
    }
}
