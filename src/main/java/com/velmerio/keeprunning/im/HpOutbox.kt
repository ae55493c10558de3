/*
 * Keeps a per-account queue of outgoing messages in insertion order, stored as a JSON array
 * through the injected Storage under a key built from the selected scope. select must run with a
 * non-empty scope before enqueue is called. Each change is written to a copy of the map first, and
 * memory changes only after the write succeeds, so memory never gets ahead of storage. Entries
 * move between sending and failed until remove drops them.
 */
package com.velmerio.keeprunning.im

import com.google.gson.Gson

import java.util.LinkedHashMap

class HpOutbox(private val storage: Storage) {
    interface Storage {
        fun read(key: String): String?
        fun write(key: String, value: String): Boolean
    }

    data class Entry(
        val id: String,
        val owner: String,
        val convType: Int,
        val target: String,
        val kind: String,
        val body: String,
        val ext: String,
        val createdAt: Long,
        val mediaPath: String = "",
        val state: String = "failed",
        val error: String = ""
    )

    private val gson = Gson()
    private var scope = ""
    private val entries = linkedMapOf<String, Entry>()

    private fun key() = "outbox:v1:$scope"

    fun select(accountScope: String) {
        // Selecting the same scope again keeps memory as it is, and an empty scope clears the
        // entries without reading storage.
        if (scope == accountScope) return
        if (accountScope.isEmpty()) {
            scope = ""
            entries.clear()
            return
        }
        val loaded = gson.fromJson(
            storage.read("outbox:v1:$accountScope") ?: "[]",
            Array<Entry>::class.java
        ).map {
            // Entries saved while sending are reloaded as failed with a retry hint, so begin will
            // accept them again.
            if (it.state == "sending") it.copy(state = "failed", error = "发送未确认，点击重试")
            else it
        }
        scope = accountScope
        entries.clear()
        loaded.forEach { entries[it.id] = it }
    }

    fun all(): List<Entry> = entries.values.toList()
    fun get(id: String): Entry? = entries[id]

    fun enqueue(entry: Entry): Boolean {
        require(scope.isNotEmpty() && !entries.containsKey(entry.id))
        return replace(entry.id, entry)
    }

    fun begin(id: String): Entry? {
        val current = entries[id] ?: return null
        // Returns null if the entry is already sending or the write fails, so the same entry
        // cannot be started twice.
        if (current.state == "sending") return null
        val next = current.copy(state = "sending", error = "")
        return if (replace(id, next)) next else null
    }

    fun uploaded(id: String, body: String): Boolean =
        entries[id]?.let { replace(id, it.copy(body = body, mediaPath = "")) } == true

    fun fail(id: String, reason: String): Boolean =
        entries[id]?.let { replace(id, it.copy(state = "failed", error = reason)) } == true

    fun remove(id: String) = replace(id, null)

    private fun replace(id: String, entry: Entry?): Boolean {
        val next = LinkedHashMap(entries)
        if (entry == null) next.remove(id) else next[id] = entry
        if (!storage.write(key(), gson.toJson(next.values))) return false
        entries.clear()
        entries.putAll(next)
        return true
    }
}
