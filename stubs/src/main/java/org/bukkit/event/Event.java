// Stand-in for the Bukkit API, not the real one: what the server hands to listeners.
package org.bukkit.event;

public abstract class Event {
}
