// Stand-in for the Bukkit API's org.bukkit.command: senders and the commands a plug-in declares in
// its plugin.yml.
package org.bukkit.command

interface CommandSender {
    val name: String
    fun sendMessage(message: String)
    fun hasPermission(node: String): Boolean
}

open class Command(val name: String, val usage: String, val permission: String?)

class PluginCommand(name: String, usage: String, permission: String?) : Command(name, usage, permission) {
    internal var executor: CommandExecutor? = null
    var tabCompleter: TabCompleter? = null

    fun setExecutor(executor: CommandExecutor?) {
        this.executor = executor
    }
}
