package de.evdetor.easygui.commands.defaults

import de.evdetor.easygui.listener.TempBlock
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class OpenEN : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer")}")
            return false
        }
        // The table goes into the first free block from height 254 up in the player's column, not
        // at the player, so no block is replaced.
        val loc = Location(sender.world, sender.location.blockX.toDouble(), 254.0, sender.location.blockZ.toDouble())
        var block = sender.world.getBlockAt(loc)
        while (!block.type.isAir) block = block.getRelative(0, 1, 0)
        block.type = Material.ENCHANTING_TABLE
        // force=true opens the view even without a table. The view uses the table placed there.
        sender.openEnchanting(block.location, true)
        // Registered after the view opens, as closing a view before clears the player's blocks.
        TempBlock.setBlock(sender, block)
        sender.playSound(sender.location, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1f, 1f)
        return true
    }
}
