/*
 * Checks that a start creates the plug-in's five YAML files, that a player command and a console
 * command reach it, and that the stop saves commands, guis and settings.
 */
package de.evdetor.easygui

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class StartTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `the server loads the plug-in, a typed command reaches it and the stop saves`() {
        val out = play(dir, "/gui", "console guicreate x y")
        listOf("settings", "guis", "commands", "english", "german").forEach { assertTrue(data(dir, "$it.yml").isFile, it) }
        assertTrue(out.contains("[chat] §8§l[§6EzGUI§8§l]§7 /gui\n/guicreate <name> <id> [true]"), out)
        assertTrue(out.contains("[console] §8§l[§6EzGUI§8§l]§7 §cPlayers only."), out)
        // Only lines after the stop notice count as the stop's saves.
        val stop = out.substringAfter("Stopping the server")
        listOf("commands", "guis", "settings").forEach { assertTrue(stop.contains("∙ $it.yml saved"), stop) }
    }
}
