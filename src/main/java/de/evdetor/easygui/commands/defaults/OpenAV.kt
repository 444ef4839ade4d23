package de.evdetor.easygui.commands.defaults

import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import org.bukkit.Bukkit
import org.bukkit.Sound
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.event.inventory.InventoryType

class OpenAV : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer")}")
            return false
        }
        // The anvil has no holder, so no block has to be placed.
        sender.openInventory(Bukkit.createInventory(null, InventoryType.ANVIL))
        // The sound plays at the player's own location.
        sender.playSound(sender.location, Sound.BLOCK_ANVIL_PLACE, 1f, 1f)
        return true
    }
}
