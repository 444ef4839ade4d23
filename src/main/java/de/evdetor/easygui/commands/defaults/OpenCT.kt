/*
 * Opens a workbench crafting view for the player who sent the command and plays a wood-place
 * sound; any other sender gets the translated players-only message.
 */
package de.evdetor.easygui.commands.defaults

import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import org.bukkit.Sound
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class OpenCT : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer")}")
            // False makes the server follow that message with the command's usage text.
            return false
        }
        // force=true opens the crafting view without a table block.
        sender.openWorkbench(null, true)
        sender.playSound(sender.location, Sound.BLOCK_WOOD_PLACE, 1f, 1f)
        return true
    }
}
