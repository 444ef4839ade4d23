/*
 * Toggles whether a named GUI is enabled. It flips the flag in the shared enabled map and under
 * "<name>.enabled" in configGUI, and suggests the names in configGUI's GUI-List for the first
 * argument only.
 */
package de.evdetor.easygui.commands

import de.evdetor.easygui.utils.configGUI
import de.evdetor.easygui.utils.enabled
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.inventorys
import de.evdetor.easygui.utils.prefix
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter

class DisableGUI : CommandExecutor, TabCompleter {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (args.isEmpty()) {
            sender.sendMessage("$prefix ${getMsg("command.disable.help", sender = sender)}")
            return false
        }

        // Rejecting unknown names stops the toggle from creating enabled entries or config keys
        // for GUIs that inventorys does not hold.
        if (!inventorys.containsKey(args[0])) {
            sender.sendMessage("$prefix ${getMsg("command.disable.notExist", sender = sender)}")
            return false
        }


        // Only an explicit false counts as disabled. A missing entry (null) or true both fall to
        // the else branch and become false, so the first toggle of a GUI with no entry disables
        // it.
        if (enabled[args[0]] == false) {
            enabled[args[0]] = true
            configGUI.set("${args[0]}.enabled", true)
            sender.sendMessage("$prefix ${getMsg("command.disable.enabled", input = args[0], sender = sender)}")
        } else {
            enabled[args[0]] = false
            configGUI.set("${args[0]}.enabled", false)
            sender.sendMessage("$prefix ${getMsg("command.disable.disabled", input = args[0], sender = sender)}")
        }
        return true
    }

    override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<out String>): MutableList<String> {
        val list = mutableListOf<String>()
        if (args.size < 2) {
            configGUI.getStringList("GUI-List").forEach {
                list.add(it)
            }
        }
        return list
    }
}
