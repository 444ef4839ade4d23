package de.evdetor.easygui.commands.defaults

import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import org.bukkit.Sound
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class OpenAV : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer")}")
            return false
        }
        // force=true opens the server's anvil without a block; it gives its items back on close.
        sender.openAnvil(null, true)
        // The sound plays at the player's own location.
        sender.playSound(sender.location, Sound.BLOCK_ANVIL_PLACE, 1f, 1f)
        return true
    }
}
