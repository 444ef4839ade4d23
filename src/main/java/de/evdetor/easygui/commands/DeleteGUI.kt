package de.evdetor.easygui.commands

import de.evdetor.easygui.utils.configGUI
import de.evdetor.easygui.utils.enabled
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.inventorys
import de.evdetor.easygui.utils.prefix
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter

/**
 * Deletes a GUI by id from the list, from the config and from the loaded inventories.
 */
class DeleteGUI : CommandExecutor, TabCompleter {
    override fun onCommand(p0: CommandSender, p1: org.bukkit.command.Command, p2: String, p3: Array<String>): Boolean {
        if (p3.isEmpty()) {
            p0.sendMessage("$prefix ${getMsg("command.delete.help")}")
            return false
        }

        // The edited list is written back with set below, so the removal reaches the config.
        val list = configGUI.getStringList("GUI-List")
        if (p3[0] !in list) {
            p0.sendMessage("$prefix ${getMsg("command.delete.notExist", player = p0, arg = p3[0])}")
            return false
        } else {
            // The id is cleared in four places: its list entry, its own config section, its
            // cached inventory and its enabled state.
            list.remove(p3[0])
            configGUI.set("GUI-List", list)
            configGUI.set(p3[0], null)
            inventorys.remove(p3[0])
            enabled.remove(p3[0])
            p0.sendMessage("$prefix ${getMsg("command.delete.success", player = p0, arg = p3[0])}")
            return true
        }
    }

    override fun onTabComplete(
        p0: CommandSender,
        p1: org.bukkit.command.Command,
        p2: String,
        p3: Array<String>
    ): MutableList<String> {
        val suggestions: MutableList<String> = ArrayList()

        // Existing ids are suggested only for the first argument.
        if (p3.size < 2) {
            configGUI.getStringList("GUI-List").forEach { suggestions.add(it) }
        }

        return suggestions
    }
}
