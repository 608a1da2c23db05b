// Stand-in server: the scheduler. Sync tasks run on the server's ticks (heartbeat); async tasks run on a pool once
// their delay in ticks has passed.
package org.bukkit.craftbukkit.v1_10_R1.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger(1);
    private final List<CraftTask> tasks = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Craft Scheduler Thread");
        t.setDaemon(true);
        return t;
    });
    private volatile long currentTick = 0;

    private final class CraftTask implements BukkitTask {
        final int id = ids.getAndIncrement();
        final Plugin owner;
        final Runnable task;
        final boolean sync;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        CraftTask(Plugin owner, Runnable task, boolean sync, long delay, long period) {
            this.owner = owner;
            this.task = task;
            this.sync = sync;
            this.period = period;
            this.nextRun = currentTick + Math.max(0, delay);
        }

        public int getTaskId() {
            return id;
        }

        public Plugin getOwner() {
            return owner;
        }

        public boolean isSync() {
            return sync;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
            tasks.remove(this);
        }

        void run() {
            try {
                task.run();
            } catch (Throwable t) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + id + " for " + owner.getDescription().getFullName() + " generated an exception", t);
            }
        }
    }

    private BukkitTask schedule(Plugin plugin, Runnable task, boolean sync, long delay, long period) {
        // A null plugin throws IllegalArgumentException here and the task goes unchecked;
        // CraftBukkit rejects a null plugin or task, and throws IllegalPluginAccessException for a
        // disabled plugin.
        if (plugin == null || !plugin.isEnabled()) {
            throw new IllegalArgumentException("Plugin attempted to register task while disabled");
        }
        CraftTask t = new CraftTask(plugin, task, sync, delay, period);
        // An immediate async task starts on the pool at once, while CraftBukkit queues it for the
        // next heartbeat.
        if (!sync && delay <= 0 && period <= 0) {
            executor.execute(t::run);
            return t;
        }
        tasks.add(t);
        return t;
    }

    /** Runs one tick: every due sync task runs on the calling thread, every due async task on the pool. */
    public void mainThreadHeartbeat() {
        // Counts ticks itself; CraftBukkit's heartbeat is handed the tick number by the server.
        currentTick++;
        List<CraftTask> due = new ArrayList<>();
        for (CraftTask t : tasks) {
            if (t.nextRun <= currentTick) {
                due.add(t);
            }
        }
        due.sort((a, b) -> Integer.compare(a.id, b.id));
        for (CraftTask t : due) {
            if (t.cancelled) {
                continue;
            }
            if (t.period > 0) {
                t.nextRun = currentTick + t.period;
            } else {
                tasks.remove(t);
            }
            if (t.sync) {
                t.run();
            } else {
                executor.execute(t::run);
            }
        }
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void shutdown() {
        tasks.clear();
        executor.shutdown();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, -1);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, -1);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, -1);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, false, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period repeats every tick here, while in CraftBukkit a negative period means
        // a single run and only 0 is raised to 1.
        return schedule(plugin, task, true, delay, Math.max(1, period));
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, Math.max(1, period));
    }

    public void cancelTask(int taskId) {
        for (CraftTask t : tasks) {
            if (t.id == taskId) {
                t.cancel();
            }
        }
    }

    public void cancelTasks(Plugin plugin) {
        for (CraftTask t : tasks) {
            if (t.owner == plugin) {
                t.cancel();
            }
        }
    }
}
