// Stand-in for the Bukkit API, not the real one: fired by the server when an entity is hurt; a
// cancelled event does no damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
	public enum DamageCause {
		CONTACT, FALL, SUFFOCATION, ENTITY_ATTACK
	}

	private final DamageCause cause;
	private boolean cancelled = false;

	public EntityDamageEvent(Entity entity, DamageCause cause) {
		super(entity);
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
