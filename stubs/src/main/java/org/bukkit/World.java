// Stand-in for the Bukkit API and server, not the real one: the entities of one world. Like the
// server, it lets entities be moved only on the server thread, the one that made the world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class World {
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Thread serverThread = Thread.currentThread();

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

	public boolean isServerThread() {
		return Thread.currentThread() == serverThread;
	}
}
