/*
 * Deletes a saved GUI by its id, given as the first argument, after checking that GUI-List holds
 * that id. Tab completion offers the ids currently listed.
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

class DeleteGUI : CommandExecutor, TabCompleter {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (args.isEmpty()) {
            sender.sendMessage("$prefix ${getMsg("command.delete.help")}")
            return false
        }

        // The edited list is stored back with set below, and that set call is what updates
        // GUI-List in configGUI.
        val list = configGUI.getStringList("GUI-List")
        // The lookup is case-sensitive, so the id must be typed exactly as it was created.
        if (args[0] !in list) {
            sender.sendMessage("$prefix ${getMsg("command.delete.notExist", player = sender, input = args[0])}")
            return false
        } else {
            // The id is cleared in four places: its list entry, its own config section, its
            // cached inventory and its enabled state.
            list.remove(args[0])
            configGUI.set("GUI-List", list)
            // Setting a path to null removes that key together with everything stored under it.
            configGUI.set(args[0], null)
            inventorys.remove(args[0])
            enabled.remove(args[0])
            sender.sendMessage("$prefix ${getMsg("command.delete.success", player = sender, input = args[0])}")
            return true
        }
    }

    override fun onTabComplete(
        sender: CommandSender,
        command: Command,
        label: String,
        args: Array<String>
    ): MutableList<String> {
        val suggestions: MutableList<String> = ArrayList()

        // Saved ids are offered only while the first argument is being typed.
        if (args.size < 2) {
            configGUI.getStringList("GUI-List").forEach { suggestions.add(it) }
        }

        return suggestions
    }
}
