// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.scheduler;

/** A scheduled run; period 0 runs once. */
public class BukkitTask {

    final Runnable runnable;
    final long period;
    long due;
    private boolean cancelled;

    BukkitTask(Runnable runnable, long due, long period) {
        this.runnable = runnable;
        this.due = due;
        this.period = period;
    }

    /** Stops the task; from inside its own run, after that run. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
