// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks as ticks pass; ticks pass only when tick() is called. A task due at tick n runs in
 * the n-th call from its scheduling, a delay of 0 (or less) in the next.
 */
public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    /** First run after delay, then every period ticks until cancelled. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period);
    }

    private BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(delay, 1), period);
        tasks.add(task);
        return task;
    }

    /** One tick passes: every task due runs, in the order it was scheduled. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.isCancelled() || task.due > currentTick) continue;
            task.runnable.run();
            if (task.period > 0) task.due = currentTick + task.period;
            else task.cancel();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }

    public int getPendingTaskCount() {
        tasks.removeIf(BukkitTask::isCancelled);
        return tasks.size();
    }
}
