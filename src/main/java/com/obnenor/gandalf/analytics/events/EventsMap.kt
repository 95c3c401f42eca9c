package com.obnenor.gandalf.analytics.events

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Creates the list on the first event for a key and stores it back on every call.
 */
internal fun <T>ConcurrentHashMap<String, CopyOnWriteArrayList<T>>.appendEvent(key: String, event: T) {
    val events = this[key]?:CopyOnWriteArrayList()
    events.add(event)
    this[key] = events
}

/**
 * Does nothing for an unknown key or empty list, and removes the key once its list empties, so the
 * map holds no empty lists.
 */
internal fun <T>ConcurrentHashMap<String, CopyOnWriteArrayList<T>>.removeEvents(key: String, items: List<*>) {
    val list = this[key]?:CopyOnWriteArrayList()
    if (list.isEmpty()) return
    list.removeAll(items)
    if (list.isEmpty()) {
        this.remove(key)
    } else {
        this[key] = list
    }
}
