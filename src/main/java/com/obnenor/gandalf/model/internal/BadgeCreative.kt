/*
 * Holds one badge creative's display data plus free-form attributes. parsedAttributes turns those
 * attributes into classOfT by serializing them back to JSON with Gson and parsing that through
 * JsonUtils.fromJsonOrNull, so its result may be null.
 */
package com.obnenor.gandalf.model.internal

import com.google.gson.Gson
import sdk.data.JsonUtils

/**
 * Information about single creative of a badge.
 */
data class BadgeCreative(
    val tag: String,
    val title: String,
    val labelText: String,
    val image: String?,
    val placeholder: String?,
    val hasTimer: Boolean,
    val lastMinutesTimer: Int?,
    @SuppressWarnings("MemberVisibilityCanBePrivate")
    val attributes: Map<String, Any?>
) {
    @SuppressWarnings("MemberVisibilityCanBePrivate")
    fun <T> parsedAttributes(classOfT: Class<T>): T? {
        val gson = Gson()
        return JsonUtils.fromJsonOrNull(gson, gson.toJson(attributes), classOfT)
    }
}
