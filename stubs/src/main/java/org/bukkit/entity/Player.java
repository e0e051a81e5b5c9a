// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.WeatherType;
import org.bukkit.command.CommandSender;

/**
 * A joined player. What the player gets (chat, titles, sounds, own time and weather) is printed
 * after the name. The player time and weather are null while the player follows the world's.
 */
public class Player extends HumanEntity implements OfflinePlayer, CommandSender {

    private final Set<String> permissions;
    private boolean online = true;
    private Long playerTime;
    private WeatherType playerWeather;

    public Player(String name, UUID uniqueId, Location location, Set<String> permissions) {
        super(name, uniqueId, location);
        this.permissions = permissions;
    }

    public boolean isOnline()                 { return online; }
    public void setOnline(boolean online)     { this.online = online; }
    public boolean hasPermission(String name) { return permissions.contains(name); }
    public int getLevel()                     { return 0; }
    public Long getPlayerTime()               { return playerTime; }
    public WeatherType getPlayerWeather()     { return playerWeather; }

    private void print(String what) {
        Bukkit.getServer().print(getName() + " " + what);
    }

    @Override
    public void sendMessage(String message) {
        print("chat: " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print("title: " + title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound: " + sound);
    }

    /** relative false pins the clock at time instead of running it on from the world's. */
    public void setPlayerTime(long time, boolean relative) {
        playerTime = time;
        print("time: " + time);
    }

    public void resetPlayerTime() {
        playerTime = null;
        print("time: world");
    }

    public void setPlayerWeather(WeatherType type) {
        playerWeather = type;
        print("weather: " + type);
    }

    public void resetPlayerWeather() {
        playerWeather = null;
        print("weather: world");
    }
}
