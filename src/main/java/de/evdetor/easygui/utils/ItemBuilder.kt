package de.evdetor.easygui.utils

import org.bukkit.Material
import org.bukkit.inventory.ItemMeta
import org.bukkit.inventory.ItemStack

/**
 * Changes the given item's meta in place; each setter gives the builder back.
 */
class ItemBuilder(val itemStack: ItemStack) {
    constructor(material: Material) : this(ItemStack(material))

    fun setName(name: String) = editMeta { it.displayName = name }

    fun setLore(lore: List<String>) = editMeta { it.lore = lore }

    fun setCustomModelData(data: Int) = editMeta { it.customModelData = data }

    // itemMeta gives a copy, so the changed meta has to be set back onto the item.
    private fun editMeta(change: (ItemMeta) -> Unit): ItemBuilder {
        val meta = itemStack.itemMeta
        meta?.let(change)
        itemStack.itemMeta = meta
        return this
    }
}
