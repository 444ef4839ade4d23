/*
 * Holds plugin-wide top-level state: each Config wrapper is paired with a FileConfiguration
 * variable taken from it at initialization, alongside shared string-keyed maps and a console
 * logging helper.
 */
package de.evdetor.easygui.utils

import org.bukkit.Bukkit
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.inventory.Inventory

/**
 * Section-sign codes set legacy chat colors and bold formatting for messages.
 */
var prefix = "§8§l[§6EzGUI§8§l]§7"

val fileLangUS = Config("english")

var langUS: FileConfiguration = fileLangUS.config

val fileLangDE = Config("german")

var langDE: FileConfiguration = fileLangDE.config

val fileConfigGUI = Config("guis")

var configGUI: FileConfiguration = fileConfigGUI.config

val fileConfigCommand = Config("commands")

var configCommand: FileConfiguration = fileConfigCommand.config

val fileConfigSettings = Config("settings")

var configSettings: FileConfiguration = fileConfigSettings.config

val inventorys = HashMap<String, Inventory>()

val enabled = HashMap<String, Boolean>()

fun consoleMessage(string: String) = Bukkit.getConsoleSender().sendMessage(string)
