// Stand-in for the Bukkit API, not the real one: a player, who keeps what they were told and whom
// they cannot see.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity {
	private final String name;
	private final boolean op;
	private final List<String> messages = new ArrayList<String>();
	private final Set<Player> hidden = new HashSet<Player>();
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	/**
	 * Bukkit's Player has no such method; this stub keeps every sent message here, and callers may
	 * clear the list.
	 */
	public List<String> getMessages() {
		return messages;
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
}
