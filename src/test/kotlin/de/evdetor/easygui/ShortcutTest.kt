/*
 * Tests the craft, ec, anvil, enchant and furnace shortcuts: each opens its view with a sound for
 * a player and refuses the console. Enchant and furnace place a real block at 0 254 0, or the
 * first free block above it. They remove it when the view closes or the player leaves, returning
 * or dropping the items inside.
 */
package de.evdetor.easygui

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class ShortcutTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `craft, ec and anvil open their views, the anvil gives its items back, and the console is refused`() {
        val out = play(dir, "/craft", "/ec", "hold diamond 2", "put 5", "/anvil", "hold apple", "put 0", "/ec", "inv",
            *listOf("craft", "ec", "enchant", "furnace", "anvil").map { "console $it" }.toTypedArray())
        // Diamonds put into the ender chest stay there, and the apple put into the anvil comes
        // back to slot 0 when /ec replaces its view.
        listOf("[sound] BLOCK_WOOD_PLACE\n[view] Crafting (WORKBENCH, 10)\n", "[sound] BLOCK_ENDER_CHEST_OPEN\n[view] Ender Chest (ENDER_CHEST, 27)\n[view]",
            "[sound] BLOCK_ANVIL_PLACE\n[view] Repair & Name (ANVIL, 3)\n", "[sound] BLOCK_ENDER_CHEST_OPEN\n[view] Ender Chest (ENDER_CHEST, 27)\n  5: DIAMOND x2\n",
            "[inventory] hand: AIR\n  0: APPLE x1\n")
            .forEach { assertTrue(out.contains(it), "$it in $out") }
        assertEquals(5, Regex("\\[console] §8§l\\[§6EzGUI§8§l]§7 §cPlayers only.").findAll(out).count(), out)
    }

    @Test
    fun `enchant and furnace place their block in the first free block from 254 up and open it`() {
        val out = play(dir, "/enchant", "/furnace", "close", "place stone 0 254 0", "/enchant", "/furnace", "close")
        assertTrue(out.contains("[block] 0 254 0 ENCHANTING_TABLE\n[sound] BLOCK_ENCHANTMENT_TABLE_USE\n[view] Enchant (ENCHANTING, 2)\n"), out)
        assertTrue(out.contains("[block] 0 254 0 FURNACE\n[sound] BLOCK_FURNACE_FIRE_CRACKLE\n[view] Furnace (FURNACE, 3)\n"), out)
        // With 254 taken by stone, 255 is used, and the enchanting table there is removed before
        // the furnace takes its place.
        assertTrue(out.substringAfter("[block] 0 254 0 STONE\n").startsWith("[block] 0 255 0 ENCHANTING_TABLE\n[sound] BLOCK_ENCHANTMENT_TABLE_USE\n" +
            "[view] Enchant (ENCHANTING, 2)\n[block] 0 255 0 AIR\n[block] 0 255 0 FURNACE\n"), out)
        assertFalse(out.substringAfter("STONE").contains("0 254 0"), out)
    }

    @Test
    fun `the placed blocks stand while their view is open and go when it closes or the player leaves, dropping what does not fit`() {
        // Thirty-five rounds of dirt moved from the chest to the player leave the apple no room,
        // so it can only drop.
        val fill = (1..35).flatMap { listOf("hold dirt", "put 0", "click 0") }.toTypedArray()
        val out = play(dir, "/furnace", "break 0 254 0", "hold coal 3", "put 0", "close", "inv", "/enchant", "place chest", "use", *fill, "/furnace",
            "hold apple", "put 2", "leave")
        val gone = "[block] 0 254 0 AIR\n"
        assertTrue(out.contains("[view] Furnace (FURNACE, 3)\n  0: COAL x3\n$gone[view] closed\n[inventory] hand: AIR\n  0: COAL x3\n"), out)
        assertTrue(out.contains("[view] Enchant (ENCHANTING, 2)\n[block] 1 64 0 CHEST\n$gone[view] Chest"), out)
        assertTrue(out.contains("[server] Steve left the game\n[drop] 0 64 0 APPLE x1\n$gone"), out)
        // Three removals happen: closing the furnace, opening the chest over the enchanting view,
        // and leaving. The break while the furnace is open removes nothing.
        assertEquals(3, Regex("\\[block] 0 254 0 AIR").findAll(out).count(), out)
    }
}
