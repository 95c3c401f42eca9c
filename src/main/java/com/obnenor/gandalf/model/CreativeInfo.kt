/*
 * Gson-mapped text, button, image and attribute data of one creative. Several Kotlin names differ
 * from their JSON keys: body fills message, value fills attributes and key fills id. Every field
 * is nullable and stays null when its key is absent.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

internal class CreativeInfo {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("body")
    var message: String? = null

    @SerializedName("action_btn")
    var actionBtn: String? = null

    @SerializedName("close_btn")
    var closeBtn: String? = null

    @SerializedName("close_button_show_timeout")
    var showButtonTimeout: Int? = null

    @SerializedName("url")
    var pageUrl: String? = null
    
    @SerializedName("portrait")
    var portrait: String? = null

    @SerializedName("landscape")
    var landscape: String? = null

    /**
     * Untyped map; Gson fills Any values with its defaults, so numbers arrive as Double and nested
     * objects as maps.
     */
    @SerializedName("value")
    var attributes: Map<String, Any>? = null

    @SerializedName("customs")
    var customAttributes: Map<String, Any>? = null

    @SerializedName("key")
    var id: String? = null

    @SerializedName("lang")
    var language: String? = null
}
