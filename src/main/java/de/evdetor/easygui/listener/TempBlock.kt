package de.evdetor.easygui.listener

import net.axay.kspigot.event.listen
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.Furnace
import org.bukkit.entity.Player
import org.bukkit.event.EventPriority
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.player.PlayerQuitEvent

object TempBlock {
    /**
     * Registers temporary blocks for a player, removing any previously registered ones
     */
    fun setBlock(player: Player, vararg block: Block) {
        // Earlier blocks are removed first, so each player holds one set at a time.
        resetBlock(player)
        list[player] = listOf(*block)
    }

    private val list = HashMap<Player, List<Block>>()

    @Suppress("unused")
    private val onInvClose = listen<InventoryCloseEvent>(EventPriority.NORMAL) {
        if (it.player !is Player) return@listen
        resetBlock(it.player as Player)
    }

    @Suppress("unused")
    private val onDisconnect = listen<PlayerQuitEvent>(EventPriority.NORMAL) {
        resetBlock(it.player)
    }

    @Suppress("unused")
    private val onBreak = listen<BlockBreakEvent> {
        // Breaks of any player's temporary block are cancelled.
        if (list.values.any { blocks -> blocks.contains(it.block) }) it.isCancelled = true
    }

    private fun resetBlock(player: Player) {
        if (!list.containsKey(player)) return
        if (list[player] == null) return
        list[player]!!.forEach {
            // Furnace contents go to the player, or drop at the player where they don't fit,
            // before the block is cleared.
            if (it.type == Material.FURNACE) {
                val inventory = (it.state as Furnace).inventory
                inventory.forEach {
                    if (it != null && it.type != Material.AIR) {
                        player.inventory.addItem(it).values.forEach { left -> player.world.dropItemNaturally(player.location, left) }
                    }
                }
            }
            // Each block becomes air on menu close, quit or a new setBlock call.
            it.type = Material.AIR
        }
        list.remove(player)
    }
}
