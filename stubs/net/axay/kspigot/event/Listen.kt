// Stand-in for KSpigot's net.axay.kspigot.event.listen: registers a handler for one event class.
package net.axay.kspigot.event

import org.bukkit.Bukkit
import org.bukkit.event.Event
import org.bukkit.event.EventPriority

inline fun <reified T : Event> listen(priority: EventPriority = EventPriority.NORMAL, noinline onEvent: (event: T) -> Unit): (T) -> Unit {
    Bukkit.registerListener(T::class.java, priority) { onEvent(it as T) }
    return onEvent
}
