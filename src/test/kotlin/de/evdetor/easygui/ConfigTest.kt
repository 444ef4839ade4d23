package de.evdetor.easygui

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class ConfigTest {
    @TempDir
    lateinit var dir: File

    private val prefix = "[chat] §8§l[§6EzGUI§8§l]§7 "

    @Test
    fun `gui prints the help of each command`() {
        val out = play(dir, "/gui", "/gui create", "/gui delete", "/gui open", "/gui disable", "/gui other", "tab /gui ")
        assertTrue(out.contains("$prefix/gui\n/guicreate <name> <id> [true]\n/guiopen <id|list>\n"), out)
        // The guidisable help runs straight into the tab line, so the unknown subcommand other
        // prints nothing.
        assertTrue(out.contains("$prefix/guicreate <name> <id> [true] (look at a container; true = needs easygui.gui.<id>)\n" +
            "$prefix/guidelete <id>\n$prefix/guiopen <id|list>\n$prefix/guidisable <id>\n[tab] delete, create, disable, open, help\n"), out)
    }

    @Test
    fun `lang switches the messages at once and settings yml keeps it`() {
        val out = play(dir, "/guiconfig lang DE", "/guiopen x", "/guiconfig lang", "/guiconfig lang US DE", "/guiconfig lang FR", "/guiopen x",
            "tab /guiconfig ", "tab /guiconfig lang ")
        assertTrue(out.contains("$prefix§aSprache ist nun §eDE§a, Steve.\n$prefix§cUnbekannte GUI §ex\n"), out)
        // Bare lang and two-argument lang each give the plug-in's usage and then the command's
        // usage line from a false return, so the pair appears twice.
        assertEquals(2, Regex("\\Q$prefix\\E/guiconfig reload\\|save\\|reset\\|lang <US\\|DE>\n\\[chat] /guiconfig <reload").findAll(out).count(), out)
        // FR matches neither of the two messages files, so each message prints as its key.
        assertTrue(out.contains("${prefix}command.config.lang\n${prefix}command.open.notExist\n"), out)
        assertTrue(out.contains("[tab] reload, reset, save, lang\n[tab] US, DE\n"), out)
        assertTrue(data(dir, "settings.yml").readText().contains("Language: FR"))
        // A new server keeps FR from settings.yml, and US brings the English text back.
        assertTrue(play(dir, "/guiconfig lang US", "/guiopen x").contains("$prefix§cUnknown GUI §ex\n"))
    }

    @Test
    fun `save writes, reload reads back and reset restores the files, and later changes are what is saved`() {
        val out = play(dir, "/guiconfig", "/guiconfig save")
        assertTrue(out.contains("/guiconfig reload|save|reset|lang <US|DE>\n[chat] /guiconfig <reload|lang|save|reset>\n"), out)
        listOf("settings", "guis", "commands", "english", "german").forEach { assertTrue(out.contains("∙ $it.yml saved\n"), it) }
        data(dir, "english.yml").writeText(data(dir, "english.yml").readText().replace("§cPlayers only.", "Edited"))
        data(dir, "settings.yml").writeText("Language: US\nPrefix: '[P]'\n")
        val edited = play(dir, "/guiconfig reload", "console craft", "/guiconfig lang DE", "/guiconfig save")
        // Reload picked up both hand edits: the new Prefix and the new english.yml text.
        assertTrue(edited.contains("[console] [P] Edited\n"), edited)
        assertTrue(data(dir, "settings.yml").readText().startsWith("Language: DE\nPrefix:"))
        val reset = play(dir, "/guiconfig reset", "console craft", "/guiconfig lang DE")
        // Reset restores the English text, but the prefix read at reload stays in use for this
        // run.
        assertTrue(reset.contains("[console] [P] §cPlayers only.\n"), reset)
        // Only the default keys remain, with the language set after the reset, so the stop saved
        // that later change.
        assertEquals("Language: DE\nRemoveSourceBlock: false\n", data(dir, "settings.yml").readText())
        assertTrue(data(dir, "english.yml").readText().contains("§cPlayers only."))
    }

    @Test
    fun `messages fill in the value and the player, and break lines`() {
        val out = play(dir, "/guiconfig lang US", "/gui")
        assertTrue(out.contains("$prefix§aLanguage is now §eUS§a, Steve.\n$prefix/gui\n/guicreate"), out)
    }
}
