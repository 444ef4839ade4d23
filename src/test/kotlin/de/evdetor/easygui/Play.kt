package de.evdetor.easygui

import java.io.File

/**
 * Starts the stand-in server with the plug-in as the README's start command does, in dir, types
 * the lines and gives back all that the server printed until it stopped at the end of input.
 */
fun play(dir: File, vararg lines: String): String {
    val java = File(System.getProperty("java.home"), "bin/java").path
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "standin.ServerKt")
        .directory(dir).redirectErrorStream(true).start()
    process.outputStream.bufferedWriter().use { it.write(lines.joinToString("\n", postfix = "\n")) }
    return process.inputStream.bufferedReader().readText().also { process.waitFor() }
}

/** The plug-in's data folder under dir. */
fun data(dir: File, name: String) = File(dir, "plugins/EasyGUI/$name")
