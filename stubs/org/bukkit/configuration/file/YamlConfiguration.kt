// Stand-in for the Bukkit API's org.bukkit.configuration.file: YAML files read with dotted paths,
// loaded and saved through SnakeYAML. Item stacks are saved as maps marked with "==".
package org.bukkit.configuration.file

import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml
import java.io.File

open class FileConfiguration {
    private var root = LinkedHashMap<String, Any?>()

    fun get(path: String): Any? = path.split('.').fold(root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

    /** Creates the sections on the way; null removes the value. */
    @Suppress("UNCHECKED_CAST")
    operator fun set(path: String, value: Any?) {
        val keys = path.split('.')
        var section = root
        for (key in keys.dropLast(1)) {
            section = section[key] as? LinkedHashMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { section[key] = it }
        }
        if (value == null) section.remove(keys.last()) else section[keys.last()] = value
    }

    fun isSet(path: String) = get(path) != null

    fun getString(path: String) = get(path)?.toString()

    fun getInt(path: String) = (get(path) as? Number)?.toInt() ?: 0

    fun getBoolean(path: String) = get(path) as? Boolean ?: false

    fun getStringList(path: String): MutableList<String> = (get(path) as? List<*>).orEmpty().mapNotNull { it?.toString() }.toMutableList()

    fun getItemStack(path: String) = get(path) as? ItemStack

    @Suppress("UNCHECKED_CAST")
    fun load(file: File) {
        // A top level that is not a map gives an empty configuration here, where Bukkit's load
        // throws InvalidConfigurationException.
        root = read(file.reader().use { Yaml().load<Any?>(it) }) as? LinkedHashMap<String, Any?> ?: LinkedHashMap()
    }

    fun save(file: File) {
        val options = DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK }
        file.writeText(Yaml(options).dump(write(root)))
    }

    private fun read(node: Any?): Any? = when {
        node is Map<*, *> && node["=="] != null -> ItemStack(Material.valueOf(node["type"].toString()), (node["amount"] as? Int) ?: 1).apply {
            itemMeta = itemMeta?.apply {
                displayName = node["name"] as? String
                lore = (node["lore"] as? List<*>)?.map { it.toString() }
                customModelData = node["custom-model-data"] as? Int
            }
        }
        node is Map<*, *> -> node.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to read(it.value) }
        else -> node
    }

    private fun write(node: Any?): Any? = when (node) {
        is ItemStack -> {
            val meta = node.itemMeta
            // Name, lore and model data are flat keys here, and amount is always written, where
            // Bukkit nests them under meta and leaves out an amount of 1.
            linkedMapOf("==" to "org.bukkit.inventory.ItemStack", "type" to node.type.name, "amount" to node.amount,
                "name" to meta?.displayName, "lore" to meta?.lore, "custom-model-data" to meta?.customModelData).filterValues { it != null }
        }
        is Map<*, *> -> node.mapValues { write(it.value) }
        is List<*> -> node.map { write(it) }
        else -> node
    }
}

class YamlConfiguration : FileConfiguration()
