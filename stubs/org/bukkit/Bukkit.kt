// Stand-in for the Bukkit API's org.bukkit package (Bukkit, Material, Sound, Location, World): only
// the members the plug-in and the stand-in server call. Bukkit also holds the stand-in server's
// commands, listeners and scheduler.
package org.bukkit

import org.bukkit.block.Block
import org.bukkit.command.CommandSender
import org.bukkit.command.PluginCommand
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.inventory.InventoryType
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import kotlin.math.floor

object Bukkit {
    val commands = LinkedHashMap<String, PluginCommand>()
    private val listeners = ArrayList<Triple<Class<*>, EventPriority, (Event) -> Unit>>()
    private val tasks = ArrayList<ScheduledTask>()
    private var currentTick = 0L

    private object Console : CommandSender {
        override val name = "CONSOLE"
        override fun sendMessage(message: String) = println("[console] $message")
        override fun hasPermission(node: String) = true
    }

    fun getConsoleSender(): CommandSender = Console

    fun getPluginCommand(name: String): PluginCommand? = commands[name]

    /**
     * Both createInventory forms ignore the holder, unlike Bukkit, whose inventory gives it back
     * from getHolder.
     */
    fun createInventory(holder: Any?, size: Int, title: String): Inventory {
        require(size % 9 == 0 && size in 9..54) { "Size for custom inventory must be a multiple of 9 between 9 and 54" }
        return Inventory(InventoryType.CHEST, size, title)
    }

    fun createInventory(holder: Any?, type: InventoryType, title: String = type.defaultTitle) = Inventory(type, type.defaultSize, title)

    /** Runs a command line as a server does: split on spaces, permission checked, usage on false. */
    fun dispatchCommand(sender: CommandSender, commandLine: String): Boolean {
        val parts = commandLine.split(" ").dropLastWhile { it.isEmpty() }
        val command = commands[parts.firstOrNull()?.lowercase()]
        if (command == null) {
            sender.sendMessage("Unknown command: /${parts.firstOrNull().orEmpty()}")
            return false
        }
        val permission = command.permission
        if (permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage("§cYou do not have the permission $permission for this command.")
            return true
        }
        // A command with no executor does nothing and counts as done here, where Bukkit's
        // PluginCommand falls back to its plug-in's onCommand.
        if (command.executor?.onCommand(sender, command, parts[0], parts.drop(1).toTypedArray()) == false) {
            command.usage.replace("<command>", parts[0]).lines().forEach(sender::sendMessage)
        }
        return true
    }

    fun registerListener(type: Class<*>, priority: EventPriority, handler: (Event) -> Unit) {
        listeners += Triple(type, priority, handler)
    }

    /** Hands the event to the listeners of its class, lowest priority first. */
    fun callEvent(event: Event) {
        listeners.filter { it.first.isInstance(event) }.sortedBy { it.second }.forEach { it.third(event) }
    }

    private class ScheduledTask(var next: Long, val period: Long?, var left: Long?, val run: () -> Unit)

    fun schedule(delay: Long, period: Long?, howOften: Long?, run: () -> Unit) {
        tasks += ScheduledTask(currentTick + maxOf(delay, 1), period, howOften, run)
    }

    /** One server tick: runs every task that is due. */
    fun tick() {
        currentTick++
        for (task in tasks.toList()) {
            if (task.next > currentTick) continue
            task.run()
            task.left = task.left?.minus(1)
            if (task.period == null || task.left == 0L) tasks.remove(task) else task.next += task.period
        }
    }
}

enum class Material(val container: InventoryType? = null) {
    AIR, STONE, DIRT, DIAMOND, APPLE, COAL, IRON_INGOT, GOLD_INGOT, PAPER, IRON_SWORD, CRAFTING_TABLE,
    LIME_STAINED_GLASS_PANE, ENCHANTING_TABLE, ENDER_CHEST,
    CHEST(InventoryType.CHEST), BARREL(InventoryType.BARREL), HOPPER(InventoryType.HOPPER),
    FURNACE(InventoryType.FURNACE), BLAST_FURNACE(InventoryType.BLAST_FURNACE), SMOKER(InventoryType.SMOKER),
    DROPPER(InventoryType.DROPPER), DISPENSER(InventoryType.DISPENSER), BREWING_STAND(InventoryType.BREWING);

    val isAir get() = this == AIR
}

enum class Sound {
    ENTITY_ITEM_PICKUP, BLOCK_NOTE_BLOCK_PLING, UI_BUTTON_CLICK, BLOCK_ANVIL_PLACE, BLOCK_ENCHANTMENT_TABLE_USE,
    BLOCK_FURNACE_FIRE_CRACKLE, BLOCK_WOOD_PLACE, BLOCK_ENDER_CHEST_OPEN
}

class Location(val world: World?, val x: Double, val y: Double, val z: Double) {
    val blockX get() = floor(x).toInt()
    val blockY get() = floor(y).toInt()
    val blockZ get() = floor(z).toInt()
}

/** A world of blocks by position; every block that is not set is air. */
class World {
    private val types = HashMap<Block, Material>()
    private val inventories = HashMap<Block, Inventory>()

    fun getBlockAt(x: Int, y: Int, z: Int) = Block(this, x, y, z)

    fun getBlockAt(location: Location) = getBlockAt(location.blockX, location.blockY, location.blockZ)

    internal fun typeAt(block: Block) = types[block] ?: Material.AIR

    internal fun inventoryAt(block: Block) = inventories[block]

    internal fun setType(block: Block, type: Material) {
        if (typeAt(block) == type) return
        if (type == Material.AIR) types.remove(block) else types[block] = type
        inventories.remove(block)
        type.container?.let { inventories[block] = Inventory(it, it.defaultSize, it.defaultTitle) }
        println("[block] ${block.x} ${block.y} ${block.z} $type")
    }

    /**
     * Only prints the drop and returns nothing, where Bukkit spawns an Item entity and returns it.
     */
    fun dropItemNaturally(location: Location, item: ItemStack) = println("[drop] ${location.blockX} ${location.blockY} ${location.blockZ} ${item.type} x${item.amount}")
}
