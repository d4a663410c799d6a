/*
 * Plug-in entry point: on enable, registers one MobilecontrollPlayer listener with the server.
 */
package p1;

import org.bukkit.plugin.java.JavaPlugin;

public class Mobilecontroll extends JavaPlugin {
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new MobilecontrollPlayer(this), this);
	}
}
