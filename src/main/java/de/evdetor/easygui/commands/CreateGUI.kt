/*
 * Turns the container block the player is looking at into a stored GUI. The arguments are a title,
 * an id and an optional protected flag. After checking that the sender is a player and that the id
 * is new, it reads the targeted block within 10 blocks and copies its items into a fresh inventory
 * of matching shape. It then hands that inventory, the id, a title built from the first argument,
 * quickmode and the sender to InventoryManager. Ender chests and non-container blocks are refused,
 * and the RemoveSourceBlock setting decides whether the block is then cleared to air.
 */
package de.evdetor.easygui.commands

import de.evdetor.easygui.utils.InventoryManager
import de.evdetor.easygui.utils.configGUI
import de.evdetor.easygui.utils.configSettings
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import de.evdetor.easygui.utils.toTitle
import org.bukkit.Bukkit
import org.bukkit.Material.*
import org.bukkit.block.Barrel
import org.bukkit.block.BlastFurnace
import org.bukkit.block.BrewingStand
import org.bukkit.block.Chest
import org.bukkit.block.Dispenser
import org.bukkit.block.Dropper
import org.bukkit.block.Furnace
import org.bukkit.block.Hopper
import org.bukkit.block.Smoker
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player
import org.bukkit.event.inventory.InventoryType

class CreateGUI : TabCompleter, CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // Only players have a line of sight for getTargetBlock, so the console and command blocks
        // are turned away first.
        if (sender !is Player) {
            sender.sendMessage("$prefix ${getMsg("command.notAPlayer", player = sender)}")
            return false
        }
        // Both a title and an id are needed: 'Shop shop1' has size 2 and passes, while 'Shop'
        // alone gets the help text.
        if (args.size < 2) {
            sender.sendMessage("$prefix ${getMsg("command.create.help", sender)}")
            return false
        }
        // The id is refused if GUI-List already holds it or if it is the word list. The match is
        // exact, so Shop1 and shop1 count as different ids.
        if (args[1] in configGUI.getStringList("GUI-List") || args[1] == "list") {
            sender.sendMessage("$prefix ${getMsg("command.create.exist", sender, input = args[1])}")
            return false
        }

        // quickmode is always true; the third argument only sets protected, and only the exact
        // lowercase word true enables it.
        val quickmode = true
        val protected = args.size > 2 && args[2] == "true"
        // With a null transparent set, only air is seen through, up to 10 blocks. If nothing solid
        // is hit, the result is air and lands in the else branch.
        when (val type = sender.getTargetBlock(null, 10).type) {
            ENDER_CHEST -> {
                sender.sendMessage("$prefix ${getMsg("command.create.notSupported", sender, input = type.name)}")
                return false
            }
            CHEST, BARREL -> {
                // Each branch reads the target again and casts its state by type. The else -> null
                // path is taken only if this second lookup gives a different type from the first.
                val block = sender.getTargetBlock(null, 10)
                val invBlock = when(block.type) {
                    CHEST -> block.state as Chest
                    BARREL -> block.state as Barrel
                    else -> null
                }
                if (invBlock == null) {
                    sender.sendMessage("$prefix ${getMsg("command.create.notSupported", sender, input = type.name)}")
                    return false
                }

                // The new inventory has no holder, so it is not tied to the block. Its slot count
                // is taken from the block's inventory, so a barrel's 27 slots carry over one to
                // one.
                val inv = Bukkit.createInventory(null, invBlock.inventory.size, "dummy")
                // Items are copied slot by slot, so each keeps its index, and empty slots stay
                // empty.
                invBlock.inventory.forEachIndexed { i, itemStack ->
                    inv.setItem(i, itemStack)
                }

                // For args 'Shop shop1', the title comes from "▶ Shop" through toTitle and the id
                // is shop1.
                InventoryManager(inv, args[1], "▶ ${args[0]}".toTitle(), quickmode, sender, protected)
            }
            HOPPER -> {
                val block = sender.getTargetBlock(null, 10)
                val invBlock = (block.state as Hopper)

                // A hopper has five slots, so the HOPPER type gives the copy the same layout.
                val inv = Bukkit.createInventory(null, InventoryType.HOPPER, "dummy")
                invBlock.inventory.forEachIndexed { i, itemStack ->
                    inv.setItem(i, itemStack)
                }

                InventoryManager(inv, args[1], "▶ ${args[0]}".toTitle(), quickmode, sender, protected)
            }
            FURNACE, BLAST_FURNACE, SMOKER -> {
                val block = sender.getTargetBlock(null, 10)
                val invBlock = when(block.type) {
                    FURNACE -> block.state as Furnace
                    BLAST_FURNACE -> block.state as BlastFurnace
                    SMOKER -> block.state as Smoker
                    else -> null
                }
                if (invBlock == null) {
                    sender.sendMessage("$prefix ${getMsg("command.create.notSupported", sender, input = type.name)}")
                    return false
                }

                // Furnace, blast furnace and smoker all use the three-slot FURNACE type (input,
                // fuel, result), so one layout fits each.
                val inv = Bukkit.createInventory(null, InventoryType.FURNACE, "dummy")
                invBlock.inventory.forEachIndexed { i, itemStack ->
                    inv.setItem(i, itemStack)
                }

                InventoryManager(inv, args[1], "▶ ${args[0]}".toTitle(), quickmode, sender, protected)
            }
            DROPPER, DISPENSER -> {
                val block = sender.getTargetBlock(null, 10)
                val invBlock = when(block.type) {
                    DROPPER -> block.state as Dropper
                    DISPENSER -> block.state as Dispenser
                    else -> null
                }
                if (invBlock == null) {
                    sender.sendMessage("$prefix ${getMsg("command.create.notSupported", sender, input = type.name)}")
                    return false
                }

                // The block inventory's own type is reused, giving droppers and dispensers their
                // nine-slot grid in the copy.
                val inv = Bukkit.createInventory(null, invBlock.inventory.type, "dummy")
                invBlock.inventory.forEachIndexed { i, itemStack ->
                    inv.setItem(i, itemStack)
                }

                InventoryManager(inv, args[1], "▶ ${args[0]}".toTitle(), quickmode, sender, protected)
            }
            BREWING_STAND -> {
                val block = sender.getTargetBlock(null, 10)
                val invBlock = (block.state as BrewingStand)

                // The BREWING type keeps the stand's five slots: three bottles, ingredient and
                // fuel.
                val inv = Bukkit.createInventory(null, invBlock.inventory.type, "dummy")
                invBlock.inventory.forEachIndexed { i, itemStack ->
                    inv.setItem(i, itemStack)
                }

                InventoryManager(inv, args[1], "▶ ${args[0]}".toTitle(), quickmode, sender, protected)
            }
            else -> {
                // Air, which means nothing was in range, and every block not listed above end
                // here.
                sender.sendMessage("$prefix ${getMsg("command.create.noBlock", sender)}")
                return false
            }
        }

        // This is reached only after a branch has handed the copy to InventoryManager, since every
        // refusal returns earlier. The target is looked up a third time for this step.
        if (configSettings.getBoolean("RemoveSourceBlock")) sender.getTargetBlock(null, 10).type = AIR
        return true
    }

    override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<String>): MutableList<String> {
        val suggestions: MutableList<String> = ArrayList()
        // Placeholders follow the argument position: first the title, second the id, third the
        // flag.
        if (args.size < 2) suggestions.add("<name>")
        if (args.size == 2) suggestions.add("<id>")
        if (args.size == 3) suggestions.add("<quickmode>")
        return suggestions
    }
}
