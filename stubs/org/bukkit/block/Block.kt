// Stand-in for the Bukkit API's org.bukkit.block: a block by position, and the container states
// whose inventory the block keeps.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.inventory.Inventory

data class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    /**
     * Setting the type changes the world at once with no block physics, where Bukkit's setType
     * applies physics by default.
     */
    var type: Material
        get() = world.typeAt(this)
        set(value) = world.setType(this, value)

    val location get() = Location(world, x.toDouble(), y.toDouble(), z.toDouble())

    fun getRelative(modX: Int, modY: Int, modZ: Int) = Block(world, x + modX, y + modY, z + modZ)

    val state: BlockState
        get() {
            val inventory = world.inventoryAt(this) ?: return BlockState()
            return when (type) {
                Material.CHEST -> Chest(inventory)
                Material.BARREL -> Barrel(inventory)
                Material.HOPPER -> Hopper(inventory)
                Material.FURNACE -> Furnace(inventory)
                Material.BLAST_FURNACE -> BlastFurnace(inventory)
                Material.SMOKER -> Smoker(inventory)
                Material.DROPPER -> Dropper(inventory)
                Material.DISPENSER -> Dispenser(inventory)
                else -> BrewingStand(inventory)
            }
        }
}

open class BlockState internal constructor()

abstract class Container internal constructor(val inventory: Inventory) : BlockState()

class Chest(inventory: Inventory) : Container(inventory)
class Barrel(inventory: Inventory) : Container(inventory)
class Hopper(inventory: Inventory) : Container(inventory)
class Furnace(inventory: Inventory) : Container(inventory)
class BlastFurnace(inventory: Inventory) : Container(inventory)
class Smoker(inventory: Inventory) : Container(inventory)
class Dropper(inventory: Inventory) : Container(inventory)
class Dispenser(inventory: Inventory) : Container(inventory)
class BrewingStand(inventory: Inventory) : Container(inventory)
