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
        val block = sender.world.getBlockAt(loc)
        // The type must be set before block.state is read. Otherwise the Furnace cast below fails.
        block.type = Material.FURNACE
        TempBlock.setBlock(sender, block)
        // This opens the placed block's own inventory, so items stay in that block.
        sender.openInventory((block.state as Furnace).inventory)
        sender.playSound(sender.location, Sound.BLOCK_FURNACE_FIRE_CRACKLE, 1f, 1f)
        return true
    }
}
