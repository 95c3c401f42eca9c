package com.talvotix.sdk.model

import t7.c

class BadgeCreativeInfo {

    /**
     * Reading tag before it is assigned throws UninitializedPropertyAccessException.
     */
    @c("tag")
    lateinit var tag: String

    @c("title")
    var title: String? = null

    @c("image")
    var imageUrl: String? = null

    /**
     * Annotated as "value", not "attributes"; map entries may be null.
     */
    @c("value")
    var attributes: Map<String, Any?>? = null

    @c("last_minutes_timer")
    var lastMinutesTimer: Int? = null

    @c("compressed_lottie")
    var compressedLottieUrl: String? = null

    @c("lottie")
    var lottieUrl: String? = null

    @c("is_timer_hidden")
    var isTimerHidden: Boolean = false

    @c("text")
    var labelText: String? = null
}
