package de.evdetor.easygui.commands

import de.evdetor.easygui.utils.configCommand
import de.evdetor.easygui.utils.configGUI
import de.evdetor.easygui.utils.configSettings
import de.evdetor.easygui.utils.fileConfigCommand
import de.evdetor.easygui.utils.fileConfigGUI
import de.evdetor.easygui.utils.fileConfigSettings
import de.evdetor.easygui.utils.fileLangDE
import de.evdetor.easygui.utils.fileLangUS
import de.evdetor.easygui.utils.getMsg
import de.evdetor.easygui.utils.langDE
import de.evdetor.easygui.utils.langUS
import de.evdetor.easygui.utils.prefix
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import java.util.Locale

/**
 * Config subcommands: reload, lang, save and reset.
 */
class Config : CommandExecutor, TabCompleter {
    override fun onCommand(p0: CommandSender, p1: org.bukkit.command.Command, p2: String, p3: Array<String>): Boolean {
        // Returning false also makes Bukkit print the command's usage text.
        if (p3.isEmpty()) {
            p0.sendMessage("$prefix ${getMsg("command.config.help", player = p0)}")
            return false
        }
        when (p3[0].lowercase(Locale.getDefault())) {
            "reload" -> {
                // Reload reads all five files back into the Config objects that save and the stop
                // write, the two language files included.
                configSettings = fileConfigSettings.reload()
                configGUI = fileConfigGUI.reload()
                configCommand = fileConfigCommand.reload()
                langUS = fileLangUS.reload()
                langDE = fileLangDE.reload()
                p0.sendMessage("$prefix ${getMsg("command.config.reload", player = p0)}")
            }
            "lang" -> {
                // lang needs exactly one value; extra words are rejected, not ignored.
                if(p3.size != 2) {
                    p0.sendMessage("$prefix ${getMsg("command.config.help", player = p0)}")
                    return false
                }
                // The value is stored as typed and is not checked against the suggested US or DE.
                configSettings.set("Language", p3[1])
                p0.sendMessage("$prefix ${getMsg("command.config.lang", player = p0, arg = p3[1])}")
            }
            "save" -> {
                fileConfigSettings.save()
                fileConfigGUI.save()
                fileConfigCommand.save()
                fileLangUS.save()
                fileLangDE.save()
                p0.sendMessage("$prefix ${getMsg("command.config.save", player = p0)}")
            }
            "reset" -> {
                // Reset covers settings and both language files; the GUI and command configs keep
                // their current state.
                configSettings = fileConfigSettings.reset()
                langUS = fileLangUS.reset()
                langDE = fileLangDE.reset()
                p0.sendMessage("$prefix ${getMsg("command.config.reset", player = p0)}")
            }
        }
        // Unknown subcommands do nothing and still return true, so no usage text is shown.
        return true
    }

    override fun onTabComplete(
        p0: CommandSender,
        p1: org.bukkit.command.Command,
        p2: String,
        p3: Array<String>
    ): List<String> {
        val suggestions: MutableList<String> = ArrayList()
        if (p3.size < 2) {
            suggestions.add("reload")
            suggestions.add("reset")
            suggestions.add("save")
            suggestions.add("lang")
        } else if (p3.size == 2 && p3[0] == "lang") {
            suggestions.add("US")
            suggestions.add("DE")
        }
        return suggestions
    }
}
