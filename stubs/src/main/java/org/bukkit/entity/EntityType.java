// Stand-in for the Bukkit API, not the real one: the mobs the plug-in names, and players.
package org.bukkit.entity;

public enum EntityType {
	CREEPER, BAT, BLAZE, CAVE_SPIDER, CHICKEN, COW, ENDERMAN, GHAST, GIANT, HORSE, IRON_GOLEM, MAGMA_CUBE,
	MUSHROOM_COW, OCELOT, PIG, PIG_ZOMBIE, SHEEP, SILVERFISH, SKELETON, SLIME, SNOWMAN, SPIDER, SQUID,
	VILLAGER, WOLF, ZOMBIE, WITCH, WITHER, PLAYER
}
