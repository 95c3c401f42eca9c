/*
 * Holds a creative's display fields parsed from JSON. Each is nullable, so an absent key leaves
 * its field null.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class CreativeInfo {

    /**
     * The JSON key "key" fills id.
     */
    @SerializedName("key")
    var id: String? = null

    @SerializedName("portrait")
    var portrait: String? = null

    @SerializedName("landscape")
    var landscape: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("lang")
    var language: String? = null

    /**
     * The message text comes from the JSON "body" key.
     */
    @SerializedName("body")
    var message: String? = null

    @SerializedName("close_button_show_timeout")
    var showButtonTimeout: Int? = null

    @SerializedName("action_btn")
    var actionBtn: String? = null

    @SerializedName("close_btn")
    var closeBtn: String? = null

    @SerializedName("url")
    var pageUrl: String? = null

    /**
     * customAttributes reads "customs" and attributes reads "value"; they are two separate maps.
     */
    @SerializedName("customs")
    var customAttributes: Map<String, Any>? = null

    @SerializedName("value")
    var attributes: Map<String, Any>? = null
}
