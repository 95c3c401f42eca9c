/*
 * Gson-mapped badge creative fields whose JSON keys differ from property names, e.g. "value" fills
 * attributes and "text" fills labelText.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class BadgeCreativeInfo {

    @SerializedName("tag")
    lateinit var tag: String

    @SerializedName("title")
    var title: String? = null

    @SerializedName("image")
    var imageUrl: String? = null

    @SerializedName("value")
    var attributes: Map<String, Any?>? = null

    @SerializedName("last_minutes_timer")
    var lastMinutesTimer: Int? = null

    @SerializedName("compressed_lottie")
    var compressedLottieUrl: String? = null

    @SerializedName("lottie")
    var lottieUrl: String? = null

    /**
     * Stays false when the JSON omits the key.
     */
    @SerializedName("is_timer_hidden")
    var isTimerHidden: Boolean = false

    @SerializedName("text")
    var labelText: String? = null
}
