// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/**
	 * Registers every method of the listener that carries @EventHandler.
	 */
	void registerEvents(Listener listener, Plugin plugin);

	/**
	 * Calls each registered handler whose parameter is the event's class.
	 */
	void callEvent(Event event);

	/**
	 * Disables the plug-in: onDisable, then its listeners are dropped.
	 */
	void disablePlugin(Plugin plugin);
}
