// Stand-in for KSpigot's net.axay.kspigot.main.KSpigot: a JavaPlugin whose load, startup and
// shutdown run when the server loads, enables and disables it.
package net.axay.kspigot.main

import org.bukkit.plugin.java.JavaPlugin

abstract class KSpigot : JavaPlugin() {
    open fun load() {}

    open fun startup() {}

    open fun shutdown() {}

    override fun onLoad() = load()

    override fun onEnable() = startup()

    override fun onDisable() = shutdown()
}
