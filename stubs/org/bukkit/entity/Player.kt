// Stand-in for the Bukkit API's org.bukkit.entity.Player: one player who stands in a world, looks
// along +x, holds items, opens views and types commands.
package org.bukkit.entity

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.command.CommandSender
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryType
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.PlayerInventory

interface HumanEntity : CommandSender

class Player(override val name: String, val location: Location) : HumanEntity {
    val world: World get() = location.world!!
    var isOp = true
    val permissions = HashSet<String>()
    val inventory = PlayerInventory()
    val enderChest = Inventory(InventoryType.ENDER_CHEST, 27, InventoryType.ENDER_CHEST.defaultTitle)
    var openInventory: InventoryView? = null
        private set
    private var menu: Inventory? = null

    override fun sendMessage(message: String) = println("[chat] $message")

    override fun hasPermission(node: String) = isOp || node in permissions

    fun performCommand(command: String) = Bukkit.dispatchCommand(this, command)

    /** Opening a view closes the one before. */
    fun openInventory(inventory: Inventory): InventoryView {
        closeInventory()
        return InventoryView(inventory).also { openInventory = it }
    }

    fun closeInventory() {
        val view = openInventory ?: return
        openInventory = null
        Bukkit.callEvent(InventoryCloseEvent(this, view))
        // The server's own menus give their items back; what does not fit is dropped.
        if (view.topInventory !== menu) return
        inventory.addItem(*view.topInventory.filterNotNull().toTypedArray()).values.forEach { world.dropItemNaturally(location, it) }
    }

    private fun openMenu(type: InventoryType) = openInventory(Bukkit.createInventory(null, type)).also { menu = it.topInventory }

    fun openEnchanting(location: Location?, force: Boolean) = openMenu(InventoryType.ENCHANTING)

    fun openWorkbench(location: Location?, force: Boolean) = openMenu(InventoryType.WORKBENCH)

    fun openAnvil(location: Location?, force: Boolean) = openMenu(InventoryType.ANVIL)

    fun playSound(location: Location, sound: Sound, volume: Float, pitch: Float) = println("[sound] $sound")

    /** The first non-air block within maxDistance in the direction the player faces, else the last one. */
    fun getTargetBlock(transparent: Set<Material>?, maxDistance: Int): Block {
        val blocks = (1..maxDistance).map { world.getBlockAt(location.blockX + it, location.blockY, location.blockZ) }
        return blocks.firstOrNull { it.type != Material.AIR } ?: blocks.last()
    }
}
