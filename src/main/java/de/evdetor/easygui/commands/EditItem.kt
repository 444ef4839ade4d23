/*
 * Lets a player change the item in their main hand through nested subcommands: lore add/reset,
 * name set/reset and event add/reset. Each branch reads the current item meta, builds the new lore
 * or name, and writes a stack back into the main hand, mostly through ItemBuilder. Events are not
 * stored separately but as lore lines starting with the "§8#" marker. Because of this, lore add
 * and event add append to the same list, and event reset strips only the marked lines. Tab
 * completion follows the same argument tree word by word.
 */
package de.evdetor.easygui.commands

import de.evdetor.easygui.utils.ItemBuilder
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import de.evdetor.easygui.utils.toTitle
import org.bukkit.Material
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player
import java.util.Locale

class EditItem : CommandExecutor, TabCompleter {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // Only players have a main-hand item, so console senders stop here before any inventory is
        // touched.
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer")}")
            return false
        }
        if (args.isEmpty()) {
            sender.sendMessage("$prefix ${getMsg("command.editItem.help")}")
            return false
        }
        // An empty hand reports as AIR, and checking it first means every branch below has a real
        // stack to edit.
        if (sender.inventory.itemInMainHand.type == Material.AIR) {
            sender.sendMessage("$prefix ${getMsg("command.editItem.noItem")}")
            return false
        }
        val item = sender.inventory.itemInMainHand
        // Subcommand words are lowercased, so LORE or Lore match like lore, while the free text
        // after them keeps its case.
        when(args[0].lowercase(Locale.getDefault())) {
            "lore" -> {
                if (args.size < 2) {
                    sender.sendMessage("$prefix ${getMsg("command.editItem.loreHelp")}")
                    return false
                }
                when(args[1].lowercase(Locale.getDefault())) {
                    "add" -> {
                        if (args.size < 3) {
                            sender.sendMessage("$prefix ${getMsg("command.editItem.loreHelp")}")
                            return false
                        }
                        // Drops the two subcommand words and joins the rest with a space after
                        // each word. For example, args [lore, add, my, line] give "my line "
                        // (trailing space included) before toTitle is applied.
                        val cmd = args.toMutableList()
                        repeat(2) { cmd.removeAt(0) }
                        var string = ""
                        cmd.forEach {
                            string += "$it "
                        }
                        val lore = mutableListOf<String>()
                        // Copies the existing lore so the new line is appended rather than
                        // replacing it; an item with no meta or no lore starts from an empty list.
                        item.itemMeta?.lore?.forEach {
                            lore.add(it)
                        }
                        lore.add(string.toTitle())
                        sender.inventory.itemInMainHand = ItemBuilder(item).setLore(lore).itemStack
                        sender.sendMessage("$prefix ${getMsg("command.editItem.loreAdd", sender, null, string.toTitle())}")
                    }
                    "reset" -> {
                        // ItemStack.getItemMeta returns a copy, so clearing lore only takes effect
                        // once the meta is set back on the item and the item on the hand; this
                        // also removes any "§8#" event lines.
                        val meta = item.itemMeta
                        meta?.lore = null
                        item.itemMeta = meta
                        sender.inventory.itemInMainHand = item
                        sender.sendMessage("$prefix ${getMsg("command.editItem.loreReset", sender)}")
                    }
                    else -> sender.sendMessage("$prefix ${getMsg("command.editItem.loreHelp")}")
                }
            }
            "name" -> {
                if (args.size < 2) {
                    sender.sendMessage("$prefix ${getMsg("command.editItem.nameHelp")}")
                    return false
                }
                when(args[1].lowercase(Locale.getDefault())) {
                    "set" -> {
                        if (args.size < 3) {
                            sender.sendMessage("$prefix ${getMsg("command.editItem.nameHelp")}")
                            return false
                        }
                        // Same joining as lore add: args [name, set, Big, Sword] yield "Big Sword
                        // ", which is titled for the item while the message gets the untitled
                        // string.
                        val cmd = args.toMutableList()
                        repeat(2) { cmd.removeAt(0) }
                        var string = ""
                        cmd.forEach {
                            string += "$it "
                        }
                        sender.inventory.itemInMainHand = ItemBuilder(item).setName(string.toTitle()).itemStack
                        sender.sendMessage("$prefix ${getMsg("command.editItem.name", sender, null, string)}")
                    }
                    "reset" -> {
                        val meta = item.itemMeta
                        // A null display name lets the item show its default name again; as with
                        // lore reset, the meta copy must be written back.
                        meta?.displayName = null
                        item.itemMeta = meta
                        sender.inventory.itemInMainHand = item
                        sender.sendMessage("$prefix ${getMsg("command.editItem.nameReset", sender)}")
                    }
                    else -> sender.sendMessage("$prefix ${getMsg("command.editItem.nameHelp")}")
                }
            }
            "event" -> {
                if (args.size < 2) {
                    sender.sendMessage("$prefix ${getMsg("command.editItem.eventHelp")}")
                    return false
                }
                when(args[1].lowercase(Locale.getDefault())) {
                    "add" -> {
                        if (args.size < 3) {
                            sender.sendMessage("$prefix ${getMsg("command.editItem.eventHelp")}")
                            return false
                        }
                        // The third word picks the event kind; anything other than close or
                        // command shows the help and returns false.
                        when(args[2].lowercase(Locale.getDefault())) {
                            "close" -> {
                                // A close event is just this marked lore line with no argument.
                                val event = "§8#close"
                                val lore = mutableListOf<String>()
                                item.itemMeta?.lore?.forEach {
                                    lore.add(it)
                                }
                                lore.add(event)
                                sender.inventory.itemInMainHand = ItemBuilder(item).setLore(lore).itemStack
                                sender.sendMessage("$prefix ${getMsg("command.editItem.event", sender, null, args[2])}")
                            }
                            "command" -> {
                                if (args.size < 4) {
                                    sender.sendMessage("$prefix ${getMsg("command.editItem.eventHelp")}")
                                    return false
                                }
                                // Drops event, add and command, then appends the remaining words
                                // after the marker, so [event, add, command, say, hi] becomes the
                                // single lore line "§8#command say hi ".
                                val cmd = args.toMutableList()
                                repeat(3) { cmd.removeAt(0) }
                                var string = "§8#command "
                                cmd.forEach {
                                    string += "$it "
                                }
                                val lore = mutableListOf<String>()
                                item.itemMeta?.lore?.forEach {
                                    lore.add(it)
                                }
                                lore.add(string)
                                sender.inventory.itemInMainHand = ItemBuilder(item).setLore(lore).itemStack
                                sender.sendMessage("$prefix ${getMsg("command.editItem.event", sender, null, args[2])}")
                            }
                            else -> {
                                sender.sendMessage("$prefix ${getMsg("command.editItem.eventHelp")}")
                                return false
                            }
                        }
                    }
                    "reset" -> {
                        // Copies the lore so marked lines can be filtered out while ordinary lines
                        // keep their order.
                        val lore = mutableListOf<String>()
                        item.itemMeta?.lore?.forEach {
                            lore.add(it)
                        }
                        // event lines are stored in the lore with a "§8#" marker
                        lore.toList().forEach {
                            if (it.startsWith("§8#")) lore.remove(it)
                        }
                        sender.inventory.itemInMainHand = ItemBuilder(item).setLore(lore).itemStack
                        sender.sendMessage("$prefix ${getMsg("command.editItem.eventReset", sender)}")
                    }
                    else -> sender.sendMessage("$prefix ${getMsg("command.editItem.eventHelp")}")
                }
            }
            else -> sender.sendMessage("$prefix ${getMsg("command.editItem.help")}")
        }
        // Unrecognised subcommands also reach here after their help message, so only the early
        // returns above report false.
        return true
    }

    /**
     * Suggestions depend on the word count and the earlier words, which are matched
     * case-sensitively. One word offers the three areas, two offer that area's actions, and three
     * after event add offer the event kinds; beyond that only placeholder hints are returned.
     */
    override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<out String>): MutableList<String> {
        val list = mutableListOf<String>()
        if (args.size < 2) {
            list.add("name")
            list.add("lore")
            list.add("event")
        } else {
            if (args.size == 2) {
                if (args[0] == "event" || args[0] == "lore") {
                    list.add("add")
                    list.add("reset")
                } else if (args[0] == "name") {
                    list.add("set")
                    list.add("reset")
                }
            } else if (args.size == 3 && args[0] == "event" && args[1] == "add") {
                list.add("command")
                list.add("close")
            } else if (args.size > 2 && args[0] == "name" && args[1] == "set") {
                list.add("<name>")
            } else if (args.size > 2 && args[0] == "lore" && args[1] == "add") {
                list.add("<lore>")
            } else if (args.size > 3 && args[0] == "event" && args[1] == "add" && args[2] == "command") {
                list.add("<command>")
            }
        }
        return list
    }
}
