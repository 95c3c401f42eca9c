/*
 * Records an invalid native element by name, with optional string parameters and a timestamp taken
 * from TimeHelper.now() at construction. @Keep and the serialized names fix its JSON shape.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import e2.TimeHelper

/**
 * As a data class, two events are equal when their name, parameters and timestamp all match, and
 * EventsMap.removeEvents relies on that equality.
 */
@Keep
internal data class InvalidNativeElementEvent(@SerializedName("name") val name: String,
                                              @SerializedName("parameters") val eventParams: List<String>? = null,
                                              @SerializedName("timestamp") val timestamp: Long = TimeHelper.now())
