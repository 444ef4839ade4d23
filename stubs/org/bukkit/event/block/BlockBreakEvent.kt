// Stand-in for the Bukkit API's org.bukkit.event.block.BlockBreakEvent.
package org.bukkit.event.block

import org.bukkit.block.Block
import org.bukkit.entity.Player
import org.bukkit.event.Cancellable
import org.bukkit.event.Event

/**
 * Lacks Bukkit's drop-items and experience settings.
 */
class BlockBreakEvent(val block: Block, val player: Player) : Event(), Cancellable {
    override var isCancelled = false
}
