// Stand-in for the Bukkit API, not the real one: fired by the server when a player right-clicks an
// entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * No getRightClicked here, unlike Bukkit, so the clicked entity cannot be read.
 */
public class PlayerInteractEntityEvent extends PlayerEvent {
	private final Entity clicked;

	public PlayerInteractEntityEvent(Player player, Entity clicked) {
		super(player);
		this.clicked = clicked;
	}
}
