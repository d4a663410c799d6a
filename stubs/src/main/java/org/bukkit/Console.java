// Stand-in for the Bukkit server's console, not the real one: loads the plug-in, then reads host
// actions from standard input, one a line, each a server tick, and prints what any player was told.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Console {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.trim().isEmpty()) continue;
			try {
				run(server, line.trim());
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			server.getScheduler().tick();
			for (Player player : server.getWorld().getPlayers()) {
				for (String message : player.getMessages()) System.out.println(player.getName() + " <- " + message);
				player.getMessages().clear();
			}
		}
		System.exit(0);
	}

	static void run(Server server, String line) throws Exception {
		String[] word = line.split(" +");
		World world = server.getWorld();
		PluginManager manager = server.getPluginManager();
		if (word[0].equals("join")) {
			server.join(word[1], word.length > 2 && word[2].equals("op"));
		} else if (word[0].equals("chat")) {
			String text = line.split(" ", 3)[2];
			if (text.startsWith("/")) manager.callEvent(new PlayerCommandPreprocessEvent(player(world, word[1]), text));
		} else if (word[0].equals("move")) {
			player(world, word[1]).teleport(new Location(world, Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4])));
		} else if (word[0].equals("hold")) {
			player(world, word[1]).setItemInHand(new ItemStack(Material.valueOf(word[2].toUpperCase())));
		} else if (word[0].equals("click")) {
			manager.callEvent(new PlayerInteractEntityEvent(player(world, word[1]), entity(world, word[2])));
		} else if (word[0].equals("explode") || word[0].equals("die")) {
			Entity entity = entity(world, word[1]);
			manager.callEvent(word[0].equals("die") ? new EntityDeathEvent(entity) : new EntityExplodeEvent(entity));
			world.remove(entity);
		} else if (word[0].equals("hurt")) {
			EntityDamageEvent event = new EntityDamageEvent(entity(world, word[1]), DamageCause.valueOf(word[2].toUpperCase()));
			manager.callEvent(event);
			System.out.println(event.isCancelled() ? "damage cancelled" : "damage done");
		} else if (word[0].equals("wait")) {
			Thread.sleep(Long.parseLong(word[1]));
		} else if (word[0].equals("list")) {
			for (Entity entity : world.getEntities()) {
				Location at = entity.getLocation();
				System.out.println(entity.getEntityId() + " " + entity.getType() + " " + at.getX() + " " + at.getY() + " " + at.getZ());
			}
			for (Player player : world.getPlayers()) {
				String hidden = "";
				for (Player other : world.getPlayers()) if (!player.canSee(other)) hidden += " " + other.getName();
				System.out.println(player.getName() + " cannot see:" + hidden);
			}
		} else {
			throw new IllegalArgumentException("unknown action " + word[0]);
		}
	}

	static Player player(World world, String name) {
		for (Player player : world.getPlayers()) if (player.getName().equals(name)) return player;
		throw new IllegalArgumentException("no player " + name);
	}

	static Entity entity(World world, String id) {
		for (Entity entity : world.getEntities()) if (entity.getEntityId() == Integer.parseInt(id)) return entity;
		throw new IllegalArgumentException("no entity " + id);
	}
}
