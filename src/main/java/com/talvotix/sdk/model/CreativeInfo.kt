package com.talvotix.sdk.model

import t7.c

class CreativeInfo {

    /**
     * The property names here differ from the annotation strings: id/"key", message/"body",
     * attributes/"value".
     */
    @c("key")
    var id: String? = null

    @c("portrait")
    var portrait: String? = null

    @c("landscape")
    var landscape: String? = null

    @c("title")
    var title: String? = null

    @c("lang")
    var language: String? = null

    @c("body")
    var message: String? = null

    /**
     * Nullable, so an absent timeout stays null rather than becoming zero.
     */
    @c("close_button_show_timeout")
    var showButtonTimeout: Int? = null

    @c("action_btn")
    var actionBtn: String? = null

    @c("close_btn")
    var closeBtn: String? = null

    @c("url")
    var pageUrl: String? = null

    @c("customs")
    var customAttributes: Map<String, Any>? = null

    @c("value")
    var attributes: Map<String, Any>? = null
}
