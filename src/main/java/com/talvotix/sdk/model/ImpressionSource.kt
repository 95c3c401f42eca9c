/*
 * Names what produced an impression and tags it as event, trigger or placement.
 */
package com.talvotix.sdk.model

data class ImpressionSource(
    val name: String,
    val type: SourceType
) {
    enum class SourceType(val rawValue: String) {
        EVENT("event"),
        TRIGGER("trigger"),
        PLACEMENT("placement")
    }
}
