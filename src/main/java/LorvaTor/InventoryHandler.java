/*
 * Routes clicks inside four log menus (date overview, overview, time view and event view), each
 * recognised only by its view title matching a configured message. Every matching click is
 * cancelled, so items in these menus can't be moved. Navigation items carry their target page
 * number as an NBT string, and the player's InventoryLogger builds the page that is then opened.
 * Book items in the date overview and overview lead one level deeper. The time and event views
 * page through the file name held by the logger, and slot 22 switches between them.
 */
package LorvaTor;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Listener only; it keeps no state of its own and reads all session data from the per-player
 * InventoryLogger.
 */
public class InventoryHandler implements Listener {

    @EventHandler
    public void clickInventory(InventoryClickEvent e) {

        if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("Inventory.OverviewDateName"))) {
            Player player = (Player) e.getWhoClicked();
            // Cancelling first means that even clicks matching no branch below still can't take or
            // place items.
            e.setCancelled(true);

            // In a nine-wide grid, 26 is the last slot and 18 the first slot of the third row.
            int nextSiteId = 26;
            int beforeSiteId = 18;

            if (e.getSlot() == nextSiteId && e.getCurrentItem() != null) {
                // An item without the NextPageId tag yields null and the click does nothing.
                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "NextPageId");
                if (pageId != null) {
                    // A null logger means the player has no logging session, so the click is
                    // ignored.
                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);
                    if (inventoryLogger != null) {
                        // Integer.valueOf throws NumberFormatException if the tag is not a whole
                        // number.
                        player.openInventory(inventoryLogger.convertDateOverview(Integer.valueOf(pageId)));
                    }

                }
            }
            if (e.getSlot() == beforeSiteId && e.getCurrentItem() != null) {
                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "BeforePageId");
                if (pageId != null) {
                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);
                    if (inventoryLogger != null) {
                        player.openInventory(inventoryLogger.convertDateOverview(Integer.valueOf(pageId)));
                    }
                }
            }

            // Raw slots count the top inventory first, so 10 to 16 are the seven inner slots of
            // the menu's second row and never the player's own inventory.
            if (e.getRawSlot() >= 10 && e.getRawSlot() <= 16 && e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.BOOK) {
                InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);
                if (inventoryLogger != null && e.getCurrentItem().getItemMeta() != null) {
                    // stripColor removes colour codes, so the date is stored as the book's plain
                    // display text before the first overview page is built.
                    inventoryLogger.setDate(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
                    player.openInventory(inventoryLogger.convertOverview(1));
                }
            }
        }


        // Same layout as the date overview, but the arrows page through convertOverview instead of
        // convertDateOverview.
        if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("Inventory.OverviewName"))) {
            Player player = (Player) e.getWhoClicked();
            e.setCancelled(true);

            int nextSiteId = 26;
            int beforeSiteId = 18;

            if (e.getSlot() == nextSiteId && e.getCurrentItem() != null) {
                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "NextPageId");
                if (pageId != null) {
                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);
                    if (inventoryLogger != null) {
                        player.openInventory(inventoryLogger.convertOverview(Integer.valueOf(pageId)));
                    }

                }
            }
            if (e.getSlot() == beforeSiteId && e.getCurrentItem() != null) {
                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "BeforePageId");
                if (pageId != null) {
                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);
                    if (inventoryLogger != null) {
                        player.openInventory(inventoryLogger.convertOverview(Integer.valueOf(pageId)));
                    }
                }
            }

            if (e.getRawSlot() >= 10 && e.getRawSlot() <= 16 && e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.BOOK) {
                InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);
                if (inventoryLogger != null && e.getCurrentItem().getItemMeta() != null) {
                    // The book's plain name becomes a file name, so a book named "abc" opens page
                    // 1 of "abc.yml".
                    player.openInventory(inventoryLogger.convertTimeFile(1, ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()) + ".yml"));
                }
            }
        }

        if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("Inventory.TimeName"))) {
            Player player = (Player) e.getWhoClicked();
            e.setCancelled(true);


            int nextSiteId = 26;
            int beforeSiteId = 18;
            // 22 is the middle slot of the third row and holds the item that switches to the event
            // view.
            int switchId = 22;


            if (e.getSlot() == switchId && e.getCurrentItem() != null) {
                // The switch item stores its target as PageId, not NextPageId or BeforePageId.
                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "PageId");
                if (pageId != null) {
                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);

                    // The file name comes from the logger, not from the clicked item, so the time
                    // and event views keep paging through the same file.
                    String fileName = inventoryLogger.getFileName();

                    if (fileName != null) {
                        player.openInventory(inventoryLogger.convertEventFile(Integer.valueOf(pageId), fileName));
                    }

                }
            }


            if (e.getSlot() == nextSiteId && e.getCurrentItem() != null) {

                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "NextPageId");

                if (pageId != null) {

                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);

                    String fileName = inventoryLogger.getFileName();

                    if (fileName != null) {
                        // Paging forward stays in the time view of the same file.
                        player.openInventory(inventoryLogger.convertTimeFile(Integer.valueOf(pageId), fileName));
                    }

                }
            }

            if (e.getSlot() == beforeSiteId && e.getCurrentItem() != null) {

                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "BeforePageId");

                if (pageId != null) {
                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);

                    String fileName = inventoryLogger.getFileName();

                    if (fileName != null) {
                        player.openInventory(inventoryLogger.convertTimeFile(Integer.valueOf(pageId), fileName));
                    }

                } else if (e.getCurrentItem().getType() == Material.BARRIER) {
                    player.closeInventory();
                }
            }
        }

        // Mirrors the time view with the conversions swapped: the switch slot leads back to the
        // time view, and the arrows page within the event view.
        if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("Inventory.EventName"))) {
            Player player = (Player) e.getWhoClicked();
            e.setCancelled(true);


            int nextSiteId = 26;
            int beforeSiteId = 18;
            int switchId = 22;


            if (e.getSlot() == switchId && e.getCurrentItem() != null) {
                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "PageId");
                if (pageId != null) {
                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);

                    String fileName = inventoryLogger.getFileName();

                    if (fileName != null) {
                        // Going back to the time view reuses the same logger file name, so both
                        // views stay tied to one file.
                        player.openInventory(inventoryLogger.convertTimeFile(Integer.valueOf(pageId), fileName));
                    }

                }
            }


            if (e.getSlot() == nextSiteId && e.getCurrentItem() != null) {

                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "NextPageId");

                if (pageId != null) {

                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);

                    String fileName = inventoryLogger.getFileName();

                    if (fileName != null) {
                        // Next and before both rebuild pages with convertEventFile, so paging
                        // stays in the event view.
                        player.openInventory(inventoryLogger.convertEventFile(Integer.valueOf(pageId), fileName));
                    }

                }
            }

            if (e.getSlot() == beforeSiteId && e.getCurrentItem() != null) {

                String pageId = ItemStackUtils.getNBTString(e.getCurrentItem(), "BeforePageId");

                if (pageId != null) {
                    InventoryLogger inventoryLogger = Main.getInstance().getCommands().getInventoryLogger(player);

                    String fileName = inventoryLogger.getFileName();

                    if (fileName != null) {
                        player.openInventory(inventoryLogger.convertEventFile(Integer.valueOf(pageId), fileName));
                    }

                } else if (e.getCurrentItem().getType() == Material.BARRIER) {
                    player.closeInventory();
                }
            }
        }
    }
}
