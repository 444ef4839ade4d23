/*
 * Turns a source inventory into a stored GUI. Its settings and each slot's item are written to
 * configGUI under the given id, and lore lines marked as commands move to configCommand, linked to
 * the item through custom model data. With quickSetup, slots are copied one per tick while the
 * player watches the preview fill. finish then flashes a success screen, opens the result and
 * registers it in inventorys. Without quickSetup, only the default settings are written.
 */
package de.evdetor.easygui.utils

import de.evdetor.easygui.enums.AnimationType
import net.axay.kspigot.runnables.task
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.entity.Player
import org.bukkit.event.inventory.InventoryType
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

class InventoryManager(inventory: Inventory, internal val id: String, private val name:String, quickSetup: Boolean, internal val player: Player, private val protected: Boolean) {
    private val type = inventory.type
    private val sourceInv = inventory
    init {
        defaultSettings()
        if (quickSetup) createInv() else prepareSetup()
    }

    fun getProtected() = protected
    @Suppress("Unused")
    private fun prepareSetup() {
    }
    private fun defaultSettings() {
        configGUI[id+".enabled"] = true
        configGUI[id+".protected"] = protected
        configGUI[id+".animation"] = AnimationType.NONE.name
        configGUI[id+".clickSave"] = true
    }
    private fun createInv() {
        var counter = 0
        val list = configGUI.getStringList("GUI-List")
        list += id
        configGUI["GUI-List"] = list
        configGUI[id+".size"] = sourceInv.size
        configGUI[id+".type"] = sourceInv.type.name
        configGUI[id+".name"] = name
        // Chest copies keep the source size, and other types get their standard layout from the
        // type.
        val showInv = if (sourceInv.type == InventoryType.CHEST) Bukkit.createInventory(null,sourceInv.size,name) else Bukkit.createInventory(null,sourceInv.type,name)
        // Copies one slot per tick into the config and the preview inventory
        task(true, delay = 1L, period = 1L, howOften = sourceInv.size.toLong()) {
            // An empty slot becomes AIR, so every index from 0 until size is stored.
            var item = sourceInv.getItem(counter)?: ItemStack(Material.AIR)
            item = commandCreator(item)

            configGUI[id+"."+(counter)] = item
            showInv.setItem(counter,item)
            counter++
            player.openInventory(showInv)
            player.playSound(player.location, Sound.ENTITY_ITEM_PICKUP,1f, 1f)
            // counter reaches size on the last of the size runs, so finish is called once.
            if (counter == sourceInv.size) finish(showInv)
        }
    }
    private fun commandCreator(itemStack: ItemStack): ItemStack {
        if (itemStack.itemMeta == null) return itemStack
        if (!itemStack.itemMeta!!.hasLore()) return itemStack
        if (itemStack.itemMeta!!.lore == null) return itemStack

        val lore = arrayListOf<String>()
        itemStack.itemMeta?.lore?.forEach { lore.add(it) }
        val command = ArrayList<String>()
        // Iterates over a copy because lore is changed inside the loop.
        ArrayList(lore).forEach {
            if (it.startsWith("§8#command")) {
                // Keeps the command without the marker and its leading slash, e.g. "§8#command /say
                // hi" becomes "say hi".
                command += it.removePrefix("§8#command ").removePrefix("/")
                lore.remove(it)
            }
            // A line starting with §8#close is moved to the end of the lore.
            if (it.startsWith("§8#close")) {
                lore.remove(it)
                lore += it
            }
        }
        // Reuse an already stored command list, otherwise register it under a new id
        var counter = 0
        // Checks ids 0 through Amount inclusive; for example, Amount 2 checks 0, 1 and 2, and a
        // match reuses that id as custom model data.
        while (counter <= configCommand.getInt("Amount")) {
            if (command == configCommand.getStringList("Command.${counter}")) return ItemBuilder(itemStack).setLore(lore).setCustomModelData(counter).itemStack
            counter++
        }
        // The new id is one past Amount; for example, Amount 2 stores the list under Command.3 and
        // sets Amount to 3.
        counter = configCommand.getInt("Amount") + 1
        configCommand["Amount"] = counter
        configCommand["Command.$counter"] = command
        return ItemBuilder(itemStack).setLore(lore).setCustomModelData(counter).itemStack
    }

    private fun finish(finalInv: Inventory) {
        val flashInv =
            if (type == InventoryType.CHEST || type == InventoryType.BARREL) Bukkit.createInventory(
                null,
                finalInv.size,
                "§a§l▶ SUCCESS"
            )
            else Bukkit.createInventory(null, finalInv.type  , "§a§l▶ SUCCESS")
        val item = ItemBuilder(Material.LIME_STAINED_GLASS_PANE).setName("§a§lSUCCESS").itemStack
        for (slot in 0 until flashInv.size) flashInv.setItem(slot,item)
        inventorys[id] = finalInv
        player.playSound(player.location, Sound.BLOCK_NOTE_BLOCK_PLING,1f, 2f)
        var counter = 1
        // Four runs seven ticks apart show the flash, then the result, then the flash, then the
        // stored result with the success message.
        task(true, delay = 3L, period = 7L, howOften = 4) {
            if (counter == 1 || counter == 3) player.openInventory(flashInv)
            if (counter == 2) player.openInventory(finalInv)
            if (counter == 4) {
                player.openInventory(inventorys[id]!!)
                player.sendMessage("$prefix ${getMsg("command.create.success",player = player, input = id)}")
            }
            counter++
        }
    }
}
