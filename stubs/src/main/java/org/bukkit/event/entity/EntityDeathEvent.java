// Stand-in for the Bukkit API, not the real one: fired by the server when an entity dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDeathEvent extends EntityEvent {
	public EntityDeathEvent(Entity entity) {
		super(entity);
	}
}
