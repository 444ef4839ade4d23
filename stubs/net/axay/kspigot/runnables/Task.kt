// Stand-in for KSpigot's net.axay.kspigot.runnables.task: runs a block on server ticks, after
// delay ticks, then every period ticks, howOften times (once without a period).
package net.axay.kspigot.runnables

import org.bukkit.Bukkit

fun task(sync: Boolean = true, delay: Long = 0, period: Long? = null, howOften: Long? = null, runnable: () -> Unit) =
    Bukkit.schedule(delay, period, howOften, runnable)
