package com.obnenor.gandalf.model

/**
 * Contains information about event which trigerred showing of [Campaign].
 *
 * @property name      name of trigerred event
 * @property type      one of event's branches ([SourceType])
 */
data class ImpressionSource(
    val name: String,
    val type: SourceType
) {
    /**
     * rawValue is the lowercase string form, e.g. PLACEMENT gives "placement".
     */
    enum class SourceType(val rawValue: String) {
        EVENT("event"), PLACEMENT("placement")
    }
}
