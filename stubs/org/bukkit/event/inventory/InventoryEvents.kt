// Stand-in for the Bukkit API's org.bukkit.event.inventory: clicks in and closes of a view, and the
// inventory types with their sizes and titles.
package org.bukkit.event.inventory

import org.bukkit.entity.HumanEntity
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

class InventoryClickEvent(val view: InventoryView, val whoClicked: HumanEntity, val currentItem: ItemStack?) : Event(), Cancellable {
    override var isCancelled = false
}

class InventoryCloseEvent(val player: HumanEntity, val view: InventoryView) : Event()

enum class InventoryType(val defaultSize: Int, val defaultTitle: String) {
    CHEST(27, "Chest"), BARREL(27, "Barrel"), HOPPER(5, "Item Hopper"), FURNACE(3, "Furnace"),
    BLAST_FURNACE(3, "Blast Furnace"), SMOKER(3, "Smoker"), DROPPER(9, "Dropper"), DISPENSER(9, "Dispenser"),
    BREWING(5, "Brewing Stand"), WORKBENCH(10, "Crafting"), ENDER_CHEST(27, "Ender Chest"),
    ENCHANTING(2, "Enchant"), ANVIL(3, "Repair & Name"), PLAYER(36, "Inventory")
}
