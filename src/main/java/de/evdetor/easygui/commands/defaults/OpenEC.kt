/*
 * Shows the sender their ender chest with its opening sound; a sender that is not a player, such
 * as the console, is refused with the translated players-only message.
 */
package de.evdetor.easygui.commands.defaults

import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import org.bukkit.Sound
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class OpenEC : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer")}")
            return false
        }
        // The player's own ender chest, so its items stay with the player.
        sender.openInventory(sender.enderChest)
        // Player.playSound is heard by this player alone, at their own position.
        sender.playSound(sender.location, Sound.BLOCK_ENDER_CHEST_OPEN, 1f, 1f)
        return true
    }
}
