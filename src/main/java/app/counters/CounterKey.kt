package app.counters

/**
 * Base type for counter kind keys.
 */
interface CounterKey {
    /**
     * Stored keys embed this text, so changing it orphans existing counts.
     */
    val key: String
}
