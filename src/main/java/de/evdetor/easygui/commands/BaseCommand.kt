/*
 * Answers the base command with help text. With no arguments it sends the general help, and with a
 * known first word (create, delete, open or disable) it sends that subcommand's help; any other
 * word gets no reply. Tab completion offers the subcommand names for the first argument only.
 */
package de.evdetor.easygui.commands

import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import java.util.Locale

class BaseCommand : CommandExecutor, TabCompleter {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (args.isEmpty()) {
            sender.sendMessage("$prefix ${getMsg("command.help")}")
            return true
        }
        // Lowercasing lets CREATE or Create match. A word outside the list falls through and the
        // method still returns true, so Bukkit prints no usage line.
        when (args[0].lowercase(Locale.getDefault())) {
            "create" -> sender.sendMessage("$prefix ${getMsg("command.create.help")}")
            "delete" -> sender.sendMessage("$prefix ${getMsg("command.delete.help")}")
            "open" -> sender.sendMessage("$prefix ${getMsg("command.open.help")}")
            "disable" -> sender.sendMessage("$prefix ${getMsg("command.disable.help")}")
        }
        return true
    }

    override fun onTabComplete(
        sender: CommandSender,
        command: Command,
        label: String,
        args: Array<String>
    ): List<String> {
        val suggestions: MutableList<String> = ArrayList()
        // A size below 2 means the first argument is still being typed. Later positions get an
        // empty list.
        if (args.size < 2) {
            suggestions.add("delete")
            suggestions.add("create")
            suggestions.add("disable")
            suggestions.add("open")
            suggestions.add("help")
        }
        return suggestions
    }
}
