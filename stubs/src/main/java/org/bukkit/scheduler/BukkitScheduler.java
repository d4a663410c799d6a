// Stand-in for the Bukkit API, not the real one: tasks handed over from any thread run on the server
// thread at its next tick.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	/** Runs the tasks handed over before this tick, on the thread that calls it. */
	public void tick() {
		for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
	}
}
