// Stand-in for the Bukkit API's org.bukkit.command.CommandExecutor. A Java interface, so that
// Kotlin implementations may take the arguments as Array<String> or Array<out String>.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
