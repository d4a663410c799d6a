// Stand-in for the Bukkit server, not the real one: it loads the plug-in named by plugin.yml, has one
// world, lets players join it, hands events to the plug-in's listeners and runs its tasks.
package org.bukkit;

import java.io.InputStream;
import java.util.Properties;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld() {
		return world;
	}

	/** Creates the class named by main: in plugin.yml on the class path and enables it. */
	public void load() throws Exception {
		// Read as Java properties, not YAML, so only flat key: value lines are understood.
		Properties description = new Properties();
		InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml");
		description.load(in);
		in.close();
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.init(this);
		plugin.onEnable();
	}

	/** A player joins at the world's spawn point. */
	public Player join(String name, boolean op) {
		Player player = new Player(name, op, new Location(world, 0, 64, 0));
		world.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}
}
