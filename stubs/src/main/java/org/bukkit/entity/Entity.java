// Stand-in for the Bukkit API, not the real one: an entity with an id, a type and a place in a world.
package org.bukkit.entity;

import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private static final AtomicInteger lastId = new AtomicInteger();

	private final int id = lastId.incrementAndGet();
	private final EntityType type;
	private Location location;
	private float fallDistance = 0;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		if (!getWorld().isServerThread()) throw new IllegalStateException("entity moved off the server thread");
		this.location = location;
		return true;
	}

	public void setFallDistance(float distance) {
		fallDistance = distance;
	}
}
