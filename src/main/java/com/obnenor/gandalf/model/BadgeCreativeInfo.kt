/*
 * Gson target for a badge: a required tag, plus optional text, image, countdown, hidden-timer
 * flag, free-form attribute map and title; the JSON key value fills attributes and text fills
 * labelText.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class BadgeCreativeInfo {
    @SerializedName("tag")
    lateinit var tag: String

    @SerializedName("text")
    var labelText: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("last_minutes_timer")
    var lastMinutesTimer: Int? = null

    @SerializedName("is_timer_hidden")
    var isTimerHidden = false

    @SerializedName("value")
    var attributes: Map<String, Any>? = null

    @SerializedName("title")
    var title: String? = null
}
