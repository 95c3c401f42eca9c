package app.consent4

import android.os.Bundle

/**
 * A null bundle gives an empty map. keyToObject is applied to each value, while keys are kept as
 * they are.
 */
/** The same conversion called as a function of its own. */
object BundleMapper {
    fun <T> toMap(bundle: Bundle?, mapper: (Any) -> T): Map<String, T> = bundle.toMap(mapper)
}

fun <T> Bundle?.toMap(keyToObject: (Any) -> T): Map<String, T> {
    if (this == null) return emptyMap()

    val map = HashMap<String, T>()
    // A key holding null makes !! throw NullPointerException.
    keySet().forEach { key ->
        val objectValue = this[key]!!
        map[key] = keyToObject(objectValue)
    }
    return map
}
