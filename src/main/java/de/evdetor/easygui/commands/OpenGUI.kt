/*
 * Opens a stored inventory named by the first argument for a player, or lists every name from the
 * GUI-List setting with "list", and suggests those names on tab. Checks run in order: player
 * sender, argument given, list keyword, known inventory, not disabled, then permission when the
 * GUI is marked protected.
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
import org.bukkit.entity.Player
import java.util.Locale

class OpenGUI : CommandExecutor, TabCompleter {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer")}")
            return false
        }
        if (args.isEmpty()) {
            sender.sendMessage("$prefix ${getMsg("command.open.help")}")
            return false
        }
        // Only this keyword ignores case; GUI names below are matched exactly as typed.
        if (args[0].lowercase(Locale.getDefault()) == "list") {
            var string = "$prefix ${getMsg("command.open.list")}\n§7["
            configGUI.getStringList("GUI-List").forEach {
                // A name with no entry in enabled counts as enabled and shows green; only an
                // explicit false shows red.
                string += if (enabled[it] != false) "§a$it§7, " else "§c$it§7, "
            }
            // Names A (enabled) and B (disabled) give "§7[§aA§7, §cB§7]" once the last separator
            // is trimmed.
            string = "${string.removeSuffix(", ")}§7]"
            sender.sendMessage(string)
            return true
        }
        if (args[0] !in inventorys) {
            sender.sendMessage("$prefix ${getMsg("command.open.notExist", sender, input = args[0])}")
            return false
        }
        if (enabled[args[0]] == false) {
            sender.sendMessage("$prefix ${getMsg("event.guiDisabled", sender, input = args[0])}")
            return false
        }
        if (configGUI.getBoolean("${args[0]}.protected") && !sender.hasPermission("easygui.gui.${args[0]}")) {
            sender.sendMessage("$prefix ${getMsg("event.noPermission", sender, input = args[0])}")
            return false
        }
        // The non-null assertion holds because the membership check above returns early otherwise.
        sender.openInventory(inventorys[args[0]]!!)
        return true
    }

    override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<out String>): List<String> {
        return mutableListOf<String>().apply {
            // Suggestions come only for the first argument and are not filtered by what was typed.
            if (args.size < 2) {
                configGUI.getStringList("GUI-List").forEach {
                    if (enabled[it] != false) add(it)
                }
                add("list")
            }
        }
    }
}
