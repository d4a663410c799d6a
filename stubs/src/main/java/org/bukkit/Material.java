// Stand-in for the Bukkit API, not the real one: an empty hand and the spawn egg.
package org.bukkit;

public enum Material {
	AIR, MONSTER_EGG
}
