/*
 * Entry point for the KSpigot plugin. Startup publishes the instance through the companion before
 * StartUp runs, and shutdown writes the command, GUI and settings configs back to their files.
 */
package de.evdetor.easygui

import de.evdetor.easygui.utils.StartUp
import de.evdetor.easygui.utils.consoleMessage
import de.evdetor.easygui.utils.fileConfigCommand
import de.evdetor.easygui.utils.fileConfigGUI
import de.evdetor.easygui.utils.fileConfigSettings
import de.evdetor.easygui.utils.prefix
import net.axay.kspigot.main.KSpigot

class Main : KSpigot() {
    companion object {
        lateinit var plugin : KSpigot
    }

    override fun load() {

    }

    override fun startup() {
        // Assigned before StartUp so that code reached from there finds it set; reading a lateinit
        // field before assignment throws.
        plugin = this
        StartUp()
    }

    override fun shutdown() {
        consoleMessage("$prefix Saving resources and shutdown Systems...")
        fileConfigCommand.save()
        fileConfigGUI.save()
        fileConfigSettings.save()
    }
}
