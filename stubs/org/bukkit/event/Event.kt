// Stand-in for the Bukkit API's org.bukkit.event: the base of the events and their priorities.
package org.bukkit.event

abstract class Event

interface Cancellable {
    var isCancelled: Boolean
}

enum class EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
