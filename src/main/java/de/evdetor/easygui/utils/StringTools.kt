/*
 * Text helpers for chat output: getMsg resolves a language entry and fills in placeholders, and
 * toTitle turns a config name into a colored display title.
 */
package de.evdetor.easygui.utils

import net.md_5.bungee.api.ChatColor

import org.bukkit.command.CommandSender

//Message Variables
fun getMsg(path: String, player: CommandSender? = null, sender: CommandSender? = null, input: String? = null): String {
    var lang: String? = null
    // Any Language value other than DE or US leaves lang null.
    when (configSettings.getString("Language")) {
        "DE" -> lang = langDE.getString(path)
        "US" -> lang = langUS.getString(path)
    }
    lang = lang?.replace("\\n", "\n")
    if (player != null) lang = lang?.replace("%PLAYER%", player.name)
    // This only has an effect when player was null, because the first replacement already consumes
    // %PLAYER%.
    if (sender != null) lang = lang?.replace("%PLAYER%", sender.name)
    if (input != null) lang = lang?.replace("%INPUT%", input)
    // A missing entry returns the path itself, for example "msg.x" gives "msg.x".
    if (lang == null) lang = path
    return lang
}

fun String.toTitle(): String {
    // For example, "&aMy_Shop" becomes "§aMy Shop".
    return ChatColor.translateAlternateColorCodes('&', this).replace("_", " ")
}
