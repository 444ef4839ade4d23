/*
 * Handles clicks in menus whose colour-stripped title starts with "▶" and cancels each such click.
 * It then checks the clicked item's meta twice, independently, so one item can both close the menu
 * and run commands. A "§8#close" lore line closes the inventory with a click sound. Custom model
 * data is a key into the "Command.<id>" string list of the command config, whose lines run as the
 * player in order.
 */
package de.evdetor.easygui.listener

import de.evdetor.easygui.utils.configCommand
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import net.axay.kspigot.event.listen
import net.md_5.bungee.api.ChatColor
import org.bukkit.Bukkit
import org.bukkit.Sound
import org.bukkit.entity.Player
import org.bukkit.event.EventPriority
import org.bukkit.event.inventory.InventoryClickEvent

object CustomInvClick {
    val onClick = listen<InventoryClickEvent>(EventPriority.NORMAL) {
        if (it.whoClicked !is Player) return@listen
        if (it.currentItem == null) return@listen
        val name = it.view.title
        // Only menus whose title starts with "▶" after its colour codes are handled, and the click
        // is cancelled so items can't be taken out of them.
        if (!ChatColor.stripColor(name).startsWith("▶")) return@listen
        val player = it.whoClicked as Player
        it.isCancelled = true

        if (it.currentItem!!.itemMeta != null && it.currentItem!!.itemMeta?.hasLore() == true && it.currentItem!!.itemMeta?.lore?.contains("§8#close") == true) {
            player.closeInventory()
            player.playSound(player.location, Sound.UI_BUTTON_CLICK, 1f, 1f)
        }

        if (it.currentItem!!.itemMeta != null && it.currentItem!!.itemMeta?.hasCustomModelData() == true) {
            val id = it.currentItem!!.itemMeta?.customModelData
            // For example, model data 5 reads "Command.5"; a missing key yields an empty list.
            val commandList = configCommand.getStringList("Command.$id")
            if (!commandList.isEmpty()) {
                player.playSound(player.location, Sound.UI_BUTTON_CLICK, 1f, 1f)
                commandList.forEach { cmd ->
                    // Permission of the command named by the line's first word
                    val pluginCommand = Bukkit.getPluginCommand(cmd.removePrefix("/").split(" ")[0])
                    // Unregistered commands, or ones without a permission, skip this check and
                    // just run.
                    if (pluginCommand?.permission != null && !player.hasPermission(pluginCommand.permission!!)) {
                        player.sendMessage(prefix + " ${getMsg("event.noPermission", player, null, pluginCommand.permission!!)}")
                        // Leaves the whole handler, so later lines don't run, while earlier lines
                        // have already been performed.
                        return@listen
                    }

                    // Execute
                    player.performCommand(cmd.removePrefix("/"))
                }
            } else {
                // Model data 0 gets no message when its list is empty; any other id, such as 5,
                // reports that id.
                if (id != null && id != 0) it.whoClicked.sendMessage(prefix + " ${getMsg("event.IDNotFound", player, null, id.toString())}")
            }
        }
    }
}
