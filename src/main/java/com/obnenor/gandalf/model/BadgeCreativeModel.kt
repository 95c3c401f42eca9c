/*
 * Pairs a badge type string with its BadgeCreativeInfo for Gson; if a key is absent, its lateinit
 * field throws when read.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class BadgeCreativeModel {
    @SerializedName("type")
    lateinit var type: String

    @SerializedName("info")
    lateinit var info: BadgeCreativeInfo
}
