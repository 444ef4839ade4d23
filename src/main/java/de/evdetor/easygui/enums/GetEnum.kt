/*
 * Turns config strings into enum values, with a fallback when a name is missing or unknown.
 * Animation names must match exactly and fall back to NONE without a message. Inventory types fall
 * back to CHEST and log a load error to the console.
 */
package de.evdetor.easygui.enums

import de.evdetor.easygui.utils.consoleMessage
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.prefix
import org.bukkit.event.inventory.InventoryType

fun getEnumANI(name: String?): AnimationType {
    return when (name) {
        "MELTDOWN" -> AnimationType.MELTDOWN
        "SHUFFLE" -> AnimationType.SHUFFLE
        "ROTATE" -> AnimationType.ROTATE
        else -> AnimationType.NONE
    }
}

fun getEnumTYP(name: String?): InventoryType {
    if (name == null) {
        consoleMessage("$prefix ${getMsg("event.loadError", input = "null")}")
        return InventoryType.CHEST
    }
    return try {
        InventoryType.valueOf(name)
    } catch (ex: Exception) {
        consoleMessage("$prefix ${getMsg("event.loadError", input = name)}")
        InventoryType.CHEST
    }
}
