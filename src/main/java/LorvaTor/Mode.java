/*
 * Holds one mode's settings, read from the plugin configuration under the path ModeSystem.<name>.
 * only when the object is built, so later configuration changes don't reach an existing instance;
 * ModeHandler applies these values to a player and runs its command lists.
 */
package LorvaTor;

import java.util.List;

public class Mode {

	private String name;
	private String requiredPermission;
	private boolean fly;
	private String gameMode;
	private double flySpeed;
	private double walkSpeed;

	private List<String> startCommands;
	private List<String> stopCommands;

	public Mode(String name) {
		this.name = name;
		requiredPermission = Main.getInstance().getConfig().getString("ModeSystem." + name + ".RequiredPermission");
		fly = Main.getInstance().getConfig().getBoolean("ModeSystem." + name + ".Fly");
		// This string must match a Bukkit GameMode constant name exactly, because ModeHandler
		// passes it to GameMode.valueOf, which throws for anything else.
		gameMode = Main.getInstance().getConfig().getString("ModeSystem." + name + ".GameMode");
		flySpeed = Main.getInstance().getConfig().getDouble("ModeSystem." + name + ".FlySpeed");
		walkSpeed = Main.getInstance().getConfig().getDouble("ModeSystem." + name + ".WalkSpeed");

		startCommands = Main.getInstance().getConfig().getStringList("ModeSystem." + name + ".StartCommands");
		stopCommands = Main.getInstance().getConfig().getStringList("ModeSystem." + name + ".StopCommands");
	}

	public String getName() {
		return name;
	}

	public String getRequiredPermission() {
		return requiredPermission;
	}

	public boolean isFly() {
		return fly;
	}

	public String getGameMode() {
		return gameMode;
	}

	public double getFlySpeed() {
		return flySpeed;
	}

	public double getWalkSpeed(){
		return walkSpeed;
	}

	public List<String> getStartCommands() {
		return startCommands;
	}

	public List<String> getStopCommands() {
		return stopCommands;
	}

}
