// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.command;

/** A command a plugin declares; its executor gets it back when it runs. */
public class Command {
}
