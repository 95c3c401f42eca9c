/*
 * Copies every Bundle entry into a LinkedHashMap, keeping the key iteration order.
 */
package app.util.ui

import android.os.Bundle

fun Bundle.toMap(): LinkedHashMap<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    for (key in keySet()) {
        map[key] = get(key)
    }
    return map
}
