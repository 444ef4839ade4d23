/*
 * Tests /guiitem edits of the held item and what its events become in a GUI. Events sit on the
 * item as §8# lore lines. At creation, command lists move to commands.yml while the item keeps a
 * model number naming its list.
 */
package de.evdetor.easygui

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class EditItemTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `guiitem edits the name, lore and events of the held item`() {
        val out = play(dir, "hold iron_sword", "/guiitem name set &cSharp_Blade", "/guiitem lore add First", "/guiitem lore add Second line",
            "/guiitem event add close", "/guiitem event add command /ec", "inv", "/guiitem event reset", "inv", "/guiitem name reset",
            "/guiitem lore reset", "inv")
        // &c becomes §c and _ becomes a space. Each typed text ends in a space from joining its
        // words, and the events follow the lore lines.
        assertTrue(out.contains("hand: IRON_SWORD x1 \"§cSharp Blade \" lore [First , Second line , §8#close, §8#command /ec ]\n"), out)
        assertTrue(out.contains("hand: IRON_SWORD x1 \"§cSharp Blade \" lore [First , Second line ]\n"), out)
        assertTrue(out.contains("hand: IRON_SWORD x1\n"), out)
        listOf("Name set to §e&cSharp_Blade", "Added lore line §7Second line", "Event §eclose §aadded.", "Event §ecommand §aadded.",
            "All events removed.", "Name reset.", "Lore removed.").forEach { assertTrue(out.contains(it), "$it in $out") }
    }

    @Test
    fun `guiitem is refused without a player, an argument, an item or a whole part`() {
        val out = play(dir, "console guiitem name set x", "/guiitem", "/guiitem name set x", "hold apple", "/guiitem lore", "/guiitem lore add",
            "/guiitem name", "/guiitem event add", "/guiitem event add command", "/guiitem event add jump", "inv")
        // Only the prefixed lines between the first one and the last four are compared, one for
        // each refused command in order; a bare /guiitem shows the name usage first.
        val messages = Regex("EzGUI§8§l]§7 (.*)").findAll(out).map { it.groupValues[1] }.toList().drop(1).dropLast(4)
        assertEquals(listOf("§cPlayers only.", "/guiitem name set <text>|reset", "§cHold an item in your hand.", "/guiitem lore add <text>|reset",
            "/guiitem lore add <text>|reset", "/guiitem name set <text>|reset") + List(3) { "/guiitem event add close|command /<command>, event reset" }, messages)
        assertTrue(out.contains("hand: APPLE x1\n"), out)
    }

    /**
     * A chest of five event items is created as GUI menu; wait 80 ticks the server so that work
     * scheduled by the creation runs.
     */
    private val items = arrayOf("place chest", "use", "hold paper", "/guiitem event add close", "/guiitem lore add Shut", "use", "put 0",
        "hold apple", "/guiitem event add command /ec", "/guiitem event add command /craft", "use", "put 1",
        "hold coal", "/guiitem event add command /ec", "/guiitem event add command /craft", "use", "put 2",
        "hold stone", "/guiitem event add command /craft", "/guiitem event add command /guiopen a/b", "use", "put 3",
        "hold dirt", "/guiitem event add command /furnace", "use", "put 4", "/guicreate Menu menu", "wait 80")

    @Test
    fun `command lines move to commands yml under one number for each list`() {
        val out = play(dir, *items)
        // Worked numbers: apple and coal carry the same list and share model 1, stone gets 2 and
        // dirt 3; paper has only close, so it keeps model 0 and its lore.
        assertTrue(out.contains("[view] ▶ Menu (CHEST, 27)\n  0: PAPER x1 lore [Shut , §8#close] model 0\n  1: APPLE x1 lore [] model 1\n" +
            "  2: COAL x1 lore [] model 1\n  3: STONE x1 lore [] model 2\n  4: DIRT x1 lore [] model 3\n"), out)
        // Amount counts the lists, and each line is stored without its slash but with the trailing
        // space.
        assertEquals("Amount: 3\nCommand:\n  '1':\n  - 'ec '\n  - 'craft '\n  '2':\n  - 'craft '\n  - 'guiopen a/b '\n  '3':\n  - 'furnace '\n",
            data(dir, "commands.yml").readText())
    }

    @Test
    fun `clicks in a GUI close it or run its commands in order, as far as the permissions go`() {
        val out = play(dir, *items, "click 0", "/guiopen menu", "click 1", "/guiopen menu", "click 4", "hold coal 3", "put 0", "/guiopen menu",
            "deop", "grant easygui.command.ec", "click 3",
            "click 1", "place chest", "use", "hold apple", "put 4", "click 4", "inv")
        // Printed when a command in a list needs a permission the player lacks.
        val denied = "[chat] §8§l[§6EzGUI§8§l]§7 §cNo permission for §eeasygui.command.craft\n"
        // Paper closes the view, and apple runs /ec then /craft, so the crafting view ends up
        // open. After deop, stone stops at its denied /craft and nothing of /guiopen a/b shows,
        // while apple still opens the granted ender chest. In the plain chest the click takes the
        // apple, and the coal put into the furnace view came back.
        listOf("[sound] UI_BUTTON_CLICK\n[view] closed\n[view] ▶ Menu",
            "[sound] UI_BUTTON_CLICK\n[sound] BLOCK_ENDER_CHEST_OPEN\n[sound] BLOCK_WOOD_PLACE\n[view] Crafting (WORKBENCH, 10)\n",
            "[sound] UI_BUTTON_CLICK\n$denied[sound] UI_BUTTON_CLICK\n[sound] BLOCK_ENDER_CHEST_OPEN\n$denied[view] Ender Chest",
            "[inventory] hand: AIR\n  0: COAL x3\n  1: APPLE x1\n[server]").forEach { assertTrue(out.contains(it), "$it in $out") }
        data(dir, "commands.yml").writeText("Amount: 2\n")
        // A new server with a list count but no lists finds nothing for model 1.
        assertTrue(play(dir, "/guiopen menu", "click 1").contains("§cNo commands for ID §e1\n"))
    }

    @Test
    fun `tab completion follows each position of guiitem`() {
        val out = play(dir, "tab /guiitem ", "tab /guiitem lore ", "tab /guiitem name ", "tab /guiitem event add ", "tab /guiitem event add command ",
            "tab /guiitem name set ", "tab /guiitem lore add x")
        assertTrue(out.contains("[tab] name, lore, event\n[tab] add, reset\n[tab] set, reset\n[tab] command, close\n[tab] <command>\n" +
            "[tab] <name>\n[tab] <lore>\n"), out)
    }
}
