/*
 * Loads a named YAML file from the plugin data folder into a FileConfiguration, and copies the
 * bundled resource of the same name there when the file is missing. The constructor loads it right
 * away. reload reads the file from disk again, reset deletes it first so the bundled copy is
 * restored, and save writes the in-memory config back to the same file.
 */
package de.evdetor.easygui.utils

import de.evdetor.easygui.Main
import net.axay.kspigot.main.KSpigot
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.configuration.file.YamlConfiguration
import java.io.File

class Config (private val name: String) {
    private lateinit var configFile: File
    internal lateinit var config: FileConfiguration
    private val plugin: KSpigot = Main.plugin
    init {
        createConfig()
    }
    private fun createConfig() {
        configFile = File(plugin.dataFolder, "$name.yml")
        if (!configFile.exists()) {
            configFile.parentFile.mkdirs()
            plugin.saveResource("$name.yml", true)
        }
        config = YamlConfiguration()
        try {
            config.load(configFile)
        } catch (e: Exception) {
            e.printStackTrace()
            consoleMessage("$prefix §c$name.yml Config failed to load up! Please try again oder create a Bug Report (Don't forget to save the Error above)")
        }
    }

    fun getConfig(): FileConfiguration {
        return config
    }

    fun reload(): FileConfiguration {
        createConfig()
        return config
    }

    fun reset():FileConfiguration {
        configFile.delete()
        createConfig()
        return config
    }

    fun save() {
        config.save(configFile)
        consoleMessage("$prefix ∙ ${configFile.name} saved")
    }
}
