/*
 * Handles the config subcommands reload, lang, save and reset against the shared configuration
 * state from utils. Reload and reset replace the held Config objects with what the file wrappers
 * return. Lang writes the Language key into configSettings in memory. Save writes the settings,
 * GUI, command and both language files. Replies are built through getMsg with the sender passed
 * in.
 */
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
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import java.util.Locale

class Config : CommandExecutor, TabCompleter {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // Returning false here makes Bukkit also print the command's usage text after the help
        // message.
        if (args.isEmpty()) {
            sender.sendMessage("$prefix ${getMsg("command.config.help", player = sender)}")
            return false
        }
        // The subcommand match ignores case. An unknown word gets no reply and still returns true.
        when (args[0].lowercase(Locale.getDefault())) {
            "reload" -> {
                // Reload reads all five files back into the Config objects that save and the stop
                // write, the two language files included.
                configSettings = fileConfigSettings.reload()
                configGUI = fileConfigGUI.reload()
                configCommand = fileConfigCommand.reload()
                langUS = fileLangUS.reload()
                langDE = fileLangDE.reload()
                sender.sendMessage("$prefix ${getMsg("command.config.reload", player = sender)}")
            }
            "lang" -> {
                // 'lang DE' gives args of size 2 and passes. 'lang' alone or 'lang DE extra' gets
                // the help text and false.
                if(args.size != 2) {
                    sender.sendMessage("$prefix ${getMsg("command.config.help", player = sender)}")
                    return false
                }
                // The value is stored exactly as typed, so 'de' stays de and is not turned into
                // DE.
                configSettings.set("Language", args[1])
                sender.sendMessage("$prefix ${getMsg("command.config.lang", player = sender, input = args[1])}")
            }
            "save" -> {
                fileConfigSettings.save()
                fileConfigGUI.save()
                fileConfigCommand.save()
                fileLangUS.save()
                fileLangDE.save()
                sender.sendMessage("$prefix ${getMsg("command.config.save", player = sender)}")
            }
            "reset" -> {
                // Reset touches only the settings and the two language files. The GUI and command
                // configs keep their current state.
                configSettings = fileConfigSettings.reset()
                langUS = fileLangUS.reset()
                langDE = fileLangDE.reset()
                sender.sendMessage("$prefix ${getMsg("command.config.reset", player = sender)}")
            }
        }
        return true
    }

    override fun onTabComplete(
        sender: CommandSender,
        command: Command,
        label: String,
        args: Array<String>
    ): List<String> {
        val suggestions: MutableList<String> = ArrayList()
        if (args.size < 2) {
            suggestions.add("reload")
            suggestions.add("reset")
            suggestions.add("save")
            suggestions.add("lang")
        } else if (args.size == 2 && args[0] == "lang") {
            suggestions.add("US")
            suggestions.add("DE")
        }
        return suggestions
    }
}
