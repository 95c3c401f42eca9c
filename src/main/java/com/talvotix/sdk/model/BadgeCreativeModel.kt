/*
 * Pairs a badge's type string with its BadgeCreativeInfo, both Gson-mapped and required.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class BadgeCreativeModel {

    @SerializedName("info")
    lateinit var info: BadgeCreativeInfo

    @SerializedName("type")
    lateinit var type: String
}
