/*
 * Immutable holder of an option's key, enabled flag and count.
 */
package billing

class CachedOption(
    val key: String,
    val enabled: Boolean,
    val count: Int
)
