// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.command;

public abstract class Command {

	private final String name;
	private String usageMessage;

	protected Command(String name) {
		this.name = name;
		this.usageMessage = "/" + name;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}

	/**
	 * A null usage is kept as null here, where Bukkit stores an empty string instead.
	 */
	public Command setUsage(String usage) {
		this.usageMessage = usage;
		return this;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
