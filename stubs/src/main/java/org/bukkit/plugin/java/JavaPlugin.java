// Stand-in for the Bukkit API, not the real one: a plug-in's main class, created by the server.
package org.bukkit.plugin.java;

import org.bukkit.Server;

public class JavaPlugin {
	private Server server;

	public final void init(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}
}
