// The stand-in server, the host program that loads the plug-in (a real Minecraft server is not to be
// had here). It reads plugin.yml from the classpath, loads and enables the plug-in with its data
// folder at plugins/<name>/, puts one player (an op) into a world and ticks 20 times a second. Each
// line of standard input is something the player does (see README); at the end of input it
// disables the plug-in, as a server's stop does.
package standin

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.block.Container
import org.bukkit.command.PluginCommand
import org.bukkit.entity.Player
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

private const val END = "\u0000end"
private var shown = "[view] closed"

fun main() {
    System.setOut(PrintStream(FileOutputStream(FileDescriptor.out), true, "UTF-8"))
    val loader = Thread.currentThread().contextClassLoader
    val description = loader.getResourceAsStream("plugin.yml")!!.use { Yaml().load<Map<String, Any?>>(it) }
    @Suppress("UNCHECKED_CAST")
    (description["commands"] as? Map<String, Map<String, Any?>?>).orEmpty().forEach { (name, command) ->
        Bukkit.commands[name] = PluginCommand(name, command?.get("usage")?.toString() ?: "/$name", command?.get("permission")?.toString())
    }
    // The main class comes from the thread's class loader, which sees the whole classpath, whereas
    // a server gives each plug-in a class loader of its own jar.
    val plugin = Class.forName(description["main"].toString(), true, loader).getDeclaredConstructor().newInstance() as JavaPlugin
    plugin.name = description["name"].toString()
    plugin.dataFolder = File("plugins", plugin.name)
    println("[server] Loading ${plugin.name} ${description["version"]}")
    plugin.onLoad()
    plugin.onEnable()
    val player = Player("Steve", Location(World(), 0.5, 64.0, 0.5))
    println("[server] ${player.name} joined the game")

    val lines = LinkedBlockingQueue<String>()
    thread(isDaemon = true) {
        System.`in`.bufferedReader().forEachLine(lines::put)
        lines.put(END)
    }
    var nextTick = System.nanoTime()
    while (true) {
        val line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS)
        if (line == END) break
        try {
            if (line != null) act(player, line)
            if (System.nanoTime() >= nextTick) {
                nextTick += 50_000_000
                Bukkit.tick()
            }
        } catch (e: Exception) {
            println("[server] ${line ?: "tick"}: $e")
        }
        show(player)
    }
    println("[server] Stopping the server")
    plugin.onDisable()
}

/** Does one thing the player does; words are listed in the README. */
private fun act(player: Player, line: String) {
    val words = line.split(" ").filter { it.isNotEmpty() }
    val view = player.openInventory?.topInventory
    when (words.firstOrNull()) {
        null -> {}
        "console" -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.substringAfter(" "))
        "place" -> (if (words.size == 5) player.world.getBlockAt(words[2].toInt(), words[3].toInt(), words[4].toInt())
            else player.world.getBlockAt(player.location.blockX + 1, player.location.blockY, player.location.blockZ)).type = Material.valueOf(words[1].uppercase())
        "hold" -> player.inventory.itemInMainHand = ItemStack(Material.valueOf(words[1].uppercase()), words.getOrNull(2)?.toInt() ?: 1)
        "use" -> {
            val target = player.getTargetBlock(null, 5)
            if (target.type == Material.ENDER_CHEST) player.openInventory(player.enderChest)
            (target.state as? Container)?.let { player.openInventory(it.inventory) }
        }
        "put" -> {
            // Putting an item into a slot fires no event here, while on a server placing an item
            // in a view fires an inventory click.
            view!!.setItem(words[1].toInt(), player.inventory.itemInMainHand)
            player.inventory.itemInMainHand = ItemStack(Material.AIR)
        }
        "click" -> {
            val slot = words[1].toInt()
            val event = InventoryClickEvent(player.openInventory!!, player, view!!.getItem(slot))
            Bukkit.callEvent(event)
            // An allowed click moves the item straight into the player's inventory, as a
            // shift-click does; a plain click on a server puts it on the cursor instead.
            if (!event.isCancelled && event.currentItem != null) {
                view.setItem(slot, null)
                player.inventory.addItem(event.currentItem)
            }
        }
        "close" -> player.closeInventory()
        "break" -> {
            val block = if (words.size == 4) player.world.getBlockAt(words[1].toInt(), words[2].toInt(), words[3].toInt()) else player.getTargetBlock(null, 5)
            val event = BlockBreakEvent(block, player)
            Bukkit.callEvent(event)
            // Only the block type changes to air, so nothing drops, unlike a block broken in
            // survival mode on a server.
            if (!event.isCancelled) block.type = Material.AIR
        }
        "tab" -> {
            val parts = line.substringAfter(" ").removePrefix("/").split(" ")
            val command = Bukkit.getPluginCommand(parts[0].lowercase())
            println("[tab] " + command?.tabCompleter?.onTabComplete(player, command, parts[0], parts.drop(1).toTypedArray()).orEmpty().joinToString(", "))
        }
        "deop" -> player.isOp = false
        "grant" -> player.permissions += words[1]
        "leave" -> {
            println("[server] ${player.name} left the game")
            Bukkit.callEvent(PlayerQuitEvent(player))
            player.closeInventory()
        }
        "inv" -> println("[inventory] hand: ${describe(player.inventory.itemInMainHand)}" + slots(player.inventory))
        "wait" -> repeat(words[1].toInt()) {
            Bukkit.tick()
            show(player)
        }
        else -> if (line.startsWith("/")) {
            // Typing opens the chat, which closes the open view.
            player.closeInventory()
            player.performCommand(line.removePrefix("/"))
        } else {
            println("[server] unknown input: $line")
        }
    }
}

/** Prints the open view when it changed since the last time. */
private fun show(player: Player) {
    val view = player.openInventory
    val now = if (view == null) "[view] closed" else "[view] ${view.title} (${view.topInventory.type}, ${view.topInventory.size})" + slots(view.topInventory)
    if (now != shown) println(now)
    shown = now
}

private fun slots(inventory: Inventory) = inventory.mapIndexedNotNull { slot, item -> item?.let { "\n  $slot: ${describe(it)}" } }.joinToString("")

private fun describe(item: ItemStack): String {
    val meta = item.itemMeta ?: return item.type.name
    return "${item.type} x${item.amount}" + (meta.displayName?.let { " \"$it\"" } ?: "") + (meta.lore?.let { " lore $it" } ?: "") + (meta.customModelData?.let { " model $it" } ?: "")
}
