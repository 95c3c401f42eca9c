package com.talvotix.sdk.model

import t7.c

/**
 * All fields default to null; the URL fields and attributes are var, while the text fields are
 * val.
 */
data class CardCreativeInfo(
    @c("title")
    val title: String? = null,

    @c("text")
    val text: String? = null,

    @c("action_btn")
    val actionBtn: String? = null,

    @c("close_btn")
    val closeBtn: String? = null,

    @c("image")
    var imageUrl: String? = null,

    @c("lottie")
    var lottieUrl: String? = null,

    @c("compressed_lottie")
    var compressedLottieUrl: String? = null,

    @c("customs")
    var attributes: Map<String, Any>? = null
)
