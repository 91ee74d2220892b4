/*
 * Listens for Bukkit player, block and entity events, turns each into two filled-in texts, and
 * passes both to the mode handler's log method along with the acting player and the event. For
 * each logged event, one text comes from a configured template looked up under a
 * "Messages.<EventName>" key, and the other from a fixed template whose fields are joined by '#'.
 * The same placeholders get the same values in both texts. Kick and quit events instead hand the
 * player's current mode to executeMode, and a death while in a mode keeps inventory and level. The
 * class holds no fields; all shared state is reached through the Main.getInstance() singleton.
 */
package LorvaTor;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EventLogHandler implements Listener
{

    /**
     * Shared by the kick and quit handlers. It reads the player's current mode from the mode
     * handler and passes that mode back into executeMode for the same player. What executeMode
     * then does with it is decided entirely by the mode handler.
     */
    public void quitMode(Player player)
    {

        // Players for whom isMode is false are skipped. As a result, executeMode is only ever
        // called with a mode that getMode returned for a player isMode accepted.
        if (Main.getInstance().getModeHandler().isMode(player))
        {

            Main.getInstance().getModeHandler().executeMode(player, Main.getInstance().getModeHandler().getMode(player));

        }

    }

    /**
     * A kick that goes ahead is normally followed by a PlayerQuitEvent for the same player, so
     * quitMode can run twice. The isMode check decides whether the second call does anything. This
     * handler also runs when another plugin cancels the kick.
     */
    @EventHandler
    public void playerKickModeStop(PlayerKickEvent e)
    {

        Player player = e.getPlayer();

        quitMode(player);

    }

    /**
     * This is the usual disconnect path: every player who leaves goes through quitMode once here,
     * whether or not they were in a mode.
     */
    @EventHandler
    public void playerQuitModeStop(PlayerQuitEvent e)
    {

        Player player = e.getPlayer();

        quitMode(player);

    }

    /**
     * Both this handler and playerDeath handle PlayerDeathEvent at the same priority. Nothing here
     * fixes which of the two runs first, so the keep flags logged by playerDeath may or may not
     * include the change made here.
     */
    @EventHandler
    public void playerDeathModeUpdate(PlayerDeathEvent e)
    {

        Player player = e.getEntity();

        // Only players that the mode handler reports as in a mode are affected. Other deaths keep
        // whatever keep-inventory and keep-level values the event already had.
        if (Main.getInstance().getModeHandler().isMode(player))
        {

            e.setKeepInventory(true);
            e.setKeepLevel(true);

        }

    }

    /**
     * Logs every block or air interaction. When the hand is empty or no block was clicked, the
     * item and location fields fall back to "N/A".
     */
    @EventHandler
    public void playerInteract(PlayerInteractEvent e)
    {

        Player player = e.getPlayer();
        Action action = e.getAction();
        // getItem is null for an empty hand. In that case the item type is written as "N/A" rather
        // than a Material name.
        String itemType = (e.getItem() != null ? e.getItem().getType().name() : "N/A");
        // The clicked block is null for clicks into air. This is why every location field below
        // checks it again before use.
        Block clickedBlock = e.getClickedBlock();
        // The cancelled flag is read at this handler's priority. It reflects what earlier handlers
        // decided, and later handlers can still change it after this is logged.
        boolean cancelled = e.isCancelled();
        // Config keys follow "Messages." plus the Bukkit event class name, and every other handler
        // in this class uses the same pattern.
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerInteractEvent");
        // This is the fixed companion to the configured text, with fields joined by '#'. The same
        // placeholder names are used in both templates, so one value feeds both.
        String inGameMessage = "Player: %player%#Action: %action%#Item-Type: %itemType%#Block-Location: %blockLocation%#Cancelled: %cancelled%";

        // String.replace swaps every literal occurrence without regex. A template that uses
        // %player% twice gets the name in both places, and a template that omits a placeholder is
        // simply left unchanged by that call.
        message = message.replace("%player%", player.getName());
        message = message.replace("%action%", action.name());
        message = message.replace("%itemType%", itemType);
        // Each coordinate is null-checked on its own. A click into air yields "World: N/A X: N/A
        // Y: N/A Z: N/A", while a click on block (10, 64, -5) in world "world" yields "World:
        // world X: 10 Y: 64 Z: -5".
        message = message.replace("%blockLocation%", "World: " + (clickedBlock == null ? "N/A" : clickedBlock.getWorld().getName()) + " X: " + (clickedBlock == null ? "N/A" : clickedBlock.getX()) + " Y: " + (clickedBlock == null ? "N/A" : clickedBlock.getY()) + " Z: " + (clickedBlock == null ? "N/A" : clickedBlock.getZ()));
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%player%", player.getName());
        inGameMessage = inGameMessage.replace("%action%", action.name());
        inGameMessage = inGameMessage.replace("%itemType%", itemType);
        inGameMessage = inGameMessage.replace("%blockLocation%", "World: " + (clickedBlock == null ? "N/A" : clickedBlock.getWorld().getName()) + " X: " + (clickedBlock == null ? "N/A" : clickedBlock.getX()) + " Y: " + (clickedBlock == null ? "N/A" : clickedBlock.getY()) + " Z: " + (clickedBlock == null ? "N/A" : clickedBlock.getZ()));
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        // Both finished texts go to the mode handler together with the player and the raw event.
        // Whether and where anything is shown or stored is decided inside log.
        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs each stage of fishing, from casting to catching or reeling in. The hook's position is
     * reduced to the block that contains it.
     */
    @EventHandler
    public void playerFish(PlayerFishEvent e)
    {

        Player player = e.getPlayer();
        // getCaught is null when nothing is on the line. Otherwise it is an entity, so the logged
        // value is its EntityType name, not an item Material.
        String caughtType = (e.getCaught() == null ? "N/A" : e.getCaught().getType().name());
        int expToDrop = e.getExpToDrop();
        String fishState = e.getState().name();
        // Location.getBlock floors each coordinate. For example, a hook at x = -3.4 is logged as
        // block X -4, and one at x = 3.4 as X 3.
        Block hookLocation = e.getHook().getLocation().getBlock();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerFishEvent");
        String inGameMessage = "Player: %player%#Caught-Type: %caughtType%#Exp-To-Drop: %expToDrop%#Fish-State: %fishState%#Hook-Location: %hookLocation%#Cancelled: %cancelled%";

        message = message.replace("%player%", player.getName());
        message = message.replace("%caughtType%", caughtType);
        message = message.replace("%expToDrop%", String.valueOf(expToDrop));
        message = message.replace("%fishState%", fishState);
        message = message.replace("%hookLocation%", "World: " + hookLocation.getWorld().getName() + " X: " + hookLocation.getX() + " Y: " + hookLocation.getY() + " Z: " + hookLocation.getZ());
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%player%", player.getName());
        inGameMessage = inGameMessage.replace("%caughtType%", caughtType);
        inGameMessage = inGameMessage.replace("%expToDrop%", String.valueOf(expToDrop));
        inGameMessage = inGameMessage.replace("%fishState%", fishState);
        inGameMessage = inGameMessage.replace("%hookLocation%", "World: " + hookLocation.getWorld().getName() + " X: " + hookLocation.getX() + " Y: " + hookLocation.getY() + " Z: " + hookLocation.getZ());
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs portal use. The template has no cancelled field, even though the event carries one.
     */
    @EventHandler
    public void playerPortal(PlayerPortalEvent e)
    {

        Player player = e.getPlayer();
        Block fromLocation = e.getFrom().getBlock();
        // getTo can be null when no destination was found, so the destination block is kept null.
        // It is then printed as "N/A" field by field.
        Block toLocation = (e.getTo() == null ? null : e.getTo().getBlock());
        String portalCause = e.getCause().name();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerPortalEvent");
        String inGameMessage = "From-Location: %fromLocation%#To-Location: %toLocation%#Portal-Cause: %portalCause%";

        // The starting location is used without a null check, unlike the destination. Its values
        // are written as block coordinates.
        message = message.replace("%fromLocation%", "World: " + fromLocation.getWorld().getName() + " X: " + fromLocation.getX() + " Y: " + fromLocation.getY() + " Z: " + fromLocation.getZ());
        message = message.replace("%toLocation%", "World: " + (toLocation == null ? "N/A" : toLocation.getWorld().getName()) + " X: " + (toLocation == null ? "N/A" : toLocation.getX()) + " Y: " + (toLocation == null ? "N/A" : toLocation.getY()) + " Z: " + (toLocation == null ? "N/A" : toLocation.getZ()));
        message = message.replace("%portalCause%", portalCause);

        inGameMessage = inGameMessage.replace("%fromLocation%", "World: " + fromLocation.getWorld().getName() + " X: " + fromLocation.getX() + " Y: " + fromLocation.getY() + " Z: " + fromLocation.getZ());
        inGameMessage = inGameMessage.replace("%toLocation%", "World: " + (toLocation == null ? "N/A" : toLocation.getWorld().getName()) + " X: " + (toLocation == null ? "N/A" : toLocation.getX()) + " Y: " + (toLocation == null ? "N/A" : toLocation.getY()) + " Z: " + (toLocation == null ? "N/A" : toLocation.getZ()));
        inGameMessage = inGameMessage.replace("%portalCause%", portalCause);

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs each respawn with the block-level respawn point and whether that point came from a bed.
     */
    @EventHandler
    public void playerRespawn(PlayerRespawnEvent e)
    {

        Player player = e.getPlayer();
        // The respawn location is reduced to its block, so fractional spawn positions are logged
        // as whole-number coordinates.
        Block respawnLocation = e.getRespawnLocation().getBlock();
        boolean isBedSpawn = e.isBedSpawn();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerRespawnEvent");
        String inGameMessage = "Respawn-Location: %respawnLocation%#Is-Bed-Spawn: %isBedSpawn%";

        message = message.replace("%respawnLocation%", "World: " + respawnLocation.getWorld().getName() + " X: " + respawnLocation.getX() + " Y: " + respawnLocation.getY() + " Z: " + respawnLocation.getZ());
        message = message.replace("%isBedSpawn%", String.valueOf(isBedSpawn));

        inGameMessage = inGameMessage.replace("%respawnLocation%", "World: " + respawnLocation.getWorld().getName() + " X: " + respawnLocation.getX() + " Y: " + respawnLocation.getY() + " Z: " + respawnLocation.getZ());
        inGameMessage = inGameMessage.replace("%isBedSpawn%", String.valueOf(isBedSpawn));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs every teleport, including teleports caused by plugins, commands, ender pearls and
     * portals, as reported by the cause name.
     */
    @EventHandler
    public void playerTeleport(PlayerTeleportEvent e)
    {

        Player player = e.getPlayer();
        Block fromLocation = e.getFrom().getBlock();
        // As in playerPortal, a null destination is kept as null and written as "N/A" for the
        // world and each coordinate.
        Block toLocation = (e.getTo() == null ? null : e.getTo().getBlock());
        String teleportCause = e.getCause().name();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerTeleportEvent");
        String inGameMessage = "From-Location: %fromLocation%#To-Location: %toLocation%#Teleport-Cause: %teleportCause%#Cancelled: %cancelled%";

        message = message.replace("%fromLocation%", "World: " + fromLocation.getWorld().getName() + " X: " + fromLocation.getX() + " Y: " + fromLocation.getY() + " Z: " + fromLocation.getZ());
        message = message.replace("%toLocation%", "World: " + (toLocation == null ? "N/A" : toLocation.getWorld().getName()) + " X: " + (toLocation == null ? "N/A" : toLocation.getX()) + " Y: " + (toLocation == null ? "N/A" : toLocation.getY()) + " Z: " + (toLocation == null ? "N/A" : toLocation.getZ()));
        message = message.replace("%teleportCause%", teleportCause);
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%fromLocation%", "World: " + fromLocation.getWorld().getName() + " X: " + fromLocation.getX() + " Y: " + fromLocation.getY() + " Z: " + fromLocation.getZ());
        inGameMessage = inGameMessage.replace("%toLocation%", "World: " + (toLocation == null ? "N/A" : toLocation.getWorld().getName()) + " X: " + (toLocation == null ? "N/A" : toLocation.getX()) + " Y: " + (toLocation == null ? "N/A" : toLocation.getY()) + " Z: " + (toLocation == null ? "N/A" : toLocation.getZ()));
        inGameMessage = inGameMessage.replace("%teleportCause%", teleportCause);
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Records the death outcome: the death message, the keep flags, the new experience values and
     * what was dropped.
     */
    @EventHandler
    public void playerDeath(PlayerDeathEvent e)
    {

        Player player = e.getEntity();
        // The death message can be null, for example when another plugin cleared it. It is then
        // written as "N/A".
        String deathMessage = e.getDeathMessage();
        boolean isKeepInventory = e.getKeepInventory();
        boolean isKeepLevel = e.getKeepLevel();
        int newExp = e.getNewExp();
        int newLevel = e.getNewLevel();
        int newTotalExp = e.getNewTotalExp();
        int droppedExp = e.getDroppedExp();
        // This counts drop entries, which are item stacks, not individual items. Three full stacks
        // of 64 are logged as 3.
        int droppedItems = e.getDrops().size();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerDeathEvent");
        String inGameMessage = "Death-Message: %deathMessage%#Is-Keep-Inventory: %isKeepInventory%#Is-Keep-Level: %isKeepLevel%#New-Exp: %newExp%#" +
                "New-Level: %newLevel%#New-Total-Exp: %newTotalExp%#Dropped-Exp: %droppedExp%#Dropped-Items: %droppedItems%";

        message = message.replace("%deathMessage%", (deathMessage == null ? "N/A" : deathMessage));
        message = message.replace("%isKeepInventory%", String.valueOf(isKeepInventory));
        message = message.replace("%isKeepLevel%", String.valueOf(isKeepLevel));
        message = message.replace("%newExp%", String.valueOf(newExp));
        message = message.replace("%newLevel%", String.valueOf(newLevel));
        message = message.replace("%newTotalExp%", String.valueOf(newTotalExp));
        message = message.replace("%droppedExp%", String.valueOf(droppedExp));
        message = message.replace("%droppedItems%", String.valueOf(droppedItems));

        inGameMessage = inGameMessage.replace("%deathMessage%", (deathMessage == null ? "N/A" : deathMessage));
        inGameMessage = inGameMessage.replace("%isKeepInventory%", String.valueOf(isKeepInventory));
        inGameMessage = inGameMessage.replace("%isKeepLevel%", String.valueOf(isKeepLevel));
        inGameMessage = inGameMessage.replace("%newExp%", String.valueOf(newExp));
        inGameMessage = inGameMessage.replace("%newLevel%", String.valueOf(newLevel));
        inGameMessage = inGameMessage.replace("%newTotalExp%", String.valueOf(newTotalExp));
        inGameMessage = inGameMessage.replace("%droppedExp%", String.valueOf(droppedExp));
        inGameMessage = inGameMessage.replace("%droppedItems%", String.valueOf(droppedItems));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs chat through the synchronous PlayerChatEvent. The asynchronous chat event is logged
     * separately by playerAsyncChat under its own config key.
     */
    @EventHandler
    public void playerChat(PlayerChatEvent e)
    {

        Player player = e.getPlayer();
        String chatMessage = e.getMessage();
        boolean cancelled = e.isCancelled();
        // The receiver count is the size of the recipient set as it stands at this handler's
        // priority. Earlier handlers may already have removed recipients.
        int messageReceiver = e.getRecipients().size();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerChatEvent");
        String inGameMessage = "Chat-Message: %chatMessage%#Message-Receiver: %messageReceiver%#Cancelled: %cancelled%";

        message = message.replace("%chatMessage%", chatMessage);
        message = message.replace("%messageReceiver%", String.valueOf(messageReceiver));
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%chatMessage%", chatMessage);
        inGameMessage = inGameMessage.replace("%messageReceiver%", String.valueOf(messageReceiver));
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs emptying a bucket: the clicked block, the bucket Material and the resulting item stack
     * type.
     */
    @EventHandler
    public void playerBucketEmpty(PlayerBucketEmptyEvent e)
    {

        Player player = e.getPlayer();
        Material bucket = e.getBucket();
        // The clicked block's world and coordinates are used directly, with no "N/A" fallback,
        // unlike the item stack type.
        Block clickedBlock = e.getBlockClicked();
        ItemStack itemStack = e.getItemStack();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerBucketEmptyEvent");
        String inGameMessage = "Block-Location: %blockLocation%#Bucket-Type: %bucketType%#ItemStack-Type: %itemStackType%#Cancelled: %cancelled%";

        message = message.replace("%blockLocation%", "World: " + clickedBlock.getWorld().getName() + " X: " + clickedBlock.getX() + " Y: " + clickedBlock.getY() + " Z: " + clickedBlock.getZ());
        message = message.replace("%bucketType%", bucket.name());
        // A null item stack is written as "N/A"; otherwise its Material name is used.
        message = message.replace("%itemStackType%", (itemStack == null ? "N/A" : itemStack.getType().name()));
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%blockLocation%", "World: " + clickedBlock.getWorld().getName() + " X: " + clickedBlock.getX() + " Y: " + clickedBlock.getY() + " Z: " + clickedBlock.getZ());
        inGameMessage = inGameMessage.replace("%bucketType%", bucket.name());
        inGameMessage = inGameMessage.replace("%itemStackType%", (itemStack == null ? "N/A" : itemStack.getType().name()));
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Same fields and layout as playerBucketEmpty, but for filling a bucket, and under the
     * PlayerBucketFillEvent message key.
     */
    @EventHandler
    public void playerBucketFill(PlayerBucketFillEvent e)
    {

        Player player = e.getPlayer();
        Material bucket = e.getBucket();
        Block clickedBlock = e.getBlockClicked();
        ItemStack itemStack = e.getItemStack();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerBucketFillEvent");
        String inGameMessage = "Block-Location: %blockLocation%#Bucket-Type: %bucketType%#ItemStack-Type: %itemStackType%#Cancelled: %cancelled%";

        message = message.replace("%blockLocation%", "World: " + clickedBlock.getWorld().getName() + " X: " + clickedBlock.getX() + " Y: " + clickedBlock.getY() + " Z: " + clickedBlock.getZ());
        message = message.replace("%bucketType%", bucket.name());
        message = message.replace("%itemStackType%", (itemStack == null ? "N/A" : itemStack.getType().name()));
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%blockLocation%", "World: " + clickedBlock.getWorld().getName() + " X: " + clickedBlock.getX() + " Y: " + clickedBlock.getY() + " Z: " + clickedBlock.getZ());
        inGameMessage = inGameMessage.replace("%bucketType%", bucket.name());
        inGameMessage = inGameMessage.replace("%itemStackType%", (itemStack == null ? "N/A" : itemStack.getType().name()));
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs every command a player sends, before it runs. The text from getMessage includes the
     * leading slash and all arguments, such as "/home base".
     */
    @EventHandler
    public void playerCommand(PlayerCommandPreprocessEvent e)
    {

        Player player = e.getPlayer();
        String commandMessage = e.getMessage();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerCommandPreprocessEvent");
        String inGameMessage = "Command-Message: %commandMessage%#Cancelled: %cancelled%";

        message = message.replace("%commandMessage%", commandMessage);
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%commandMessage%", commandMessage);
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs items a player drops: display name, amount, legacy data value and type, all read from
     * the dropped entity's stack.
     */
    @EventHandler
    public void playerDropItem(PlayerDropItemEvent e)
    {
        
        Player player = e.getPlayer();
        Item item = e.getItemDrop();
        // Item meta can be null, and a meta without a custom name also counts as unnamed. In both
        // cases the display name is written as "N/A".
        ItemMeta itemMeta = item.getItemStack().getItemMeta();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerDropItemEvent");
        String inGameMessage = "Item-Display-Name: %itemDisplayName%#Item-Amount: %itemAmount%#Item-Data: %itemData%#Item-Type: %itemType%#Cancelled: %cancelled%";
        
        message = message.replace("%itemDisplayName%", (itemMeta == null ? "N/A" : (itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : "N/A")));
        message = message.replace("%itemAmount%", String.valueOf(item.getItemStack().getAmount()));
        // The legacy MaterialData byte is widened to int by the ternary with 0, so it prints as a
        // decimal number. Missing data prints as 0.
        message = message.replace("%itemData%", String.valueOf((item.getItemStack().getData() == null ? 0 : item.getItemStack().getData().getData())));
        message = message.replace("%itemType%", item.getItemStack().getType().name());
        message = message.replace("%cancelled%", String.valueOf(cancelled));
        
        inGameMessage = inGameMessage.replace("%itemDisplayName%", (itemMeta == null ? "N/A" : (itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : "N/A")));
        inGameMessage = inGameMessage.replace("%itemAmount%", String.valueOf(item.getItemStack().getAmount()));
        inGameMessage = inGameMessage.replace("%itemData%", String.valueOf((item.getItemStack().getData() == null ? 0 : item.getItemStack().getData().getData())));
        inGameMessage = inGameMessage.replace("%itemType%", item.getItemStack().getType().name());
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);
        
    }
    
    /**
     * Logs a thrown egg by the block where the egg entity is when the event fires.
     */
    @EventHandler
    public void playerEggThrow(PlayerEggThrowEvent e)
    {
        
        Player player = e.getPlayer();
        Egg egg = e.getEgg();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerEggThrowEvent");
        String inGameMessage = "Egg-Location: %eggLocation%";
        
        // The world comes from the egg entity, and the coordinates come from its location floored
        // to a block.
        message = message.replace("%eggLocation%", "World: " + egg.getWorld().getName() + " X: " + egg.getLocation().getBlock().getX() + " Y: " + egg.getLocation().getBlock().getY() + " Z: " + egg.getLocation().getBlock().getZ());
        
        inGameMessage = inGameMessage.replace("%eggLocation%", "World: " + egg.getWorld().getName() + " X: " + egg.getLocation().getBlock().getX() + " Y: " + egg.getLocation().getBlock().getY() + " Z: " + egg.getLocation().getBlock().getZ());
        
        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);
        
    }
    
    /**
     * Logs right-clicks on any entity. Clicked players are identified by name, and other entities
     * by their EntityType name.
     */
    @EventHandler
    public void playerInteractEntity(PlayerInteractEntityEvent e)
    {
        
        Player player = e.getPlayer();
        Entity entity = e.getRightClicked();
        // Stays null unless the clicked entity is a player. That null later selects the
        // entity-type name, so a clicked cow is logged as "COW" and a clicked player by that
        // player's name.
        Player entityPlayer = null;
        
        if (entity instanceof Player)
        {
            
            entityPlayer = (Player) entity;
            
        }
        
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerInteractEntityEvent");
        String inGameMessage = "Entity-Location: %entityLocation%#Entity-Name: %entityName%#Cancelled: %cancelled%";
        
        // The entity's block position is used, so an entity standing at x = 0.7 is logged at X 0.
        message = message.replace("%entityLocation%", "World: " + entity.getWorld().getName() + " X: " + entity.getLocation().getBlock().getX() + " Y: " + entity.getLocation().getBlock().getY() + " Z: " + entity.getLocation().getBlock().getZ());
        message = message.replace("%entityName%", (entityPlayer == null ? entity.getType().name() : entityPlayer.getName()));
        message = message.replace("%cancelled%", String.valueOf(cancelled));
        
        inGameMessage = inGameMessage.replace("%entityLocation%", "World: " + entity.getWorld().getName() + " X: " + entity.getLocation().getBlock().getX() + " Y: " + entity.getLocation().getBlock().getY() + " Z: " + entity.getLocation().getBlock().getZ());
        inGameMessage = inGameMessage.replace("%entityName%", (entityPlayer == null ? entity.getType().name() : entityPlayer.getName()));
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));
        
        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);
        
    }
    
    /**
     * Mirrors playerDropItem field for field, but for an item entity a player picks up, under the
     * PlayerPickupItemEvent message key.
     */
    @EventHandler
    public void playerPickupItem(PlayerPickupItemEvent e)
    {
        
        Player player = e.getPlayer();
        Item item = e.getItem();
        // The same meta rules as dropping apply here: null meta or no custom name gives "N/A".
        ItemMeta itemMeta = item.getItemStack().getItemMeta();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerPickupItemEvent");
        String inGameMessage = "Item-Display-Name: %itemDisplayName%#Item-Amount: %itemAmount%#Item-Data: %itemData%#Item-Type: %itemType%#Cancelled: %cancelled%";
        
        message = message.replace("%itemDisplayName%", (itemMeta == null ? "N/A" : (itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : "N/A")));
        message = message.replace("%itemAmount%", String.valueOf(item.getItemStack().getAmount()));
        message = message.replace("%itemData%", String.valueOf((item.getItemStack().getData() == null ? 0 : item.getItemStack().getData().getData())));
        message = message.replace("%itemType%", item.getItemStack().getType().name());
        message = message.replace("%cancelled%", String.valueOf(cancelled));
        
        inGameMessage = inGameMessage.replace("%itemDisplayName%", (itemMeta == null ? "N/A" : (itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : "N/A")));
        inGameMessage = inGameMessage.replace("%itemAmount%", String.valueOf(item.getItemStack().getAmount()));
        inGameMessage = inGameMessage.replace("%itemData%", String.valueOf((item.getItemStack().getData() == null ? 0 : item.getItemStack().getData().getData())));
        inGameMessage = inGameMessage.replace("%itemType%", item.getItemStack().getType().name());
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));
        
        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);
        
    }
    
    /**
     * Logs swapping items with an armor stand. It fills four fields for the stand's item and four
     * for the player's item, plus the stand's block position.
     */
    @EventHandler
    public void playerArmorStandManipulate(PlayerArmorStandManipulateEvent e)
    {
        
        Player player = e.getPlayer();
        ArmorStand armorStand = e.getRightClicked();
        // Both stacks are read without null checks. getItemMeta is called again for each name
        // field, rather than being stored once as the drop and pickup handlers do.
        ItemStack armorStandItem = e.getArmorStandItem();
        ItemStack playerItem = e.getPlayerItem();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.PlayerArmorStandManipulateEvent");
        String inGameMessage = "ArmorStand-Location: %armorStandLocation%#ArmorStand-Item-Display-Name: %armorStandItemDisplayName%#" +
                "ArmorStand-Item-Amount: %armorStandItemAmount%#ArmorStand-Item-Data: %armorStandItemData%#ArmorStand-Item-Type: %armorStandItemType%#" +
                "Player-Item-Display-Name: %playerItemDisplayName%#Player-Item-Amount: %playerItemAmount%#Player-Item-Data: %playerItemData%#" +
                "Player-Item-Type: %playerItemType%#Cancelled: %cancelled%";
        
        message = message.replace("%armorStandLocation%", "World: " + armorStand.getWorld().getName() + " X: " + armorStand.getLocation().getBlock().getX() + " Y: " + armorStand.getLocation().getBlock().getY() + " Z: " + armorStand.getLocation().getBlock().getZ());
        message = message.replace("%armorStandItemDisplayName%", (armorStandItem.getItemMeta() == null ? "N/A" : (armorStandItem.getItemMeta().hasDisplayName() ? armorStandItem.getItemMeta().getDisplayName() : "N/A")));
        message = message.replace("%armorStandItemAmount%", String.valueOf(armorStandItem.getAmount()));
        message = message.replace("%armorStandItemData%", String.valueOf((armorStandItem.getData() == null ? 0 : armorStandItem.getData().getData())));
        message = message.replace("%armorStandItemType%", armorStandItem.getType().name());
        message = message.replace("%playerItemDisplayName%", (playerItem.getItemMeta() == null ? "N/A" : (playerItem.getItemMeta().hasDisplayName() ? playerItem.getItemMeta().getDisplayName() : "N/A")));
        message = message.replace("%playerItemAmount%", String.valueOf(playerItem.getAmount()));
        message = message.replace("%playerItemData%", String.valueOf((playerItem.getData() == null ? 0 : playerItem.getData().getData())));
        message = message.replace("%playerItemType%", playerItem.getType().name());
        message = message.replace("%cancelled%", String.valueOf(cancelled));
        
        inGameMessage = inGameMessage.replace("%armorStandLocation%", "World: " + armorStand.getWorld().getName() + " X: " + armorStand.getLocation().getBlock().getX() + " Y: " + armorStand.getLocation().getBlock().getY() + " Z: " + armorStand.getLocation().getBlock().getZ());
        inGameMessage = inGameMessage.replace("%armorStandItemDisplayName%", (armorStandItem.getItemMeta() == null ? "N/A" : (armorStandItem.getItemMeta().hasDisplayName() ? armorStandItem.getItemMeta().getDisplayName() : "N/A")));
        inGameMessage = inGameMessage.replace("%armorStandItemAmount%", String.valueOf(armorStandItem.getAmount()));
        inGameMessage = inGameMessage.replace("%armorStandItemData%", String.valueOf((armorStandItem.getData() == null ? 0 : armorStandItem.getData().getData())));
        inGameMessage = inGameMessage.replace("%armorStandItemType%", armorStandItem.getType().name());
        inGameMessage = inGameMessage.replace("%playerItemDisplayName%", (playerItem.getItemMeta() == null ? "N/A" : (playerItem.getItemMeta().hasDisplayName() ? playerItem.getItemMeta().getDisplayName() : "N/A")));
        inGameMessage = inGameMessage.replace("%playerItemAmount%", String.valueOf(playerItem.getAmount()));
        inGameMessage = inGameMessage.replace("%playerItemData%", String.valueOf((playerItem.getData() == null ? 0 : playerItem.getData().getData())));
        inGameMessage = inGameMessage.replace("%playerItemType%", playerItem.getType().name());
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);
        
    }
    
    /**
     * AsyncPlayerChatEvent is usually fired off the main server thread, so getMessage and log are
     * called from that thread here. Any shared state they touch is then used across threads.
     */
    @EventHandler
    public void playerAsyncChat(AsyncPlayerChatEvent e)
    {

        Player player = e.getPlayer();
        String chatMessage = e.getMessage();
        boolean cancelled = e.isCancelled();
        // This is the recipient count at this handler's priority, as in playerChat.
        int messageReceiver = e.getRecipients().size();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.AsyncPlayerChatEvent");
        String inGameMessage = "Chat-Message: %chatMessage%#Message-Receiver: %messageReceiver%#Cancelled: %cancelled%";

        message = message.replace("%chatMessage%", chatMessage);
        message = message.replace("%messageReceiver%", String.valueOf(messageReceiver));
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%chatMessage%", chatMessage);
        inGameMessage = inGameMessage.replace("%messageReceiver%", String.valueOf(messageReceiver));
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs block breaking. The block still holds its broken type while the event runs, so
     * blockType is what is being broken, not air.
     */
    @EventHandler
    public void playerBlockBreak(BlockBreakEvent e)
    {

        Player player = e.getPlayer();
        // The flag reports whether drops are still enabled at this priority. Earlier handlers may
        // already have turned them off.
        boolean dropItems = e.isDropItems();
        int expToDrop = e.getExpToDrop();
        Block block = e.getBlock();
        String blockType = block.getType().name();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.BlockBreakEvent");
        String inGameMessage = "Block-Location: %blockLocation%#Block-Type: %blockType%#Drop-Items: %dropItems%#Exp-To-Drop: %expToDrop%#Cancelled: %cancelled%";

        message = message.replace("%blockLocation%", "World: " + block.getWorld().getName() + " X: " + block.getX() + " Y: " + block.getY() + " Z: " + block.getZ());
        message = message.replace("%blockType%", blockType);
        message = message.replace("%dropItems%", String.valueOf(dropItems));
        message = message.replace("%expToDrop%", String.valueOf(expToDrop));
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%blockLocation%", "World: " + block.getWorld().getName() + " X: " + block.getX() + " Y: " + block.getY() + " Z: " + block.getZ());
        inGameMessage = inGameMessage.replace("%blockType%", blockType);
        inGameMessage = inGameMessage.replace("%dropItems%", String.valueOf(dropItems));
        inGameMessage = inGameMessage.replace("%expToDrop%", String.valueOf(expToDrop));
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Logs block placement with the placed block's type, the type of the item in hand, and the
     * canBuild verdict.
     */
    @EventHandler
    public void playerBlockPlace(BlockPlaceEvent e)
    {

        Player player = e.getPlayer();
        // The canBuild value is what the server decided before plugins; it is logged separately
        // from the cancelled flag.
        boolean canBuild = e.canBuild();
        ItemStack itemStack = e.getItemInHand();
        Block block = e.getBlock();
        boolean cancelled = e.isCancelled();
        String message = Main.getInstance().getConfiguration().getMessage("Messages.BlockPlaceEvent");
        String inGameMessage = "Block-Location: %blockLocation%#Block-Type: %blockType%#Item-Type: %itemType%#Can-Build: %canBuild%#Cancelled: %cancelled%";

        message = message.replace("%blockLocation%", "World: " + block.getWorld().getName() + " X: " + block.getX() + " Y: " + block.getY() + " Z: " + block.getZ());
        message = message.replace("%blockType%", block.getType().name());
        message = message.replace("%itemType%", itemStack.getType().name());
        message = message.replace("%canBuild%", String.valueOf(canBuild));
        message = message.replace("%cancelled%", String.valueOf(cancelled));

        inGameMessage = inGameMessage.replace("%blockLocation%", "World: " + block.getWorld().getName() + " X: " + block.getX() + " Y: " + block.getY() + " Z: " + block.getZ());
        inGameMessage = inGameMessage.replace("%blockType%", block.getType().name());
        inGameMessage = inGameMessage.replace("%itemType%", itemStack.getType().name());
        inGameMessage = inGameMessage.replace("%canBuild%", String.valueOf(canBuild));
        inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

        Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

    }

    /**
     * Fires for many entities changing blocks, but only player-caused changes are logged. Changes
     * by any non-player entity are ignored here.
     */
    @EventHandler
    public void playerChangeBlock(EntityChangeBlockEvent e)
    {

        if (e.getEntity() instanceof Player)
        {

            Player player = (Player) e.getEntity();
            Block block = e.getBlock();
            // getTo is the Material the block is about to become. The block's current type is not
            // logged.
            String changedType = e.getTo().name();
            boolean cancelled = e.isCancelled();
            String message = Main.getInstance().getConfiguration().getMessage("Messages.EntityChangeBlockEvent");
            String inGameMessage = "Block-Location: %blockLocation%#Changed-Type: %changedType%#Cancelled: %cancelled%";

            message = message.replace("%blockLocation%", "World: " + block.getWorld().getName() + " X: " + block.getX() + " Y: " + block.getY() + " Z: " + block.getZ());
            message = message.replace("%changedType%", changedType);
            message = message.replace("%cancelled%", String.valueOf(cancelled));

            inGameMessage = inGameMessage.replace("%blockLocation%", "World: " + block.getWorld().getName() + " X: " + block.getX() + " Y: " + block.getY() + " Z: " + block.getZ());
            inGameMessage = inGameMessage.replace("%changedType%", changedType);
            inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

            Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

        }

    }

    /**
     * Only player-on-player hits are logged. Damage from a projectile fired by a player has the
     * projectile as damager, so it is skipped.
     */
    @EventHandler
    public void playerDamageEntity(EntityDamageByEntityEvent e)
    {

        if (e.getEntity() instanceof Player && e.getDamager() instanceof Player)
        {

            // The entry is filed under the attacker. Player-Name holds the victim's name, so an
            // attacker hitting a player for 6.0 logs that player's name with "Damage: 6.0".
            Player player = (Player) e.getDamager();
            Player entity = (Player) e.getEntity();
            // This is the event's damage value as a double, printed by String.valueOf. A hit of 6
            // shows as "6.0".
            double damage = e.getDamage();
            boolean cancelled = e.isCancelled();
            String message = Main.getInstance().getConfiguration().getMessage("Messages.EntityDamageByEntityEvent");
            String inGameMessage = "Player-Name: %playerName%#Damage: %damage%#Cancelled: %cancelled%";

            message = message.replace("%playerName%", entity.getName());
            message = message.replace("%damage%", String.valueOf(damage));
            message = message.replace("%cancelled%", String.valueOf(cancelled));

            inGameMessage = inGameMessage.replace("%playerName%", entity.getName());
            inGameMessage = inGameMessage.replace("%damage%", String.valueOf(damage));
            inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

            Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

        }

    }

    @EventHandler
    public void playerCombustEntity(EntityCombustByEntityEvent e)
    {

        if (e.getEntity() instanceof Player && e.getCombuster() instanceof Player)
        {

            // The entry is filed under the player who set the fire, and Player-Name is the player
            // who burns, as in playerDamageEntity.
            Player player = (Player) e.getCombuster();
            Player entity = (Player) e.getEntity();
            // The duration is logged exactly as the event reports it, with no conversion.
            int duration = e.getDuration();
            boolean cancelled = e.isCancelled();
            String message = Main.getInstance().getConfiguration().getMessage("Messages.EntityCombustByEntityEvent");
            String inGameMessage = "Player-Name: %playerName%#Duration: %duration%#Cancelled: %cancelled%";

            message = message.replace("%playerName%", entity.getName());
            message = message.replace("%duration%", String.valueOf(duration));
            message = message.replace("%cancelled%", String.valueOf(cancelled));

            inGameMessage = inGameMessage.replace("%playerName%", entity.getName());
            inGameMessage = inGameMessage.replace("%duration%", String.valueOf(duration));
            inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

            Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

        }

    }

    /**
     * Logs inventory clicks by players. Clicks on empty slots or outside the window still log,
     * using "N/A" and 0 for the item fields.
     */
    @EventHandler
    public void playerInventoryClick(InventoryClickEvent e)
    {

        // getWhoClicked returns a HumanEntity, and only player clickers continue past this check.
        if (e.getWhoClicked() instanceof Player)
        {

            Player player = (Player) e.getWhoClicked();
            String actionName = e.getAction().name();
            // The title comes from the open view, so the logged title is the one of the inventory
            // the player sees, whichever of its sections was clicked.
            String inventoryTitle = e.getView().getTitle();
            // getCurrentItem can be null, for example for a click outside the window. Every item
            // field below checks for null before reading it.
            ItemStack itemStack = e.getCurrentItem();
            ItemMeta itemMeta = (itemStack == null ? null : itemStack.getItemMeta());
            boolean cancelled = e.isCancelled();
            String message = Main.getInstance().getConfiguration().getMessage("Messages.InventoryClickEvent");
            String inGameMessage = "Item-Display-Name: %itemDisplayName%#Item-Amount: %itemAmount%#Item-Data: %itemData%#Item-Type: %itemType%#Inventory-Title: %inventoryTitle%#Action-Name: %actionName%#Cancelled: %cancelled%";

            // Only this handler checks the configured message. When the key has no message,
            // nothing is logged for the click, not even the fixed in-game text.
            if (message != null)
            {

                message = message.replace("%itemDisplayName%", (itemMeta == null ? "N/A" : (itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : "N/A")));
                // A null stack gives amount 0, and a stack of 32 gives 32.
                message = message.replace("%itemAmount%", String.valueOf(itemStack == null ? 0 : itemStack.getAmount()));
                // The double ternary yields 0 for a missing stack, 0 for missing data, and
                // otherwise the data byte widened to int.
                message = message.replace("%itemData%", String.valueOf((itemStack == null ? 0 : (itemStack.getData() == null ? 0 : itemStack.getData().getData()))));
                message = message.replace("%itemType%", (itemStack == null ? "N/A" : itemStack.getType().name()));
                message = message.replace("%inventoryTitle%", inventoryTitle);
                message = message.replace("%actionName%", actionName);
                message = message.replace("%cancelled%", String.valueOf(cancelled));

                inGameMessage = inGameMessage.replace("%itemDisplayName%", (itemMeta == null ? "N/A" : (itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : "N/A")));
                inGameMessage = inGameMessage.replace("%itemAmount%", String.valueOf((itemStack == null ? 0 : itemStack.getAmount())));
                inGameMessage = inGameMessage.replace("%itemData%", String.valueOf((itemStack == null ? 0 : (itemStack.getData() == null ? 0 : itemStack.getData().getData()))));
                inGameMessage = inGameMessage.replace("%itemType%", (itemStack == null ? "N/A" : itemStack.getType().name()));
                inGameMessage = inGameMessage.replace("%inventoryTitle%", inventoryTitle);
                inGameMessage = inGameMessage.replace("%actionName%", actionName);
                inGameMessage = inGameMessage.replace("%cancelled%", String.valueOf(cancelled));

                // Both texts reach log only inside the null check, so log never receives a null
                // configured message from this handler.
                Main.getInstance().getModeHandler().log(player, e, message, inGameMessage);

            }

        }

    }

}
