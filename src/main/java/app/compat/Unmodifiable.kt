package app.compat

import java.util.Collections

/** A read-only view of the map. */
fun <K, V> Map<K, V>.unmodifiable(): Map<K, V> = Collections.unmodifiableMap(this)
