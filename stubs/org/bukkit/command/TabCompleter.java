// Stand-in for the Bukkit API's org.bukkit.command.TabCompleter. A Java interface, for the same
// reason as CommandExecutor.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
