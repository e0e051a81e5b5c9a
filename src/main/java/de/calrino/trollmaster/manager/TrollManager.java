/*
 * Builds the catalogue of prank actions for a Bukkit server plugin and drives the scheduled work
 * those actions start. The constructor registers every action as an anonymous TrollAction subclass
 * keyed by its id, and callers look actions up by id, by category or at random, then call execute
 * with the acting player, the targets, a level and a duration in seconds. Per-target actions skip
 * offline players, apply potion effects, sounds, titles, teleports, spawned entities or block
 * changes at once, and schedule later steps or cleanup through the Bukkit scheduler. Repeating
 * timers live in activeTasks under a key built from an action prefix and the player's UUID, so a
 * new run replaces an old one, and each of those timers removes itself through cancelTask when its
 * count runs out. Inventories taken by Item Drop wait in droppedItems until giveBackItems returns
 * them, and a separate auto-troll timer applies a random action to a random online player who
 * lacks the exemption permissions.
 */
package de.calrino.trollmaster.manager;

import de.calrino.trollmaster.TrollAction;
import de.calrino.trollmaster.TrollCategory;
import de.calrino.trollmaster.TrollMasterPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * Owns the action registry, the per-player timers, the inventories held by Item Drop and the
 * auto-troll timer. Its methods are called from the server's main thread, so the plain HashMaps
 * are not guarded.
 */
public class TrollManager {

    /**
     * Owner passed to every scheduler call, so every delayed step and timer below is registered
     * under this plugin.
     */
    private final TrollMasterPlugin plugin;
    /**
     * Actions keyed by id. A LinkedHashMap keeps registration order, which is the order getAll and
     * getByCategory return.
     */
    private final Map<String, TrollAction> trolls = new LinkedHashMap<>();
    /**
     * Running repeating tasks keyed as "<prefix>_<player UUID>". One entry per action and player,
     * so a later putTask under the same key cancels and replaces the stored task. Accessed from
     * execute and from scheduler callbacks, which run on the main server thread.
     */
    private final Map<String, BukkitTask> activeTasks = new HashMap<>();
    /**
     * Inventories taken by Item Drop and not yet given back, each with its owner's UUID.
     */
    private final Map<ItemStack[], UUID> droppedItems = new HashMap<>();
    /**
     * Timer started by startAutoTroll, or null when none is running. It is held apart from
     * activeTasks, so cancelTask never touches it.
     */
    private BukkitTask autoTrollTask;
    /**
     * Flag reported by isAutoTrollEnabled. Only startAutoTroll sets it and only stopAutoTroll
     * clears it.
     */
    private boolean autoTrollEnabled = false;

    /**
     * Fills the registry once. Nothing is scheduled here, so no timer runs until an action
     * executes or startAutoTroll is called.
     */
    public TrollManager(TrollMasterPlugin plugin) {
        this.plugin = plugin;
        registerAllTrolls();
    }

    /**
     * Stores an action under its id. A second action with an id already present replaces the first
     * but keeps the first one's place in the iteration order.
     */
    private void register(TrollAction action) {
        trolls.put(action.getId(), action);
    }

    /**
     * Registers each action in the order it appears, grouped by category. Each constructor call
     * passes the id, a display name with colour codes, a description, the category, an icon
     * material and a number that TrollAction receives unchanged, and each body overrides execute.
     */
    private void registerAllTrolls() {

        // ===================== HARD TROLLS =====================
        register(new TrollAction(
            "explosion",
            "§c💥 Explosion",
            "Creates a visual explosion under the player",
            TrollCategory.HARD,
            Material.TNT,
            30
        ) {
            // Power 0 with fire and block breaking turned off gives the explosion's sight and
            // sound without changing the world. The target is then thrown in a random horizontal
            // direction scaled by the level.
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    Location loc = t.getLocation();
                    World world = t.getWorld();
                    world.createExplosion(loc.getX(), loc.getY(), loc.getZ(), 0f, false, false);
                    // Each horizontal part falls in [-level/2, level/2) and the upward part is 0.4
                    // per level. At level 2 that is x and z in [-1, 1) and y 0.8.
                    Vector kb = new Vector(
                        (Math.random() - 0.5) * level,
                        0.4 * level,
                        (Math.random() - 0.5) * level
                    );
                    t.setVelocity(kb);
                    // One extra explosion particle per level, spread over a 3 by 3 block area and
                    // up to 2 blocks above the player's feet.
                    for (int i = 0; i < level; i++) {
                        world.spawnParticle(Particle.EXPLOSION,
                            loc.clone().add(Math.random() * 3 - 1.5, Math.random() * 2, Math.random() * 3 - 1.5),
                            1);
                    }
                    // The pitch is varied in [0.8, 1.2) so repeated booms do not sound identical.
                    t.playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 1f, 0.8f + (float) (Math.random() * 0.4));
                    t.sendMessage("§c§lBOOM!");
                    sendNotify(troller, "§a💥 Explosion triggered on §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "wither",
            "§8🖤 Wither Curse",
            "Gives the player the Wither effect",
            TrollCategory.HARD,
            Material.WITHER_SKELETON_SKULL,
            25
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                // Duration in seconds becomes ticks at 20 per second. For 15 seconds that is 300
                // ticks.
                int ticks = durationSeconds * 20;
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, ticks, level - 1));
                    // Blindness lasts at most 100 ticks. For 15 seconds, min(300, 100) leaves 100
                    // ticks; for 3 seconds the whole 60.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Math.min(ticks, 20 * 5), 0));
                    t.playSound(t.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1f, 1f);
                    t.getWorld().spawnParticle(Particle.LARGE_SMOKE, t.getLocation().add(0, 1, 0), 30, 0.5, 1, 0.5, 0.05);
                    t.sendTitle("§8§lYOU ARE CURSED", "§7The Wither claims your soul...", 10, 60, 20);
                    sendNotify(troller, "§a🖤 Wither Curse activated on §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "lightning",
            "§e⚡ Lightning Terror",
            "Strikes multiple lightning bolts around the player",
            TrollCategory.HARD,
            Material.LIGHTNING_ROD,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    final World world = t.getWorld();
                    final Location base = t.getLocation();
                    // Two strikes per level, 5 ticks apart. At level 2 there are 4 strikes, at
                    // ticks 0, 5, 10 and 15.
                    int strikes = level * 2;
                    for (int i = 0; i < strikes; i++) {
                        final int delay = i * 5;
                        // Each delayed strike reads the world and starting location captured
                        // before scheduling, so the bolts cluster where the player stood when the
                        // action ran, not where they have moved.
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (!t.isOnline()) return;
                            Location strikeLoc = base.clone().add(
                                (Math.random() - 0.5) * 6,
                                0,
                                (Math.random() - 0.5) * 6
                            );
                            // strikeLightningEffect shows and sounds like lightning but does no
                            // damage and starts no fire. Each bolt lands within 3 blocks along x
                            // and z of the starting spot.
                            world.strikeLightningEffect(strikeLoc);
                        }, delay);
                    }
                    t.sendTitle("§e§l⚡ LIGHTNING STRIKE!", "§7Run as fast as you can...", 5, 40, 10);
                    sendNotify(troller, "§a⚡ Lightning Terror unleashed on §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "lava_floor",
            "§6🔥 The Floor is Lava",
            "Temporarily spawns lava under the player",
            TrollCategory.HARD,
            Material.LAVA_BUCKET,
            40
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // The block under the player's feet. Lava goes into the layer above it, where
                    // the player stands.
                    Location loc = t.getLocation().subtract(0, 1, 0);
                    // Lava is placed only when the player stands on a solid block; otherwise the
                    // else branch gives poison instead.
                    if (loc.getBlock().getType().isSolid()) {
                        List<Location> placed = new ArrayList<>();
                        // Covers a square of side 2 * level + 1 around the player at foot height.
                        // At level 2 x and z run from -2 to 2, so 25 cells are checked.
                        for (int x = -level; x <= level; x++) {
                            for (int z = -level; z <= level; z++) {
                                Location l = loc.clone().add(x, 1, z);
                                // Only air and cave air cells are filled, and each filled cell is
                                // recorded, so cleanup never touches blocks that were there
                                // before.
                                if (l.getBlock().getType() == Material.AIR || l.getBlock().getType() == Material.CAVE_AIR) {
                                    l.getBlock().setType(Material.LAVA);
                                    placed.add(l);
                                }
                            }
                        }
                        // A one-second Levitation II lifts the player off the fresh lava.
                        t.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 20, 1));
                        t.sendTitle("§c§lTHE FLOOR IS LAVA!", "§6Jump! Jump! Run!", 5, 50, 10);
                        t.playSound(t.getLocation(), Sound.BLOCK_LAVA_AMBIENT, 1f, 0.8f);
                        // Cleanup waits the duration but never less than 5 seconds. For 3 seconds,
                        // max(3, 5) * 20 gives 100 ticks.
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            placed.forEach(l -> {
                                // A recorded cell is cleared only if it still holds lava, so a
                                // block placed there in the meantime is kept.
                                if (l.getBlock().getType() == Material.LAVA) l.getBlock().setType(Material.AIR);
                            });
                        }, Math.max(durationSeconds, 5) * 20L);
                    } else {
                        // Not standing on something solid, so the player gets poison for the full
                        // duration at the level's amplifier.
                        t.addPotionEffect(new PotionEffect(PotionEffectType.POISON, durationSeconds * 20, level - 1));
                        t.playSound(t.getLocation(), Sound.BLOCK_LAVA_AMBIENT, 1f, 1f);
                        t.sendTitle("§c§lPOISON!", "§7You have poison in your blood!", 5, 50, 10);
                    }
                    sendNotify(troller, "§a🔥 Lava Floor activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "void_fall",
            "§0🕳 Fake Void Fall",
            "Teleports the player high into the air",
            TrollCategory.HARD,
            Material.BLACK_WOOL,
            35
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Lifts the player straight up by 40 plus 10 per level. At level 2 from Y 64
                    // that is Y 124.
                    Location high = t.getLocation().clone().add(0, 40 + (level * 10), 0);
                    t.teleport(high);
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 1));
                    t.sendTitle("§0§lVOID...", "§8You're falling into the abyss...", 5, 60, 20);
                    t.playSound(t.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 0.5f);
                    // From level 5 upward no slow falling is scheduled, so the player falls the
                    // whole distance unaided.
                    if (level < 5) {
                        // Delay in ticks is the new height divided by 5, cut down to an integer.
                        // From Y 124 that is 24 ticks.
                        int fallDelay = (int)(high.getY() / 5.0);
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            // Slow falling is given only if the player is still above Y 10 when
                            // the check runs, so the fall from that height does no harm.
                            if (t.isOnline() && t.getLocation().getY() > 10) {
                                t.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 80, 0));
                            }
                        }, fallDelay);
                    }
                    sendNotify(troller, "§a🕳 Void Fall activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "freeze",
            "§b❄ Deep Freeze",
            "Completely freezes the player in place",
            TrollCategory.HARD,
            Material.BLUE_ICE,
            25
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Slowness and Mining Fatigue at amplifier 99 for the whole duration hold the
                    // player in place.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationSeconds * 20, 99));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, durationSeconds * 20, 99));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, durationSeconds * 20, 128));
                    t.getWorld().spawnParticle(Particle.SNOWFLAKE, t.getLocation().add(0, 1, 0), 50, 0.5, 1, 0.5, 0.02);
                    t.playSound(t.getLocation(), Sound.BLOCK_GLASS_BREAK, 1f, 0.5f);
                    // The title stays up for the same number of ticks as the effects.
                    t.sendTitle("§b§l❄ FROZEN!", "§7You can't move... at all.", 5, durationSeconds * 20, 20);
                    sendNotify(troller, "§a❄ Deep Freeze activated on §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "knockback_loop",
            "§c🏓 Pinball",
            "Repeatedly launches the player in random directions",
            TrollCategory.HARD,
            Material.SLIME_BLOCK,
            30
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // One key per player for this action, so running it again on the same player
                    // replaces the earlier timer through putTask.
                    String key = "pinball_" + t.getUniqueId();
                    // Single-element arrays act as counters the lambda can change, since captured
                    // locals must be effectively final.
                    final int[] cnt = {0};
                    // Number of launches before the timer stops. At 15 seconds and level 2 that is
                    // 15 * 2 / 2 = 15 hits, one per second.
                    int maxHits = durationSeconds * level / 2;
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // Stops when the player leaves or the count is reached, removing its own
                        // entry from activeTasks before returning.
                        if (!t.isOnline() || cnt[0] >= maxHits) {
                            cancelTask(key);
                            return;
                        }
                        // Horizontal parts fall in [-level, level) and the upward part in [0.6,
                        // 0.6 + 0.5 * level). At level 2 that is up to 1.6 upward.
                        Vector v = new Vector(
                            (Math.random() - 0.5) * 2 * level,
                            0.6 + Math.random() * 0.5 * level,
                            (Math.random() - 0.5) * 2 * level
                        );
                        t.setVelocity(v);
                        t.playSound(t.getLocation(), Sound.ENTITY_SLIME_JUMP, 0.8f, 1.5f);
                        t.getWorld().spawnParticle(Particle.HAPPY_VILLAGER, t.getLocation(), 5, 0.3, 0.3, 0.3, 0);
                        cnt[0]++;
                    }, 0L, 20L);
                    // The scheduler runs a timer with delay 0 on a later tick, so the key is
                    // stored before the first run can call cancelTask.
                    putTask(key, task);
                    t.sendTitle("§c§l🏓 PINBALL MODE!", "§7You're the ball now!", 5, durationSeconds * 20, 20);
                    sendNotify(troller, "§a🏓 Pinball activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fire_ring",
            "§6🔥 Ring of Fire",
            "Surrounds the player with a ring of fire particles",
            TrollCategory.HARD,
            Material.FIRE_CHARGE,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    String key = "firering_" + t.getUniqueId();
                    final int[] tick = {0};
                    // Fire resistance covers the same span as the ring.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, durationSeconds * 20, 0));
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // Four runs per second at a 5-tick period means the ring lasts the
                        // duration. For 15 seconds that is 60 runs.
                        if (!t.isOnline() || tick[0] >= durationSeconds * 4) {
                            cancelTask(key);
                            return;
                        }
                        Location center = t.getLocation().add(0, 0.5, 0);
                        for (int i = 0; i < 16; i++) {
                            // Sixteen points spaced pi/8 apart make a full circle, and the 0.3
                            // radian shift per run turns the ring each time it is drawn.
                            double angle = (Math.PI / 8) * i + (tick[0] * 0.3);
                            // Radius grows by half a block per level above 1. Level 1 gives 2.5
                            // blocks, level 3 gives 3.5.
                            double r = 2.5 + (level - 1) * 0.5;
                            center.getWorld().spawnParticle(Particle.FLAME,
                                center.clone().add(Math.cos(angle) * r, 0, Math.sin(angle) * r),
                                1, 0, 0, 0, 0);
                        }
                        tick[0]++;
                    }, 0L, 5L);
                    putTask(key, task);
                    // A single burst of explosion particles marks the start, apart from the ring
                    // timer.
                    t.getWorld().spawnParticle(Particle.EXPLOSION, t.getLocation().add(0, 1, 0), 3, 0.3, 0.3, 0.3, 0);
                    t.playSound(t.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 1f, 0.7f);
                    t.sendTitle("§6§l🔥 RING OF FIRE!", "§eDance, little player!", 5, durationSeconds * 20, 20);
                    sendNotify(troller, "§a🔥 Ring of Fire activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "giant_push",
            "§4👊 Giant Shove",
            "Launches the player upward with massive force",
            TrollCategory.HARD,
            Material.PISTON,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 80, 0));
                    Vector v = new Vector(
                        (Math.random() - 0.5) * level * 0.8,
                        1.5 + level * 0.8,
                        (Math.random() - 0.5) * level * 0.8
                    );
                    t.setVelocity(v);
                    t.getWorld().spawnParticle(Particle.CLOUD, t.getLocation(), 30, 1, 0.5, 1, 0.2);
                    t.playSound(t.getLocation(), Sound.ENTITY_IRON_GOLEM_ATTACK, 1f, 0.5f);
                    t.sendTitle("§4§l👊 SMACKED!", "§cYou were hit by a giant fist!", 5, 40, 10);
                    sendNotify(troller, "§a👊 Giant Shove sent §e" + t.getName() + " §aflying!");
                }
            }
        });

        register(new TrollAction(
            "skull_rain",
            "§8💀 Skull Rain",
            "Rains wither skulls and particles from above",
            TrollCategory.HARD,
            Material.WITHER_SKELETON_SKULL,
            35
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    String key = "skulls_" + t.getUniqueId();
                    final int[] cnt = {0};
                    // Two runs per second at a 10-tick period, so for 15 seconds the rain lasts 30
                    // runs.
                    int maxRain = durationSeconds * 2;
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        if (!t.isOnline() || cnt[0] >= maxRain) {
                            cancelTask(key);
                            return;
                        }
                        // Effects appear up to 3 blocks off along x and z and 8 plus 2 per level
                        // blocks above the player's current position each run.
                        Location above = t.getLocation().clone().add(
                            (Math.random() - 0.5) * 6,
                            8 + level * 2,
                            (Math.random() - 0.5) * 6
                        );
                        t.getWorld().spawnParticle(Particle.LARGE_SMOKE, above, 3, 0.3, 0.3, 0.3, 0.05);
                        t.getWorld().spawnParticle(Particle.SOUL, above, 5, 0.2, 1, 0.2, 0.1);
                        t.playSound(t.getLocation(), Sound.ENTITY_WITHER_SHOOT, 0.6f, 0.6f + (float)Math.random() * 0.5f);
                        cnt[0]++;
                    }, 0L, 10L);
                    putTask(key, task);
                    // Wither runs for the whole duration, with the level minus one as amplifier.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, durationSeconds * 20, level - 1));
                    t.sendTitle("§8§l💀 SKULL RAIN!", "§7The heavens curse you!", 5, durationSeconds * 20, 20);
                    sendNotify(troller, "§a💀 Skull Rain activated on §e" + t.getName() + "§a!");
                }
            }
        });

        // ===================== FUN TROLLS =====================
        register(new TrollAction(
            "fake_op",
            "§6👑 Fake OP",
            "Sends a fake OP message",
            TrollCategory.FUN,
            Material.COMMAND_BLOCK,
            15
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // A line holding only a formatting reset frames the message block in chat.
                    t.sendMessage("§r");
                    t.sendMessage("§6§l[Server] §fYou have been made Operator.");
                    t.sendMessage("§r");
                    t.playSound(t.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.2f);
                    t.sendTitle("§6§l⭐ OP Status", "§eYou now have OP privileges!", 10, 60, 20);
                    // From level 2 a second message is scheduled after the duration; at level 1
                    // only the first appears.
                    if (level >= 2) {
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (!t.isOnline()) return;
                            t.sendMessage("§r");
                            t.sendMessage("§c§l[Server] §fYou have been removed as Operator.");
                            t.sendMessage("§r");
                            t.sendTitle("§c§l❌ OP Removed", "§7Guess that didn't last long...", 10, 60, 20);
                            t.playSound(t.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
                        }, durationSeconds * 20L);
                    }
                    sendNotify(troller, "§a👑 Fake OP sent to §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_ban",
            "§c🔨 Fake Ban",
            "Simulates a server ban screen",
            TrollCategory.FUN,
            Material.BARRIER,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.sendMessage("§r");
                    t.sendMessage("\u00a7c\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                    t.sendMessage("\u00a7c\u00a7l\u2551  \u00a7f\u00a7lYOU HAVE BEEN BANNED!        \u00a7c\u00a7l\u2551");
                    t.sendMessage("\u00a7c\u00a7l\u2551                               \u2551");
                    t.sendMessage("\u00a7c\u00a7l\u2551  \u00a7fReason: \u00a7eHacking / Cheating   \u00a7c\u00a7l\u2551");
                    t.sendMessage("\u00a7c\u00a7l\u2551  \u00a7fDuration: \u00a7ePermanent           \u00a7c\u00a7l\u2551");
                    t.sendMessage("\u00a7c\u00a7l\u2551  \u00a7fAppeal: \u00a7ewebsite.com/ban       \u00a7c\u00a7l\u2551");
                    t.sendMessage("\u00a7c\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
                    t.sendMessage("§r");
                    t.sendTitle("§c§lBANNED!", "§7You have been banned from the server!", 10, 80, 20);
                    // Blindness II and Slowness X last the whole duration.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, durationSeconds * 20, 1));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationSeconds * 20, 9));
                    t.playSound(t.getLocation(), Sound.BLOCK_ANVIL_LAND, 1f, 0.8f);
                    sendNotify(troller, "§a🔨 Fake Ban sent to §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "chat_spam",
            "§e📢 Chat Spam",
            "Floods the player's chat with fake server messages",
            TrollCategory.FUN,
            Material.BOOK,
            10
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                // Built once per call and shared by every target's scheduled messages.
                String[] spamMessages = {
                    "§a[Server] §7You've won a prize! Type /claim to receive it!",
                    "§c[Warning] §7Your account expires in 60 seconds!",
                    "§b[Info] §7New update available: v999.9.9 - Please update now!",
                    "§6[Event] §7Super Event starting in 3... 2... 1...",
                    "§d[System] §7Saving player data... 0% complete...",
                    "§e[Shop] §7Limited offer: x1000 Diamonds for $0.99!",
                    "§c[Alert] §7Unknown device tried to log into your account!",
                    "§a[Achievement] §7New achievement unlocked: 'Got Trolled'"
                };
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Five messages per level. At level 2 there are 10, sent at ticks 0, 4, ...
                    // 36.
                    int totalMessages = level * 5;
                    for (int i = 0; i < totalMessages; i++) {
                        final int finalI = i;
                        // Each message gets its own delayed run 4 ticks after the previous one,
                        // and each checks that the player is still online.
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (t.isOnline()) {
                                // The index wraps with modulo, so past the end of the list the
                                // messages start over in the same order.
                                t.sendMessage(spamMessages[finalI % spamMessages.length]);
                            }
                        }, i * 4L);
                    }
                    sendNotify(troller, "§a📢 Chat Spam sent to §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "inv_shuffle",
            "§b🔀 Inventory Shuffle",
            "Shuffles the player's inventory",
            TrollCategory.FUN,
            Material.CHEST,
            25
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Keeps a copy of the storage array, which is what a later restore puts back.
                    ItemStack[] contents = t.getInventory().getStorageContents().clone();
                    // Empty slots are dropped before shuffling, so the shuffled items fill the
                    // lowest slots and all empty slots end up last.
                    List<ItemStack> items = Arrays.stream(contents)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
                    // Shuffled with the thread-local generator.
                    Collections.shuffle(items, ThreadLocalRandom.current());
                    int idx = 0;
                    ItemStack[] newContents = new ItemStack[contents.length];
                    // Copies shuffled items into a fresh array of the same length until either the
                    // slots or the items run out.
                    for (int i = 0; i < newContents.length && idx < items.size(); i++) {
                        newContents[i] = items.get(idx++);
                    }
                    t.getInventory().setStorageContents(newContents);
                    t.playSound(t.getLocation(), Sound.BLOCK_CHEST_OPEN, 1f, 2f);
                    t.sendTitle("§b§l🔀 SHUFFLE!", "§7Your inventory has been scrambled!", 5, 40, 10);
                    // Levels 1 and 2 schedule a restore after the duration; higher levels keep the
                    // shuffle.
                    if (level <= 2) {
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            // The snapshot is put back only while the storage still holds the
                            // shuffled items, so nothing used, dropped or gained is undone.
                            if (t.isOnline() && Arrays.equals(t.getInventory().getStorageContents(), newContents)) {
                                t.getInventory().setStorageContents(contents);
                            }
                        }, durationSeconds * 20L);
                    }
                    sendNotify(troller, "§a🔀 Inventory Shuffle activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "sound_spam",
            "§d🔊 Horror Sounds",
            "Plays creepy sounds directly to the player",
            TrollCategory.FUN,
            Material.NOTE_BLOCK,
            10
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                // Built once per call; every target's timer draws from this same list.
                Sound[] sounds = {
                    Sound.ENTITY_GHAST_SCREAM,
                    Sound.AMBIENT_CAVE,
                    Sound.ENTITY_ENDERMAN_SCREAM,
                    Sound.ENTITY_WITHER_AMBIENT,
                    Sound.ENTITY_ELDER_GUARDIAN_CURSE
                };
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    int totalSounds = durationSeconds * level;
                    // Spreads the sounds over about 200 ticks, but never closer than 10 ticks
                    // apart. For 15 s at level 2 there are 30 sounds, 200/30 = 6, and the floor
                    // raises it to 10. The last sound then plays at tick 290. One-time gives no
                    // sounds, and the divisor is kept at least 1.
                    int interval = Math.max(10, 200 / Math.max(totalSounds, 1));
                    String taskKey = "sound_" + t.getUniqueId();
                    final int[] count = {0};
                    // Plays one randomly chosen sound each run at the spacing computed above,
                    // until the target count is reached.
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        if (!t.isOnline() || count[0] >= totalSounds) {
                            cancelTask(taskKey);
                            return;
                        }
                        // Each pick is independent, so the same sound can play twice in a row.
                        Sound s = sounds[ThreadLocalRandom.current().nextInt(sounds.length)];
                        t.playSound(t.getLocation(), s, 0.8f, 0.7f + (float)(Math.random() * 0.6f));
                        count[0]++;
                    }, 0L, interval);
                    putTask(taskKey, task);
                    sendNotify(troller, "§a🔊 Horror Sounds activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_mute",
            "§7🔇 Fake Mute",
            "Sends a fake mute notification",
            TrollCategory.FUN,
            Material.PAPER,
            12
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.sendMessage("§r");
                    t.sendMessage("§c§l[Moderation] §fYou have been muted.");
                    t.sendMessage("§c§l║  §fReason: §eSpamming / Inappropriate language");
                    // Minutes shown are whole minutes of the duration plus one. 15 seconds shows
                    // 1, 60 shows 2, 119 shows 2.
                    t.sendMessage("§c§l║  §fDuration: §e" + (durationSeconds / 60 + 1) + " minute(s)");
                    t.sendMessage("§r");
                    t.sendTitle("§7§l🔇 MUTED", "§8You can no longer speak.", 10, 60, 20);
                    t.playSound(t.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
                    // The fake lifting message arrives once the duration has passed, whatever the
                    // level.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (!t.isOnline()) return;
                        t.sendMessage("§a§l[Moderation] §fYour mute has been lifted.");
                        t.playSound(t.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.5f);
                    }, durationSeconds * 20L);
                    sendNotify(troller, "§a🔇 Fake Mute sent to §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "title_spam",
            "§e📺 Title Spam",
            "Spams the player with rapid title messages",
            TrollCategory.FUN,
            Material.PAINTING,
            10
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                // Title and subtitle pairs, used in order and wrapping around.
                String[][] titles = {
                    {"§c§lLOOK BEHIND YOU", "§7..."},
                    {"§6§lFREE DIAMONDS!", "§7Just kidding."},
                    {"§b§lHEROBRINE FOUND", "§7He's watching..."},
                    {"§a§lYOU WIN!", "§7...or do you?"},
                    {"§d§lSYSTEM ERROR", "§cCRITICAL FAILURE"},
                    {"§e§lHELLO THERE", "§7👁"},
                    {"§c§lRUN.", "§8..."}
                };
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    String key = "titles_" + t.getUniqueId();
                    final int[] cnt = {0};
                    // Number of titles is the duration times the level over two. At 15 seconds and
                    // level 2 that is 15 titles, one every 16 ticks.
                    int max = durationSeconds * level / 2;
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        if (!t.isOnline() || cnt[0] >= max) {
                            cancelTask(key);
                            return;
                        }
                        String[] pair = titles[cnt[0] % titles.length];
                        // Fade in 2, stay 12 and fade out 2 add up to 16 ticks, the timer period,
                        // so each title ends as the next begins.
                        t.sendTitle(pair[0], pair[1], 2, 12, 2);
                        // Pitch climbs in steps of 0.2 from 1.0 to 1.8 and then starts again every
                        // fifth title.
                        t.playSound(t.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.5f, 1f + (cnt[0] % 5) * 0.2f);
                        cnt[0]++;
                    }, 0L, 16L);
                    putTask(key, task);
                    sendNotify(troller, "§a📺 Title Spam activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_admin",
            "§c🛡 Fake Admin Warning",
            "Sends a fake admin warning about an incoming ban",
            TrollCategory.FUN,
            Material.NETHER_BRICK,
            15
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.sendMessage("§r");
                    t.sendMessage("§c§l[ADMIN] §fThis is an automated warning.");
                    t.sendMessage("§c§l[ADMIN] §fSuspicious activity has been detected on your account.");
                    t.sendMessage("§c§l[ADMIN] §fPlease §estop immediately §for face permanent removal.");
                    t.sendMessage("§r");
                    t.playSound(t.getLocation(), Sound.BLOCK_ANVIL_LAND, 1f, 1f);
                    t.sendTitle("§c§l⚠ ADMIN WARNING", "§7You are being monitored!", 10, 80, 20);
                    sendNotify(troller, "§a🛡 Fake Admin Warning sent to §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "disco_effect",
            "§d🪩 Disco Mode",
            "Rapid disco-style screen effects",
            TrollCategory.FUN,
            Material.MAGENTA_GLAZED_TERRACOTTA,
            12
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    String key = "disco_" + t.getUniqueId();
                    // Colours and words are picked by the same counter, so each title pairs them
                    // at matching positions.
                    String[] colors = {"§c", "§6", "§e", "§a", "§b", "§9", "§d"};
                    String[] words = {"DISCO!", "DANCE!", "GROOVE!", "PARTY!", "BOOGIE!", "GO!", "WOO!"};
                    final int[] cnt = {0};
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // Four runs per second at a 5-tick period keep the disco going for the
                        // duration; 15 seconds gives 60 runs.
                        if (!t.isOnline() || cnt[0] >= durationSeconds * 4) {
                            cancelTask(key);
                            return;
                        }
                        String col = colors[cnt[0] % colors.length];
                        // Each title is shown for 9 ticks, longer than the 5-tick period, so the
                        // next title replaces it before it fades.
                        t.sendTitle(col + "§l" + words[cnt[0] % words.length], col + "🪩🎵🪩", 1, 7, 1);
                        t.getWorld().spawnParticle(Particle.NOTE, t.getLocation().add(0, 2.5, 0), 3, 0.5, 0.2, 0.5, 1);
                        // Pitch rises by 0.1 from 0.5 to 1.6 over twelve runs, then starts again.
                        t.playSound(t.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.6f, 0.5f + (cnt[0] % 12) * 0.1f);
                        cnt[0]++;
                    }, 0L, 5L);
                    putTask(key, task);
                    sendNotify(troller, "§a🪩 Disco Mode activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_win",
            "§6🏆 Fake Win",
            "Tells the player they won an impossible prize",
            TrollCategory.FUN,
            Material.GOLD_INGOT,
            10
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.sendMessage("§r");
                    t.sendMessage("\u00a76\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                    t.sendMessage("\u00a76\u00a7l\u2551  \u00a7f\u00a7l\ud83c\udfc6 CONGRATULATIONS! \ud83c\udfc6      \u00a76\u00a7l\u2551");
                    t.sendMessage("\u00a76\u00a7l\u2551  \u00a7fYou won: \u00a7e$1,000,000 USD!    \u00a76\u00a7l\u2551");
                    t.sendMessage("\u00a76\u00a7l\u2551  \u00a7fClaim at: \u00a7ewww.notreal.com   \u00a76\u00a7l\u2551");
                    t.sendMessage("\u00a76\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
                    t.sendMessage("§r");
                    t.sendTitle("§6§l🏆 YOU WON!", "§eCheck your chat for details!", 10, 80, 20);
                    t.playSound(t.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1f);
                    t.getWorld().spawnParticle(Particle.FIREWORK, t.getLocation().add(0, 2, 0), 30, 1, 1, 1, 0.1);
                    sendNotify(troller, "§a🏆 Fake Win sent to §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "item_drop",
            "§e🎒 Item Drop",
            "Drops all the player's items and gives them back",
            TrollCategory.FUN,
            Material.DROPPER,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Takes a copy of the whole inventory array before clearing. The array's
                    // identity is the key into droppedItems, so each run gets its own entry.
                    ItemStack[] saved = t.getInventory().getContents().clone();
                    // Items are removed from the inventory, not dropped into the world.
                    t.getInventory().clear();
                    // Records the owner so giveBackDroppedItems can find this entry when the
                    // player quits.
                    droppedItems.put(saved, t.getUniqueId());
                    t.getWorld().spawnParticle(Particle.ITEM,
                        t.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.2, new ItemStack(Material.CHEST));
                    t.playSound(t.getLocation(), Sound.BLOCK_CHEST_OPEN, 1f, 0.5f);
                    t.sendTitle("§e§l🎒 DROPPED!", "§7Where did everything go?!", 5, durationSeconds * 20, 20);
                    // Items come back when the delay ends, or as the player quits if that is sooner.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> giveBackItems(t, saved), durationSeconds * 20L);
                    sendNotify(troller, "§a🎒 Item Drop activated for §e" + t.getName() + "§a!");
                }
            }
        });

        // ===================== MIND TROLLS =====================
        register(new TrollAction(
            "fake_death",
            "§4💀 Fake Death",
            "Simulates the player's death",
            TrollCategory.MIND,
            Material.SKELETON_SKULL,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Built per target so each message names that player.
                    String[] deathMessages = {
                        "§e" + t.getName() + " §7was slain.",
                        "§e" + t.getName() + " §7was killed by a Zombie.",
                        "§e" + t.getName() + " §7fell from a high place.",
                        "§e" + t.getName() + " §7burned to death."
                    };
                    String msg = deathMessages[ThreadLocalRandom.current().nextInt(deathMessages.length)];
                    // Broadcast to everyone online, not only the target.
                    Bukkit.broadcastMessage(msg);
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 1));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 9));
                    t.sendTitle("§4§lYOU DIED!", "§cRespawning...", 5, 80, 20);
                    t.playSound(t.getLocation(), Sound.ENTITY_PLAYER_DEATH, 1f, 1f);
                    t.getWorld().spawnParticle(Particle.SOUL, t.getLocation().add(0, 1, 0), 40, 0.5, 1, 0.5, 0.05);
                    // Runs at tick 80, 20 ticks after the 60-tick effects would end, and removes
                    // any Slowness or Blindness the player has at that moment.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (t.isOnline()) {
                            t.removePotionEffect(PotionEffectType.SLOWNESS);
                            t.removePotionEffect(PotionEffectType.BLINDNESS);
                        }
                    }, 60 + 20);
                    sendNotify(troller, "§a💀 Fake Death activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_join_leave",
            "§7👻 Fake Join/Leave",
            "Sends fake join/leave messages",
            TrollCategory.MIND,
            Material.OAK_DOOR,
            8
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                // The targets list is not used; messages go to the whole server.
                String[] fakePlayers = {"§eNotch", "§eHerobrine", "§eDream", "§eTechnoBlade", "§eSteve"};
                // One join and leave pair per level. Names are drawn independently, so the same
                // name can appear more than once.
                for (int i = 0; i < level; i++) {
                    final String fakeName = fakePlayers[ThreadLocalRandom.current().nextInt(fakePlayers.length)];
                    final int delay = i * 40;
                    Bukkit.getScheduler().runTaskLater(plugin, () ->
                        Bukkit.broadcastMessage("§e§l[+] " + fakeName + " §7joined the server."), delay);
                    // Each leave follows its join by 60 ticks. At level 3 joins are at ticks 0, 40
                    // and 80, leaves at 60, 100 and 140.
                    Bukkit.getScheduler().runTaskLater(plugin, () ->
                        Bukkit.broadcastMessage("§c§l[-] " + fakeName + " §7left the server."), delay + 60L);
                }
                // The troller is checked here even though sendNotify also handles null, since
                // auto-troll passes none.
                if (troller != null) {
                    sendNotify(troller, "§a👻 Fake Join/Leave messages sent!");
                }
            }
        });

        register(new TrollAction(
            "fake_lag",
            "§8⏳ Fake Lag",
            "Simulates server lag for the player",
            TrollCategory.MIND,
            Material.REDSTONE_BLOCK,
            15
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Slowness uses the level itself as amplifier, one step stronger than the
                    // level number would suggest; Mining Fatigue uses twice the level.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationSeconds * 20, level));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, durationSeconds * 20, level * 2));
                    t.sendMessage("§c§l[Server] §7High load — your connection is lagging. Please wait...");
                    t.sendTitle("§8§l⏳", "§7Connection latency: §c9999ms", 0, durationSeconds * 20, 10);
                    // From level 3 a timer also shifts the player back and forth to imitate lag.
                    if (level >= 3) {
                        String taskKey = "lag_" + t.getUniqueId();
                        final int[] count = {0};
                        // Starts 10 ticks in and repeats every 10 ticks, twice per second, so the
                        // shifting lasts about the duration. For 15 seconds that is 30 shifts.
                        BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                            if (!t.isOnline() || count[0] >= durationSeconds * 2) {
                                cancelTask(taskKey);
                                return;
                            }
                            // Shifts the player up to 2 blocks along x and z from where they stand
                            // now, keeping their height.
                            Location back = t.getLocation().clone().add((Math.random() - 0.5) * 4, 0, (Math.random() - 0.5) * 4);
                            t.teleport(back);
                            count[0]++;
                        }, 10L, 10L);
                        putTask(taskKey, task);
                    }
                    sendNotify(troller, "§a⏳ Fake Lag activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_restart",
            "§c🔄 Fake Restart",
            "Sends a fake server restart countdown",
            TrollCategory.MIND,
            Material.COMMAND_BLOCK_MINECART,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                String[] messages = {
                    "§c§l[Server] §fServer restart in §c30 §fseconds!",
                    "§c§l[Server] §fServer restart in §c20 §fseconds!",
                    "§c§l[Server] §fServer restart in §c10 §fseconds!",
                    "§c§l[Server] §fServer restart in §c5 §fseconds!",
                    "§c§l[Server] §fServer restart in §c3 §fseconds!",
                    "§c§l[Server] §fServer restart in §c2 §fseconds!",
                    "§c§l[Server] §fServer restart in §c1 §fsecond!"
                };
                // Delays in ticks, set so the gaps match the seconds announced: 200 ticks from 30
                // to 20 and from 20 to 10, 100 ticks from 10 to 5, then 20 ticks each.
                long[] delays = {0, 200, 400, 500, 520, 540, 560};
                for (int i = 0; i < messages.length; i++) {
                    final String msg = messages[i];
                    // The first five announcements play at normal pitch and the last two at 1.5.
                    final float pitch = i < 5 ? 1f : 1.5f;
                    final long delay = delays[i];
                    // Each message is broadcast and the ping is played to every player online at
                    // that moment; targets, level and duration are not used.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        Bukkit.broadcastMessage(msg);
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            online.playSound(online.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, pitch);
                        }
                    }, delay);
                }
                if (troller != null) {
                    sendNotify(troller, "§a🔄 Fake Restart initiated!");
                }
            }
        });

        register(new TrollAction(
            "random_teleport",
            "§9🌀 Random Teleport",
            "Teleports the player randomly",
            TrollCategory.MIND,
            Material.ENDER_PEARL,
            15
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    int teleports = level;
                    for (int i = 0; i < teleports; i++) {
                        // Teleports are spread evenly over the duration. At 15 seconds and level 3
                        // the spacing is 300 / 3 = 100 ticks, giving ticks 0, 100 and 200.
                        int delay = i * (durationSeconds * 20 / Math.max(teleports, 1));
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (!t.isOnline()) return;
                            Location base = t.getWorld().getSpawnLocation();
                            // Range grows by 50 per level around the world spawn, not around the
                            // player. nextInt excludes its upper bound, so offsets run from -range
                            // to range - 1.
                            int range = 100 + level * 50;
                            Location target = base.clone().add(
                                ThreadLocalRandom.current().nextInt(-range, range),
                                0,
                                ThreadLocalRandom.current().nextInt(-range, range)
                            );
                            // Sets Y to one above the highest block's Y so the player lands on top
                            // of the terrain column.
                            target.setY(t.getWorld().getHighestBlockYAt(target) + 1);
                            t.teleport(target);
                            t.getWorld().spawnParticle(Particle.PORTAL, t.getLocation(), 30, 0.5, 1, 0.5, 0.3);
                            t.playSound(t.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 1f);
                            t.sendTitle("§9§l🌀 TELEPORTED!", "§7Where am I now?!", 5, 30, 10);
                        }, delay);
                    }
                    sendNotify(troller, "§a🌀 Random Teleport activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_crash",
            "§4💻 Fake Crash",
            "Simulates a client crash warning",
            TrollCategory.MIND,
            Material.COMPARATOR,
            18
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.sendMessage("§r");
                    t.sendMessage("§c§l--- FATAL ERROR ---");
                    t.sendMessage("§c java.lang.OutOfMemoryError: Java heap space");
                    t.sendMessage("§c    at net.minecraft.client.Minecraft.run(Minecraft.java:666)");
                    t.sendMessage("§c    at java.lang.Thread.run(Thread.java:748)");
                    t.sendMessage("§7Please restart your game client.");
                    t.sendMessage("§r");
                    // Nausea lasts the duration while blindness stays only 40 ticks.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, durationSeconds * 20, 1));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 1));
                    t.playSound(t.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.3f);
                    t.sendTitle("§4§lFATAL ERROR", "§cGame crashed!", 10, 60, 20);
                    sendNotify(troller, "§a💻 Fake Crash sent to §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "herobrine",
            "§8👁 Herobrine Visit",
            "Sends creepy Herobrine-style messages",
            TrollCategory.MIND,
            Material.BONE,
            15
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                String[][] sequence = {
                    {"§8👁 HE'S WATCHING", "§7Herobrine is near..."},
                    {"§8⚠ DON'T LOOK BACK", "§7He follows the ones who look."},
                    {"§0HE'S BEHIND YOU", "§8Turn around..."},
                    {"§8HEROBRINE WAS HERE", "§7The legend is real."}
                };
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Shows the level plus one titles but no more than the sequence holds. Level 1
                    // shows 2; level 3 and above show all of them.
                    for (int i = 0; i < Math.min(level + 1, sequence.length); i++) {
                        final String[] pair = sequence[i];
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (!t.isOnline()) return;
                            t.sendTitle(pair[0], pair[1], 10, 50, 20);
                            t.playSound(t.getLocation(), Sound.AMBIENT_CAVE, 0.7f, 0.4f);
                            t.getWorld().spawnParticle(Particle.SOUL, t.getLocation().add(0, 1, 0), 15, 0.5, 1, 0.5, 0.04);
                        }, i * 80L);
                    }
                    // One lightning effect at 3 blocks along x and z from the player, shown at
                    // once and not repeated.
                    t.getWorld().strikeLightningEffect(t.getLocation().clone().add(3, 0, 3));
                    sendNotify(troller, "§a👁 Herobrine Visit activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_whitelist",
            "§c📋 Fake Whitelist Removal",
            "Sends a fake whitelist removal notice",
            TrollCategory.MIND,
            Material.LECTERN,
            15
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.sendMessage("§r");
                    t.sendMessage("§c§l[Whitelist] §fYou have been removed from the whitelist.");
                    t.sendMessage("§c§l[Whitelist] §fYou will be disconnected in §e30 §fseconds.");
                    t.sendMessage("§c§l[Whitelist] §fContact an admin for access.");
                    t.sendMessage("§r");
                    t.sendTitle("§c§l❌ WHITELIST REMOVED", "§7Disconnecting soon...", 10, 80, 20);
                    t.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 60, 1));
                    t.playSound(t.getLocation(), Sound.BLOCK_ANVIL_LAND, 1f, 0.7f);
                    sendNotify(troller, "§a📋 Fake Whitelist Removal sent to §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "matrix",
            "§a💊 The Matrix",
            "Questions reality with simulation messages",
            TrollCategory.MIND,
            Material.LIME_STAINED_GLASS,
            12
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                String[] msgs = {
                    "§a[SYSTEM] §7Rendering world... ERROR: out of vertices.",
                    "§a[SYSTEM] §7NPC behavior simulation active. You are not real.",
                    "§a[MATRIX] §7Wake up, player...",
                    "§a[MATRIX] §7The blocks around you are just data.",
                    "§a[MATRIX] §7Follow the white rabbit."
                };
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    for (int i = 0; i < Math.min(level + 1, msgs.length); i++) {
                        // Only the message containing "player" in lower case changes, so just that
                        // line carries the target's name.
                        final String msg = msgs[i].replace("player", t.getName());
                        // Messages arrive 60 ticks apart; level 2 sends the first three at ticks
                        // 0, 60 and 120.
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (t.isOnline()) t.sendMessage(msg);
                        }, i * 60L);
                    }
                    t.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 60, 0));
                    t.sendTitle("§a§lTHE MATRIX", "§7There is no spoon.", 10, 70, 20);
                    t.getWorld().spawnParticle(Particle.FALLING_DUST,
                        t.getLocation().add(0, 3, 0), 40, 1, 0, 1, 0.5, Material.LIME_STAINED_GLASS.createBlockData());
                    sendNotify(troller, "§a💊 Matrix Troll activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_hacker",
            "§c🖥 Fake Hacker Alert",
            "Makes other players think the target is hacking",
            TrollCategory.MIND,
            Material.REPEATER,
            18
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Both lines go to the whole server and name the target.
                    Bukkit.broadcastMessage("§c§l[AntiCheat] §fSuspicious activity detected: §e" + t.getName());
                    Bukkit.broadcastMessage("§c§l[AntiCheat] §fPlayer §e" + t.getName() + " §fmay be using unauthorized modifications.");
                    // Level 3 and above adds a third broadcast 60 ticks later.
                    if (level >= 3) {
                        Bukkit.getScheduler().runTaskLater(plugin, () ->
                            Bukkit.broadcastMessage("§c§l[AntiCheat] §fWARNING: §e" + t.getName() + " §fspeed hacking flagged ×3!"), 60L);
                    }
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 40, 2));
                    sendNotify(troller, "§a🖥 Fake Hacker Alert broadcast for §e" + t.getName() + "§a!");
                }
            }
        });

        // ===================== WORLD TROLLS =====================
        register(new TrollAction(
            "time_change",
            "§e☀ Time Chaos",
            "Rapidly alternates between day and night",
            TrollCategory.WORLD,
            Material.CLOCK,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    String taskKey = "time_" + t.getUniqueId();
                    final int[] count = {0};
                    // One switch per second for the duration times the level. At 15 seconds and
                    // level 2 that is 30 switches over 600 ticks.
                    int maxChanges = durationSeconds * level;
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        if (!t.isOnline() || count[0] >= maxChanges) {
                            cancelTask(taskKey);
                            return;
                        }
                        // Even counts set the player's clock to 18000 and odd counts to 6000. The
                        // false argument fixes that value instead of offsetting the world time.
                        t.setPlayerTime(count[0] % 2 == 0 ? 18000 : 6000, false);
                        count[0]++;
                    }, 0L, 20L);
                    putTask(taskKey, task);
                    // The per-player clock is reset one second after the switching ends.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (t.isOnline()) t.resetPlayerTime();
                    }, maxChanges * 20L + 20L);
                    t.sendMessage("§e§l[World] §7Time is going haywire!");
                    sendNotify(troller, "§a☀ Time Chaos activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "weather_chaos",
            "§b🌩 Weather Chaos",
            "Chaotically switches the weather",
            TrollCategory.WORLD,
            Material.LIGHTNING_ROD,
            15
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    String taskKey = "weather_" + t.getUniqueId();
                    final int[] count = {0};
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // One weather switch per second, stopping after as many switches as the
                        // duration has seconds.
                        if (!t.isOnline() || count[0] >= durationSeconds) {
                            cancelTask(taskKey);
                            return;
                        }
                        // Downfall comes on even counts, starting with the first run, and clear
                        // weather on odd counts.
                        boolean storm = count[0] % 2 == 0;
                        t.setPlayerWeather(storm ? WeatherType.DOWNFALL : WeatherType.CLEAR);
                        count[0]++;
                    }, 0L, 20L);
                    putTask(taskKey, task);
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (t.isOnline()) t.resetPlayerWeather();
                    }, durationSeconds * 20L + 20L);
                    sendNotify(troller, "§a🌩 Weather Chaos activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "gravity",
            "§d🚀 Anti-Gravity",
            "Sends the player flying into the air",
            TrollCategory.WORLD,
            Material.FEATHER,
            15
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Levitation uses the level as amplifier, so level 2 rises faster than level
                    // 1.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, durationSeconds * 20, level));
                    t.sendTitle("§d§l🚀 ZERO GRAVITY!", "§7Gravity has abandoned you!", 5, 60, 20);
                    t.playSound(t.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 1f, 0.5f);
                    t.getWorld().spawnParticle(Particle.CLOUD, t.getLocation(), 20, 0.5, 0.5, 0.5, 0.1);
                    // When levitation ends, 100 ticks of slow falling are given for the way down.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (t.isOnline()) {
                            t.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 100, 0));
                            t.sendTitle("§a§l↓ LANDING!", "§7Slow fall activated!", 5, 40, 10);
                        }
                    }, durationSeconds * 20L);
                    sendNotify(troller, "§a🚀 Anti-Gravity activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "darkness",
            "§8🌑 Absolute Darkness",
            "Wraps the player in complete darkness",
            TrollCategory.WORLD,
            Material.INK_SAC,
            10
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Darkness takes the level minus one as amplifier and lasts the duration,
                    // together with Blindness I.
                    t.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, durationSeconds * 20, level - 1));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, durationSeconds * 20, 0));
                    // Fixes the player's clock at 18000 until the reset one second after the
                    // effects end.
                    t.setPlayerTime(18000, false);
                    t.playSound(t.getLocation(), Sound.AMBIENT_CAVE, 1f, 0.5f);
                    t.sendTitle("§0§l◼ DARKNESS", "§8You can see... nothing.", 10, durationSeconds * 20, 20);
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (t.isOnline()) t.resetPlayerTime();
                    }, durationSeconds * 20L + 20L);
                    sendNotify(troller, "§a🌑 Darkness activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "mob_spawn",
            "§2👾 Mob Invasion",
            "Spawns multiple monsters around the player",
            TrollCategory.WORLD,
            Material.SPAWNER,
            30
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                EntityType[] mobs = {
                    EntityType.ZOMBIE,
                    EntityType.SKELETON,
                    EntityType.CREEPER,
                    EntityType.SPIDER
                };
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    World world = t.getWorld();
                    // Three mobs per level, each placed up to 5 blocks off along x and z and
                    // chosen at random from the list.
                    int count = level * 3;
                    for (int i = 0; i < count; i++) {
                        EntityType type = mobs[ThreadLocalRandom.current().nextInt(mobs.length)];
                        Location spawnLoc = t.getLocation().clone().add(
                            (Math.random() - 0.5) * 10,
                            0,
                            (Math.random() - 0.5) * 10
                        );
                        // Y is set to the highest block's Y itself, not one above it as in Random
                        // Teleport.
                        spawnLoc.setY(world.getHighestBlockYAt(spawnLoc));
                        Entity mob = world.spawnEntity(spawnLoc, type);
                        // Only entities that are Monsters get the target set; others spawn without
                        // one.
                        if (mob instanceof Monster monster) {
                            monster.setTarget(t);
                        }
                        // Each mob is removed when the duration ends, whether or not it is still
                        // near the player.
                        Bukkit.getScheduler().runTaskLater(plugin, mob::remove, durationSeconds * 20L);
                    }
                    t.playSound(t.getLocation(), Sound.ENTITY_ZOMBIE_AMBIENT, 1f, 0.8f);
                    t.sendTitle("§2§l👾 MOB INVASION!", "§7You're surrounded!", 5, 60, 20);
                    sendNotify(troller, "§a👾 Mob Invasion activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "nausea_world",
            "§5🌀 Nausea World",
            "Maximum nausea and spinning effect",
            TrollCategory.WORLD,
            Material.FERMENTED_SPIDER_EYE,
            12
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, durationSeconds * 20, level));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, durationSeconds * 20, level));
                    t.sendTitle("§5§l🌀 SPINNING!", "§dEverything is spinning...", 5, durationSeconds * 20, 20);
                    t.playSound(t.getLocation(), Sound.ENTITY_ELDER_GUARDIAN_CURSE, 1f, 0.8f);
                    t.getWorld().spawnParticle(Particle.PORTAL, t.getLocation().add(0, 1, 0), 60, 1, 1, 1, 0.3);
                    sendNotify(troller, "§a🌀 Nausea World activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "block_shuffle",
            "§a🧱 Block Shuffle",
            "Temporarily swaps blocks under the player",
            TrollCategory.WORLD,
            Material.PODZOL,
            25
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                Material[] swapTypes = {
                    Material.ICE,
                    Material.SOUL_SAND,
                    Material.SLIME_BLOCK,
                    Material.MAGMA_BLOCK,
                    Material.HONEY_BLOCK
                };
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    Location under = t.getLocation().subtract(0, 1, 0);
                    // A target not standing on a solid block is skipped entirely, without a title
                    // or notification.
                    if (!under.getBlock().getType().isSolid()) continue;
                    // The state is taken before the change, so it keeps the original block for the
                    // restore.
                    BlockState original = under.getBlock().getState();
                    Material newMat = swapTypes[ThreadLocalRandom.current().nextInt(swapTypes.length)];
                    under.getBlock().setType(newMat);
                    t.sendTitle("§a§l🧱 BLOCK SWAP!", "§7The ground changed beneath you!", 5, durationSeconds * 20, 20);
                    t.playSound(t.getLocation(), Sound.BLOCK_GRASS_BREAK, 1f, 0.5f);
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        // The old block comes back only if the swapped material is still there, so
                        // a block broken or replaced meanwhile is left alone. update(true) forces
                        // the stored type back.
                        if (under.getBlock().getType() == newMat) {
                            original.update(true);
                        }
                    }, durationSeconds * 20L);
                    sendNotify(troller, "§a🧱 Block Shuffle activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "entity_swarm",
            "§6🐝 Entity Swarm",
            "Spawns a swarm of bees and particles",
            TrollCategory.WORLD,
            Material.HONEYCOMB,
            20
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    World world = t.getWorld();
                    // Four bees per level, placed up to 4 blocks off along x and z and up to 3
                    // blocks above the player.
                    int count = level * 4;
                    List<Entity> swarm = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        Location spawnLoc = t.getLocation().clone().add(
                            (Math.random() - 0.5) * 8,
                            Math.random() * 3,
                            (Math.random() - 0.5) * 8
                        );
                        Entity bee = world.spawnEntity(spawnLoc, EntityType.BEE);
                        swarm.add(bee);
                    }
                    t.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 0));
                    t.playSound(t.getLocation(), Sound.ENTITY_BEE_HURT, 1f, 0.8f);
                    t.sendTitle("§6§l🐝 SWARM!", "§eThat's a lot of bees!", 5, 60, 20);
                    // The bees spawned by this run are kept in a list and removed together when
                    // the duration ends.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> swarm.forEach(Entity::remove), durationSeconds * 20L);
                    sendNotify(troller, "§a🐝 Entity Swarm released on §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "giant_visit",
            "§c🦕 Giant Visit",
            "Spawns a giant near the player momentarily",
            TrollCategory.WORLD,
            Material.CARVED_PUMPKIN,
            35
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // The giant stands 5 blocks off along both x and z, on the highest block of
                    // that column.
                    Location spawnLoc = t.getLocation().clone().add(5, 0, 5);
                    spawnLoc.setY(t.getWorld().getHighestBlockYAt(spawnLoc));
                    Entity giant = t.getWorld().spawnEntity(spawnLoc, EntityType.GIANT);
                    if (giant instanceof Monster monster) {
                        monster.setTarget(t);
                    }
                    t.sendTitle("§c§l🦕 GIANT!", "§4A massive creature has appeared!", 5, 80, 20);
                    t.playSound(t.getLocation(), Sound.ENTITY_ZOMBIE_AMBIENT, 1f, 0.3f);
                    // add changes spawnLoc itself; that is harmless because the giant has already
                    // been spawned.
                    t.getWorld().spawnParticle(Particle.EXPLOSION, spawnLoc.add(0, 3, 0), 5, 1, 1, 1, 0);
                    Bukkit.getScheduler().runTaskLater(plugin, giant::remove, durationSeconds * 20L);
                    sendNotify(troller, "§a🦕 Giant Visit activated for §e" + t.getName() + "§a!");
                }
            }
        });

        // ===================== COMBO TROLLS =====================
        register(new TrollAction(
            "chaos_mode",
            "§6§l⚡ CHAOS MODE",
            "Random teleport + Blindness + Horror sounds",
            TrollCategory.COMBO,
            Material.NETHER_STAR,
            60
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Random teleports
                    String teleportKey = "chaos_tp_" + t.getUniqueId();
                    final int[] count = {0};
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // One teleport every 60 ticks for a third of the duration in seconds, so
                        // 15 seconds gives 5 teleports at ticks 0, 60, ... 240.
                        if (!t.isOnline() || count[0] >= (durationSeconds / 3)) {
                            cancelTask(teleportKey);
                            return;
                        }
                        Location baseLoc = t.getLocation().clone();
                        // Each hop moves up to 30 blocks along x and z from the player's current
                        // spot; nextInt excludes 30, so offsets run from -30 to 29.
                        baseLoc.add(ThreadLocalRandom.current().nextInt(-30, 30), 0, ThreadLocalRandom.current().nextInt(-30, 30));
                        baseLoc.setY(t.getWorld().getHighestBlockYAt(baseLoc));
                        t.teleport(baseLoc);
                        t.getWorld().spawnParticle(Particle.PORTAL, t.getLocation(), 20, 0.5, 1, 0.5, 0.3);
                        count[0]++;
                    }, 0L, 60L);
                    putTask(teleportKey, task);
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, durationSeconds * 20, 0));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, durationSeconds * 20, 0));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationSeconds * 20, 2));
                    t.setPlayerWeather(WeatherType.DOWNFALL);
                    t.setPlayerTime(18000, false);
                    Sound[] sounds = {Sound.ENTITY_GHAST_SCREAM, Sound.AMBIENT_CAVE, Sound.ENTITY_WITHER_AMBIENT};
                    String soundKey = "chaos_sound_" + t.getUniqueId();
                    final int[] sc = {0};
                    BukkitTask soundTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // Sounds play every 10 ticks, twice per second for the duration, cycling
                        // through the list in order.
                        if (!t.isOnline() || sc[0] >= durationSeconds * 2) {
                            cancelTask(soundKey);
                            return;
                        }
                        t.playSound(t.getLocation(), sounds[sc[0] % sounds.length], 0.7f, 0.5f + (float)Math.random());
                        sc[0]++;
                    }, 0L, 10L);
                    putTask(soundKey, soundTask);
                    t.sendTitle("§6§l⚡ CHAOS MODE!", "§eThere is no escape...", 5, durationSeconds * 20, 20);
                    // Time and weather set above are reset once the duration ends.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (t.isOnline()) {
                            t.resetPlayerTime();
                            t.resetPlayerWeather();
                        }
                    }, durationSeconds * 20L);
                    sendNotify(troller, "§a⚡ Chaos Mode activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "boss_mode",
            "§c§l💀 BOSS MODE",
            "Wither + Mobs + Lightning = Nightmare",
            TrollCategory.COMBO,
            Material.WITHER_SKELETON_SKULL,
            60
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    World world = t.getWorld();
                    // Wither
                    t.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, durationSeconds * 20, level));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.POISON, durationSeconds * 20, 1));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationSeconds * 20, 2));
                    // Spawn boss-like mobs
                    EntityType[] bossMobs = {EntityType.WITCH, EntityType.ZOMBIE, EntityType.SKELETON};
                    // Spawns the level's number of mobs of each listed type. At level 2 that is 6,
                    // two of each.
                    for (EntityType type : bossMobs) {
                        for (int i = 0; i < level; i++) {
                            Location spawnLoc = t.getLocation().clone().add(
                                (Math.random() - 0.5) * 8,
                                0,
                                (Math.random() - 0.5) * 8
                            );
                            spawnLoc.setY(world.getHighestBlockYAt(spawnLoc));
                            Entity mob = world.spawnEntity(spawnLoc, type);
                            if (mob instanceof Monster monster) {
                                monster.setTarget(t);
                            }
                            Bukkit.getScheduler().runTaskLater(plugin, mob::remove, durationSeconds * 20L);
                        }
                    }
                    // Lightning
                    String key = "boss_" + t.getUniqueId();
                    final int[] cnt = {0};
                    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // One lightning effect every 40 ticks for half the duration in seconds; 15
                        // seconds gives 7 strikes.
                        if (!t.isOnline() || cnt[0] >= durationSeconds / 2) {
                            cancelTask(key);
                            return;
                        }
                        world.strikeLightningEffect(t.getLocation().clone().add(
                            (Math.random() - 0.5) * 6, 0, (Math.random() - 0.5) * 6));
                        t.playSound(t.getLocation(), Sound.ENTITY_WITHER_HURT, 0.8f, 0.8f);
                        cnt[0]++;
                    }, 0L, 40L);
                    putTask(key, task);
                    t.sendTitle("§c§lBOSS MODE", "§4You will be annihilated...", 5, durationSeconds * 20, 20);
                    t.playSound(t.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1f, 1f);
                    sendNotify(troller, "§a💀 Boss Mode activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "ghost_mode",
            "§f§l👻 GHOST MODE",
            "Invisibility + Creepy sounds + Fake messages",
            TrollCategory.COMBO,
            Material.GLASS,
            45
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    t.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, durationSeconds * 20, 0));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, durationSeconds * 20, 0));
                    t.setPlayerTime(18000, false);
                    String[] ghostMessages = {
                        "§7Someone... or something... is watching you.",
                        "§7Did you hear that?",
                        "§7You are not alone...",
                        "§7Herobrine was here.",
                        "§7The game knows what you've done.",
                        "§7§oTime is... running... out..."
                    };
                    String msgKey = "ghost_msg_" + t.getUniqueId();
                    final int[] mc = {0};
                    BukkitTask msgTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // Stops after the last message, so this timer runs six times no matter the
                        // duration.
                        if (!t.isOnline() || mc[0] >= ghostMessages.length) {
                            cancelTask(msgKey);
                            return;
                        }
                        t.sendMessage(ghostMessages[mc[0]]);
                        t.playSound(t.getLocation(), Sound.AMBIENT_CAVE, 0.5f, 0.5f + (float)Math.random() * 0.5f);
                        t.getWorld().spawnParticle(Particle.SOUL, t.getLocation().add(0, 1, 0), 10, 0.5, 1, 0.5, 0.05);
                        mc[0]++;
                    }, 0L, 60L);
                    putTask(msgKey, msgTask);
                    t.sendTitle("§f§l👻 GHOST MODE", "§7You are now invisible...", 5, 60, 20);
                    // At the duration's end invisibility is removed and the clock reset; night
                    // vision is left to expire by itself.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (t.isOnline()) {
                            t.removePotionEffect(PotionEffectType.INVISIBILITY);
                            t.resetPlayerTime();
                        }
                    }, durationSeconds * 20L);
                    sendNotify(troller, "§a👻 Ghost Mode activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "nightmare_mode",
            "§4§l😱 NIGHTMARE MODE",
            "Darkness + Wither + Horror sounds + Mob Invasion",
            TrollCategory.COMBO,
            Material.OBSIDIAN,
            70
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                EntityType[] mobs = {EntityType.ZOMBIE, EntityType.SKELETON, EntityType.CREEPER, EntityType.WITCH};
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Darkness effects
                    t.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, durationSeconds * 20, 1));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, durationSeconds * 20, 0));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, durationSeconds * 20, level - 1));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationSeconds * 20, 3));
                    t.setPlayerTime(18000, false);
                    t.setPlayerWeather(WeatherType.DOWNFALL);
                    // Mobs everywhere
                    for (int i = 0; i < level * 2; i++) {
                        EntityType type = mobs[ThreadLocalRandom.current().nextInt(mobs.length)];
                        Location sl = t.getLocation().clone().add((Math.random() - 0.5) * 8, 0, (Math.random() - 0.5) * 8);
                        sl.setY(t.getWorld().getHighestBlockYAt(sl));
                        Entity mob = t.getWorld().spawnEntity(sl, type);
                        if (mob instanceof Monster monster) monster.setTarget(t);
                        Bukkit.getScheduler().runTaskLater(plugin, mob::remove, durationSeconds * 20L);
                    }
                    // Horror sounds
                    String soundKey = "nightmare_" + t.getUniqueId();
                    Sound[] horrorSounds = {Sound.ENTITY_GHAST_SCREAM, Sound.ENTITY_WITHER_AMBIENT, Sound.AMBIENT_CAVE, Sound.ENTITY_ENDERMAN_SCREAM};
                    final int[] sc = {0};
                    BukkitTask st = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        // Sounds come every 7 ticks, three per duration second, so 15 seconds
                        // gives 45 sounds over about 315 ticks.
                        if (!t.isOnline() || sc[0] >= durationSeconds * 3) {
                            cancelTask(soundKey);
                            return;
                        }
                        t.playSound(t.getLocation(), horrorSounds[sc[0] % horrorSounds.length], 0.9f, 0.5f + (float)Math.random() * 0.5f);
                        sc[0]++;
                    }, 0L, 7L);
                    putTask(soundKey, st);
                    t.sendTitle("§4§l😱 NIGHTMARE!", "§8You can't escape the dark...", 5, durationSeconds * 20, 20);
                    t.playSound(t.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1f, 0.7f);
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (t.isOnline()) {
                            t.resetPlayerTime();
                            t.resetPlayerWeather();
                        }
                    }, durationSeconds * 20L);
                    sendNotify(troller, "§a😱 Nightmare Mode activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "fake_god",
            "§6§l⚡ FAKE GOD MODE",
            "Gives fake god items then takes them away",
            TrollCategory.COMBO,
            Material.GOLDEN_SWORD,
            50
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Phase 1: God mode
                    t.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, durationSeconds * 20, 4));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, durationSeconds * 20, 3));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, durationSeconds * 20, 4));
                    t.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, durationSeconds * 20, 0));
                    // Fades of 10 and 20 ticks plus the stay add up to the duration minus 10
                    // ticks.
                    t.sendTitle("§6§l⭐ GOD MODE", "§eYou are unstoppable!", 10, durationSeconds * 20 - 40, 20);
                    t.playSound(t.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1.2f);
                    t.getWorld().spawnParticle(Particle.FIREWORK, t.getLocation().add(0, 2, 0), 50, 1, 1, 1, 0.2);
                    // Phase 2: Take away the powers
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (!t.isOnline()) return;
                        t.removePotionEffect(PotionEffectType.STRENGTH);
                        t.removePotionEffect(PotionEffectType.SPEED);
                        t.removePotionEffect(PotionEffectType.RESISTANCE);
                        t.removePotionEffect(PotionEffectType.NIGHT_VISION);
                        // But give them weak effects instead
                        t.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 5));
                        t.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 100, 5));
                        t.sendTitle("§c§l💔 POWER LOST", "§7Your powers have faded...", 10, 60, 20);
                        t.playSound(t.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.3f);
                    }, durationSeconds * 20L - 20L);
                    sendNotify(troller, "§a⭐ Fake God Mode activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "arena_mode",
            "§c§l⚔ ARENA MODE",
            "Teleports player into a particle arena full of mobs",
            TrollCategory.COMBO,
            Material.RED_BANNER,
            65
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                EntityType[] arenaMobs = {
                    EntityType.ZOMBIE, EntityType.SKELETON, EntityType.SPIDER,
                    EntityType.CREEPER, EntityType.WITCH
                };
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // Teleport to "arena"
                    Location arena = t.getLocation().clone().add(20, 0, 0);
                    arena.setY(t.getWorld().getHighestBlockYAt(arena));
                    t.teleport(arena);
                    // Fire ring
                    for (int ring = 1; ring <= 3; ring++) {
                        int r = ring * 3;
                        for (int angle = 0; angle < 360; angle += 30) {
                            double rad = Math.toRadians(angle);
                            Location pl = arena.clone().add(Math.cos(rad) * r, 0, Math.sin(rad) * r);
                            t.getWorld().spawnParticle(Particle.FLAME, pl, 1, 0, 0, 0, 0);
                        }
                    }
                    // Mobs in the arena
                    int mobCount = level * 3;
                    List<Entity> spawned = new ArrayList<>();
                    // Three mobs per level within 6 blocks of the arena centre along x and z, each
                    // removed when the duration ends.
                    for (int i = 0; i < mobCount; i++) {
                        EntityType mob = arenaMobs[ThreadLocalRandom.current().nextInt(arenaMobs.length)];
                        Location sl = arena.clone().add((Math.random() - 0.5) * 12, 0, (Math.random() - 0.5) * 12);
                        sl.setY(t.getWorld().getHighestBlockYAt(sl));
                        Entity e = t.getWorld().spawnEntity(sl, mob);
                        if (e instanceof Monster monster) monster.setTarget(t);
                        spawned.add(e);
                    }
                    t.playSound(t.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1f, 1f);
                    t.sendTitle("§c§l⚔ WELCOME TO THE ARENA!", "§4Survive if you can!", 5, durationSeconds * 20, 20);
                    Bukkit.getScheduler().runTaskLater(plugin, () -> spawned.forEach(Entity::remove), durationSeconds * 20L);
                    sendNotify(troller, "§a⚔ Arena Mode activated for §e" + t.getName() + "§a!");
                }
            }
        });

        register(new TrollAction(
            "trollmaster_special",
            "§5§l🌀 TROLLMASTER SPECIAL",
            "The ultimate combined troll experience",
            TrollCategory.COMBO,
            Material.DRAGON_EGG,
            90
        ) {
            @Override
            public void execute(Player troller, List<Player> targets, int level, int durationSeconds) {
                for (Player t : targets) {
                    if (!t.isOnline()) continue;
                    // PHASE 1: Fake ban message
                    t.sendMessage("§c§l[Server] §fYou have been permanently banned.");
                    t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 1));
                    t.playSound(t.getLocation(), Sound.BLOCK_ANVIL_LAND, 1f, 0.5f);
                    // PHASE 2: After 2 seconds — Void fall
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (!t.isOnline()) return;
                        t.teleport(t.getLocation().clone().add(0, 50, 0));
                        t.sendTitle("§4§lVOID FALL", "§8No escape...", 5, 60, 20);
                        t.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1));
                        t.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 100, 2));
                        t.getWorld().strikeLightningEffect(t.getLocation());
                    }, 40L);
                    // PHASE 3: Five random teleports around spawn
                    String tpKey = "special_tp_" + t.getUniqueId();
                    final int[] tc = {0};
                    // Phase 3 starts at tick 60 and repeats every 40 ticks, so the five teleports
                    // land at ticks 60, 100, 140, 180 and 220 and the sixth run stops the timer.
                    BukkitTask tpTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                        if (!t.isOnline() || tc[0] >= 5) {
                            cancelTask(tpKey);
                            return;
                        }
                        t.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 30, 0));
                        Location tp = t.getWorld().getSpawnLocation().clone().add(
                            ThreadLocalRandom.current().nextInt(-50, 50), 0,
                            ThreadLocalRandom.current().nextInt(-50, 50));
                        tp.setY(t.getWorld().getHighestBlockYAt(tp));
                        t.teleport(tp);
                        t.getWorld().spawnParticle(Particle.PORTAL, t.getLocation(), 30, 0.5, 1, 0.5, 0.3);
                        tc[0]++;
                    }, 60L, 40L);
                    putTask(tpKey, tpTask);
                    // PHASE 4: Final reveal
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (!t.isOnline()) return;
                        t.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 200, 0));
                        t.getWorld().spawnParticle(Particle.FIREWORK, t.getLocation().add(0, 1, 0), 100, 2, 1, 2, 0.3);
                        t.playSound(t.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 0.8f);
                    }, durationSeconds * 20L);
                    sendNotify(troller, "§a🌀 TrollMaster Special activated for §e" + t.getName() + "§a!");
                }
            }
        });
    }

    /**
     * Removes the entry for a key and cancels the timer it held. Timers call this with their own
     * key to stop themselves; a key with no entry does nothing.
     */
    private void cancelTask(String key) {
        BukkitTask task = activeTasks.remove(key);
        if (task != null) task.cancel();
    }

    /**
     * Stores a timer under its key. A timer of an earlier run still stored there is cancelled, so
     * it cannot outlive its entry or cancel the new timer by key when it ends.
     */
    private void putTask(String key, BukkitTask task) {
        BukkitTask old = activeTasks.put(key, task);
        if (old != null) old.cancel();
    }

    /**
     * Puts an inventory taken by Item Drop back into its slots, once. Items gathered meanwhile are
     * added after it, and what no longer fits drops at the player's feet.
     */
    private void giveBackItems(Player t, ItemStack[] saved) {
        // The entry is removed first, so the saved array is handed back at most once whether the
        // delay or the quit path comes first.
        if (droppedItems.remove(saved) == null || !t.isOnline()) return;
        // Items picked up while the inventory was empty are read before the saved contents
        // overwrite the slots.
        ItemStack[] gathered = t.getInventory().getContents();
        t.getInventory().setContents(saved);
        for (ItemStack item : gathered) {
            if (item == null) continue;
            // addItem returns whatever did not fit, and each leftover stack is dropped at the
            // player's position.
            t.getInventory().addItem(item).values().forEach(rest -> t.getWorld().dropItemNaturally(t.getLocation(), rest));
        }
        t.playSound(t.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1f, 1f);
    }

    /**
     * Called as a player quits, so that no inventory taken by Item Drop is lost with the logout.
     */
    public void giveBackDroppedItems(Player player) {
        // Iterates over a copy of the keys because giveBackItems removes entries from the map
        // while this loop runs.
        for (ItemStack[] saved : new ArrayList<>(droppedItems.keySet())) {
            // Matches entries by the owner's UUID, so every inventory Item Drop took from this
            // player is returned.
            if (droppedItems.get(saved).equals(player.getUniqueId())) giveBackItems(player, saved);
        }
    }

    /**
     * Messages only an online troller and does nothing for null, which is what the auto-troll
     * timer passes.
     */
    private void sendNotify(Player troller, String message) {
        if (troller != null && troller.isOnline()) {
            troller.sendMessage("§8[§6TrollMaster§8] " + message);
        }
    }

    /**
     * Returns null for an id that was never registered.
     */
    public TrollAction getTroll(String id) {
        return trolls.get(id);
    }

    /**
     * Builds a new list of the matching actions in registration order; an unused category gives an
     * empty list.
     */
    public List<TrollAction> getByCategory(TrollCategory category) {
        return trolls.values().stream()
            .filter(t -> t.getCategory() == category)
            .collect(Collectors.toList());
    }

    /**
     * Returns the map's live values view in registration order, not a copy.
     */
    public Collection<TrollAction> getAll() {
        return trolls.values();
    }

    /**
     * Picks uniformly from a copy of all actions. The constructor always registers actions, so the
     * list is never empty.
     */
    public TrollAction getRandom() {
        List<TrollAction> all = new ArrayList<>(trolls.values());
        return all.get(ThreadLocalRandom.current().nextInt(all.size()));
    }

    /**
     * Cancels any running auto-troll timer before starting a new one, so only one exists. The
     * first run comes after one full interval; 60 seconds gives 1200 ticks.
     */
    public void startAutoTroll(int intervalSeconds) {
        if (autoTrollTask != null) autoTrollTask.cancel();
        autoTrollEnabled = true;
        autoTrollTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            List<Player> online = new ArrayList<>(Bukkit.getOnlinePlayers());
            // Players with either permission are never chosen; if no one is left, the run is
            // skipped.
            online.removeIf(p -> p.hasPermission("troll.immune") || p.hasPermission("troll.admin"));
            if (online.isEmpty()) return;
            Player target = online.get(ThreadLocalRandom.current().nextInt(online.size()));
            TrollAction random = getRandom();
            // Runs the chosen action at level 2 for 15 seconds with no troller, so sendNotify and
            // the actions' own null checks send no confirmation.
            random.execute(null, List.of(target), 2, 15);
        }, intervalSeconds * 20L, intervalSeconds * 20L);
    }

    /**
     * Cancels and forgets the auto-troll timer and clears the flag. Timers already started by
     * actions keep running.
     */
    public void stopAutoTroll() {
        if (autoTrollTask != null) {
            autoTrollTask.cancel();
            autoTrollTask = null;
        }
        autoTrollEnabled = false;
    }

    /**
     * Reports the flag set by startAutoTroll and cleared by stopAutoTroll.
     */
    public boolean isAutoTrollEnabled() {
        return autoTrollEnabled;
    }
}
