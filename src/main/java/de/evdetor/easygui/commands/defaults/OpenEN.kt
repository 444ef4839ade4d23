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
        // The table goes at height 254 above the player's column, not at the player. Whatever
        // block is there gets replaced.
        val loc = Location(sender.world, sender.location.blockX.toDouble(), 254.0, sender.location.blockZ.toDouble())
        val block = sender.world.getBlockAt(loc)
        block.type = Material.ENCHANTING_TABLE
        TempBlock.setBlock(sender, block)
        // force=true opens the view even without a table. The view uses the table placed at loc.
        sender.openEnchanting(loc, true)
        sender.playSound(sender.location, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1f, 1f)
        return true
    }
}
