// Stand-in for the Bukkit API's org.bukkit.inventory (and its meta): inventories that keep their
// type, size and title, views, and item stacks with a name, lore and custom model data.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.event.inventory.InventoryType

open class Inventory(val type: InventoryType, val size: Int, val title: String) : Iterable<ItemStack?> {
    private val items = arrayOfNulls<ItemStack>(size)

    fun getItem(index: Int) = items[index]

    /** Keeps a copy, as a server does; air leaves the slot empty. */
    fun setItem(index: Int, item: ItemStack?) {
        items[index] = item?.takeIf { it.type != Material.AIR }?.clone()
    }

    override fun iterator() = items.iterator()
}

class PlayerInventory : Inventory(InventoryType.PLAYER, InventoryType.PLAYER.defaultSize, InventoryType.PLAYER.defaultTitle) {
    var itemInMainHand = ItemStack(Material.AIR)

    /** Puts each item into the first empty slot; gives back those that found none, by their index. */
    fun addItem(vararg items: ItemStack) = HashMap<Int, ItemStack>().also { left ->
        items.forEachIndexed { index, item -> indexOfFirst { it == null }.takeIf { it >= 0 }?.let { setItem(it, item) } ?: left.put(index, item) }
    }
}

class InventoryView(val topInventory: Inventory) {
    val title get() = topInventory.title
}

class ItemStack(val type: Material, val amount: Int = 1) {
    private var meta = ItemMeta()

    /** A copy of the meta, null for air; it takes effect when set back. */
    var itemMeta: ItemMeta?
        get() = if (type == Material.AIR) null else meta.copy()
        set(value) {
            meta = value?.copy() ?: ItemMeta()
        }

    fun clone() = ItemStack(type, amount).also { it.meta = meta.copy() }
}

data class ItemMeta(var displayName: String? = null, var lore: List<String>? = null, var customModelData: Int? = null) {
    fun hasLore() = !lore.isNullOrEmpty()

    fun hasCustomModelData() = customModelData != null
}
