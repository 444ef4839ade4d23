package de.evdetor.easygui.utils

import org.bukkit.Material
import org.bukkit.inventory.ItemStack

/**
 * Changes the given item's meta in place; each setter gives the builder back.
 */
class ItemBuilder(val itemStack: ItemStack) {
    constructor(material: Material) : this(ItemStack(material))

    fun setName(name: String): ItemBuilder {
        val meta = itemStack.itemMeta
        meta?.displayName = name
        itemStack.itemMeta = meta
        return this
    }

    fun setLore(lore: List<String>): ItemBuilder {
        val meta = itemStack.itemMeta
        meta?.lore = lore
        itemStack.itemMeta = meta
        return this
    }

    fun setCustomModelData(data: Int): ItemBuilder {
        val meta = itemStack.itemMeta
        meta?.customModelData = data
        itemStack.itemMeta = meta
        return this
    }
}
