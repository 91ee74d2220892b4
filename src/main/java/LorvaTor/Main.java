package LorvaTor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the LorvaTor plugin.
 */
public class Main extends JavaPlugin {

	private Configuration configuration;
	private ModeHandler modeHandler;
	private Commands commands;
	private static Main instance;
	private Thread shutdownHook;

	public void onEnable() {
		// Assigned first so anything created below that calls getInstance() gets this instance.
		instance = this;
		setConfiguration(new Configuration(false));
		modeHandler = new ModeHandler();
		commands = new Commands();
		ItemStackUtils.loadUtils();
		Bukkit.getPluginManager().registerEvents(new EventLogHandler(), this);
		Bukkit.getPluginManager().registerEvents(new InventoryHandler(), this);
		getCommand("adminmode").setExecutor(commands);
		getCommand("lorvator").setExecutor(commands);
		addShutdownHook();
	}

	public void onDisable() {
		// The server may keep running without this plugin, so the modes are left here.
		modeHandler.shutdown();
		try {
			Runtime.getRuntime().removeShutdownHook(shutdownHook);
		} catch (IllegalStateException e) {
			// The JVM is already shutting down and runs the hook itself.
		}
	}

	/**
	 * Updating the configuration class instance.
	 * 
	 * @param configuration new Configuration class instance.
	 */
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Adding and initiation the shutdown hook
	 */
	private void addShutdownHook() {
		// Runs on its own thread when the JVM exits without disabling the plugin. onDisable leaves
		// the modes itself and removes this hook.
		shutdownHook = new Thread() {
			public void run() {
				getModeHandler().shutdown();
			}
		};
		Runtime.getRuntime().addShutdownHook(shutdownHook);
	}
	
	/**
	 * Returning the static instance of the Main class.
	 * 
	 * @return static Main class instance.
	 */
	public static Main getInstance() {
		return instance;
	}
	
	/**
	 * Returning the Commands instance for the commands functionality.
	 * 
	 * @return Commands instance for command functionality.
	 */
	public Commands getCommands() {
		return commands;
	}
	
	/**
	 * Returning the Configuration instance.
	 * 
	 * @return Configuration instance.
	 */
	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Returning the ModeHandler class for the storage and interaction with more modes.
	 * 
	 * @return ModeHandler class instance.
	 */
	public ModeHandler getModeHandler() {
		return modeHandler;
	}

}
