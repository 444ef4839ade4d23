package de.evdetor.easygui.commands.defaults

import de.evdetor.easygui.listener.TempBlock
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.block.Furnace
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class OpenFU : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer")}")
            return false
        }
        val loc = Location(sender.world, sender.location.blockX.toDouble(), 254.0, sender.location.blockZ.toDouble())
        var block = sender.world.getBlockAt(loc)
        // The first free block from height 254 up is taken, so no block is replaced.
        while (!block.type.isAir) block = block.getRelative(0, 1, 0)
        // The type must be set before block.state is read. Otherwise the Furnace cast below fails.
        block.type = Material.FURNACE
        // This opens the placed block's own inventory, so items stay in that block. The block is
        // registered after the view opens, as closing a view before clears the player's blocks.
        sender.openInventory((block.state as Furnace).inventory)
        TempBlock.setBlock(sender, block)
        sender.playSound(sender.location, Sound.BLOCK_FURNACE_FIRE_CRACKLE, 1f, 1f)
        return true
    }
}
