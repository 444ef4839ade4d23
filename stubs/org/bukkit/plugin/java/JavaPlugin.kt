// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin: the stand-in server sets the
// plug-in's name and data folder, then calls onLoad, onEnable and, at the stop, onDisable.
package org.bukkit.plugin.java

import org.bukkit.Bukkit
import org.bukkit.command.PluginCommand
import java.io.File

abstract class JavaPlugin {
    var name = ""
    var dataFolder = File(".")

    open fun onLoad() {}

    open fun onEnable() {}

    open fun onDisable() {}

    fun getCommand(name: String): PluginCommand? = Bukkit.getPluginCommand(name)

    /** Copies a file bundled in the plug-in into its data folder. */
    fun saveResource(resourcePath: String, replace: Boolean) {
        val target = File(dataFolder, resourcePath)
        if (target.exists() && !replace) return
        val input = javaClass.classLoader.getResourceAsStream(resourcePath) ?: throw IllegalArgumentException("The embedded resource '$resourcePath' cannot be found")
        target.parentFile.mkdirs()
        input.use { target.outputStream().use(it::copyTo) }
    }
}
