// Stand-in for the Bukkit API and server, not the real one: the entities of one world and its ticks.
// The lists are safe to read from the plug-in's timer thread while events change them.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class World {
	private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();
	private volatile long time = 0;

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = new Entity(type, location);
		entities.add(entity);
		return entity;
	}

	void add(Entity entity) {
		entities.add(entity);
	}

	void remove(Entity entity) {
		entities.remove(entity);
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity entity : entities) {
			if (entity instanceof Player) players.add((Player) entity);
		}
		return players;
	}

	public long getFullTime() {
		return time;
	}

	public void tick() {
		time++;
	}
}
