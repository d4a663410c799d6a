// Stand-in for the Bukkit API, not the real one: fired by the server when an entity explodes.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityExplodeEvent extends EntityEvent {
	public EntityExplodeEvent(Entity entity) {
		super(entity);
	}
}
