package com.talvotix.sdk.model.internal

import json.fromMap

internal data class BadgeCreative(
        val tag: String,
        val title: String,
        val labelText: String,
        val resource: CreativeResource,
        val placeholder: String?,
        val hasTimer: Boolean,
        val lastMinutesTimer: Int?,
        val attributes: Map<String, Any>
) {
    /**
     * Maps the loose attributes map to a typed object; callers must handle a null result.
     */
    fun<T: Any> parsedAttributes(classOfT: Class<T>): T? = fromMap(classOfT, attributes)
}
