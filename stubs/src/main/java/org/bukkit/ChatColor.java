// Stand-in for the Bukkit API, not the real one: the two colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), RED('c');

	private final String code;

	ChatColor(char code) {
		this.code = "\u00A7" + code;
	}

	@Override
	public String toString() {
		return code;
	}
}
