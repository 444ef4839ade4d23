/*
 * Builds the plugin's runtime state when constructed: the init block loads settings, commands,
 * GUIs and then listeners, in that fixed order. Settings must come first so that the prefix from
 * configSettings is already set when loadGUI logs its message. Commands are bound on Main.plugin.
 * GUIs are rebuilt from configGUI into the shared inventorys and enabled maps, keyed by each name
 * in GUI-List.
 */
package de.evdetor.easygui.utils

import de.evdetor.easygui.Main
import de.evdetor.easygui.commands.BaseCommand
import de.evdetor.easygui.commands.Config
import de.evdetor.easygui.commands.CreateGUI
import de.evdetor.easygui.commands.DeleteGUI
import de.evdetor.easygui.commands.DisableGUI
import de.evdetor.easygui.commands.EditItem
import de.evdetor.easygui.commands.OpenGUI
import de.evdetor.easygui.commands.defaults.OpenAV
import de.evdetor.easygui.commands.defaults.OpenCT
import de.evdetor.easygui.commands.defaults.OpenEC
import de.evdetor.easygui.commands.defaults.OpenEN
import de.evdetor.easygui.commands.defaults.OpenFU
import de.evdetor.easygui.enums.getEnumTYP
import de.evdetor.easygui.listener.CustomInvClick
import de.evdetor.easygui.listener.TempBlock

import org.bukkit.Bukkit
import org.bukkit.inventory.Inventory

class StartUp {

    init {
        loadSettings()
        loadCommands()
        loadGUI()
        loadListener()
    }

    private fun loadListener() {
        // Referencing the listener objects initializes them
        CustomInvClick
        TempBlock
    }

    //Load Settings
    private fun loadSettings() {
        // If the Prefix key is missing or null, prefix keeps whatever value it already held.
        if (configSettings.isSet("Prefix") && configSettings.getString("Prefix") != null) {
            prefix = configSettings.getString("Prefix")!!
        }
    }

    //Load GUIs
    private fun loadGUI() {
        // An empty GUI-List logs 0 and the loop below does nothing.
        consoleMessage("$prefix Loading §9" + configGUI.getStringList("GUI-List").size + "§7 Inventorys...")
        for (s in configGUI.getStringList("GUI-List")) {
            // Only the type CHEST uses the size-based Bukkit factory. Any other type string goes
            // through getEnumTYP. A missing name becomes the title "null" through toString.
            val inventory: Inventory = if (configGUI.getString("$s.type") == "CHEST") {
                Bukkit.createInventory(null, configGUI.getInt("$s.size"), configGUI.getString("$s.name").toString())
            }else {
                Bukkit.createInventory(
                    null,
                    getEnumTYP(configGUI.getString("$s.type")),
                    configGUI.getString("$s.name").toString(),
                )
            }
            // Items are read from keys "<gui>.<slot>". For example, a GUI "shop" of size 27 reads
            // shop.0 to shop.26. A missing key yields null, which leaves that slot empty.
            for (i in 0 until configGUI.getInt("$s.size")) {
                inventory.setItem(i, configGUI.getItemStack("$s.$i"))
            }
            // A name listed twice in GUI-List is built twice, and the later inventory replaces the
            // earlier one.
            inventorys[s] = inventory
            // A missing enabled key reads as false.
            enabled[s] = configGUI.getBoolean("$s.enabled")
        }
    }

    //Load Commands
    private fun loadCommands() {
        val plugin = Main.plugin
        //Create
        plugin.getCommand("guicreate")?.setExecutor(CreateGUI())
        plugin.getCommand("guicreate")?.tabCompleter = CreateGUI()
        //Open
        plugin.getCommand("guiopen")?.setExecutor(OpenGUI())
        plugin.getCommand("guiopen")?.tabCompleter = OpenGUI()
        //Delete
        plugin.getCommand("guidelete")?.setExecutor(DeleteGUI())
        plugin.getCommand("guidelete")?.tabCompleter = DeleteGUI()
        //Disable
        plugin.getCommand("guidisable")?.setExecutor(DisableGUI())
        plugin.getCommand("guidisable")?.tabCompleter = DisableGUI()
        //Base
        plugin.getCommand("gui")?.setExecutor(BaseCommand())
        plugin.getCommand("gui")?.tabCompleter = BaseCommand()
        //Config
        plugin.getCommand("guiconfig")?.setExecutor(Config())
        plugin.getCommand("guiconfig")?.tabCompleter = Config()
        //EditItem
        plugin.getCommand("guiitem")?.setExecutor(EditItem())
        plugin.getCommand("guiitem")?.tabCompleter = EditItem()

        //Vanilla Commands
        plugin.getCommand("craft")?.setExecutor(OpenCT())
        plugin.getCommand("ec")?.setExecutor(OpenEC())
        plugin.getCommand("enchant")?.setExecutor(OpenEN())
        plugin.getCommand("furnace")?.setExecutor(OpenFU())
        plugin.getCommand("anvil")?.setExecutor(OpenAV())
    }
}
