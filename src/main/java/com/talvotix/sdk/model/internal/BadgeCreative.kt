/*
 * Holds a badge's display fields and a raw attribute map, which parsedAttributes converts into a
 * type the caller chooses through JsonUtils.
 */
package com.talvotix.sdk.model.internal

import sdk.data.JsonUtils

data class BadgeCreative(
        val tag: String,
        val title: String,
        val labelText: String,
        val resource: CreativeResource,
        val placeholder: String?,
        val hasTimer: Boolean,
        val lastMinutesTimer: Int?,
        val attributes: Map<String, Any?>
) {
    fun<T: Any> parsedAttributes(classOfT: Class<T>): T? = JsonUtils.fromMap(classOfT, attributes)
}
