/*
 * Tests making GUIs from the container in sight, then opening, disabling, deleting and
 * tab-completing them. A test that calls play twice on one folder checks that the first server's
 * stop saved guis.yml and that the second server loads it.
 */
package de.evdetor.easygui

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class GuiTest {
    @TempDir
    lateinit var dir: File

    /**
     * A chest with three diamonds in slot 2 and a named paper with a /craft event in slot 7,
     * created under id shop.
     */
    private val shop = arrayOf("place chest", "use", "hold diamond 3", "put 2", "hold paper", "/guiitem name set &aTicket",
        "/guiitem lore add One_way", "/guiitem event add command /craft", "use", "put 7", "/guicreate &bMy_Shop shop", "wait 80")

    @Test
    fun `a GUI is made from the chest in sight and stored`() {
        val out = play(dir, *shop)
        assertTrue(out.contains("§a§l▶ SUCCESS"), out)
        // The title gains "▶ ", & and _ become § and a space, and the paper's command is gone from
        // its lore, leaving model 1.
        assertTrue(out.contains("[view] ▶ §bMy Shop (CHEST, 27)\n  2: DIAMOND x3\n  7: PAPER x1 \"§aTicket \" lore [One way ] model 1"), out)
        assertTrue(out.contains("§eshop §acreated, Steve!"), out)
        val guis = data(dir, "guis.yml").readText()
        listOf("GUI-List:\n- shop", "size: 27", "type: CHEST", "name: ▶ §bMy Shop", "enabled: true", "protected: false",
            "animation: NONE", "clickSave: true", "'26':").forEach { assertTrue(guis.contains(it), guis) }
    }

    @Test
    fun `each kind of container gives a GUI of its type, and the source block can be removed`() {
        // Creates the data folder so that settings.yml, with RemoveSourceBlock on, is in place
        // before the first start.
        data(dir, "").mkdirs()
        data(dir, "settings.yml").writeText("Language: US\nRemoveSourceBlock: true\n")
        // Barrel gives a CHEST GUI, blast furnace a FURNACE one and brewing stand a BREWING one,
        // each with that type's size.
        val kinds = mapOf("barrel" to "CHEST, 27", "hopper" to "HOPPER, 5", "blast_furnace" to "FURNACE, 3",
            "dispenser" to "DISPENSER, 9", "brewing_stand" to "BREWING, 5")
        val out = play(dir, *kinds.keys.flatMap { listOf("place $it", "use", "hold apple", "put 1", "/guicreate $it $it", "wait 80") }.toTypedArray())
        kinds.forEach { (kind, type) -> assertTrue(out.contains("[view] ▶ ${kind.replace('_', ' ')} ($type)\n  1: APPLE x1\n"), out) }
        // One AIR line per kind shows that each source block is removed after its creation.
        assertEquals(kinds.size, Regex("\\[block] 1 64 0 AIR").findAll(out).count(), out)
    }

    @Test
    fun `creating is refused without a player, arguments, a free id or a container`() {
        val out = play(dir, *shop, "console guicreate a b", "/guicreate a", "/guicreate a shop", "/guicreate a list",
            "place ender_chest", "/guicreate a b", "break", "/guicreate a b")
        // A missing id prints the create usage, shop and the reserved list are taken, an ender
        // chest is refused, and once the block is broken nothing is in sight.
        listOf("§cPlayers only.", "(look at a container", "§eshop §cis taken.", "§elist §cis taken.", "§eENDER_CHEST §cis not supported.",
            "§cLook at a container").forEach { assertTrue(out.contains(it), "$it in $out") }
        assertTrue(data(dir, "guis.yml").readText().startsWith("GUI-List:\n- shop\nshop:"))
    }

    @Test
    fun `a GUI is the same after a restart`() {
        play(dir, *shop)
        val out = play(dir, "/guiopen shop")
        // The second server loads the one saved inventory at start and shows the same contents.
        assertTrue(out.contains("Loading §91§7 Inventorys"), out)
        assertTrue(out.contains("[view] ▶ §bMy Shop (CHEST, 27)\n  2: DIAMOND x3\n  7: PAPER x1 \"§aTicket \" lore [One way ] model 1\n"), out)
    }

    @Test
    fun `opening needs a known, enabled GUI and for a protected one the permission`() {
        // One hopper serves three GUIs; true makes safe protected, and off is disabled before the
        // stop.
        play(dir, "place hopper", "/guicreate Open open", "/guicreate Off off", "/guicreate Safe safe true", "wait 80", "/guidisable off")
        val out = play(dir, "/guiopen list", "/guiopen nope", "/guiopen off", "deop", "grant easygui.command.guiopen",
            "/guiopen safe", "grant easygui.gui.safe", "/guiopen safe")
        assertTrue(out.contains("§7[§aopen§7, §coff§7, §asafe§7§7]"), out)
        // After deop, guiopen is granted, but safe still needs easygui.gui.safe.
        listOf("§cUnknown GUI §enope", "§cGUI §eoff §cis disabled.", "§cNo permission for §esafe", "[view] ▶ Safe (HOPPER, 5)")
            .forEach { assertTrue(out.contains(it), "$it in $out") }
    }

    @Test
    fun `tab completion offers placeholders and the ids, leaving disabled GUIs out of guiopen`() {
        val out = play(dir, "place hopper", "/guicreate A a", "/guicreate B b", "wait 60", "/guidisable a", "tab /guicreate ",
            "tab /guicreate x ", "tab /guicreate x y ", "tab /guiopen ", "tab /guidelete ", "tab /guidisable ")
        // The placeholders come first; guiopen offers b and list, leaving out disabled a, while
        // delete and disable offer both ids.
        assertTrue(out.contains("[tab] <name>\n[tab] <id>\n[tab] <quickmode>\n[tab] b, list\n[tab] a, b\n[tab] a, b\n"), out)
    }

    @Test
    fun `disable switches a GUI off and on and the file keeps it`() {
        val out = play(dir, "place hopper", "/guicreate A a", "wait 60", "/guidisable a", "/guidisable nope")
        assertTrue(out.contains("§ea §7is now disabled.") && out.contains("§cUnknown GUI."), out)
        assertTrue(data(dir, "guis.yml").readText().contains("enabled: false"))
        // On a new server, the same command switches a back on, and it opens.
        assertTrue(play(dir, "/guidisable a", "/guiopen a").contains("[view] ▶ A (HOPPER, 5)"))
        assertTrue(data(dir, "guis.yml").readText().contains("enabled: true"))
    }

    @Test
    fun `delete takes the GUI out everywhere, and a new one under its id starts enabled`() {
        val out = play(dir, "place hopper", "/guicreate A a", "wait 60", "/guidisable a", "/guidelete a", "/guiopen a", "/guidelete a")
        // Each unknown-GUI message is followed by the command's usage line.
        assertTrue(out.contains("§ea §adeleted.") && out.contains("§cUnknown GUI §ea\n[chat] /guiopen"), out)
        assertTrue(out.contains("§cUnknown GUI §ea\n[chat] /guidelete"), out)
        assertEquals("GUI-List: []\n", data(dir, "guis.yml").readText())
        val again = play(dir, "place hopper", "/guicreate A a", "wait 60", "/guidisable a", "/guidelete a", "/guicreate B a", "wait 60", "close", "/guiopen a")
        // After a disabled a is deleted, a new GUI under a opens at once; close shuts the view the
        // creation left open.
        assertTrue(again.contains("[view] closed\n[view] ▶ B (HOPPER, 5)\n[server] Stopping"), again)
    }
}
