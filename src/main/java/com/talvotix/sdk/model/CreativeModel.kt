/*
 * Joins a creative's type and info with an optional background; reading type or info throws if the
 * JSON omitted them.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class CreativeModel {

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("info")
    lateinit var info: CreativeInfo

    @SerializedName("background")
    var background: CreativeBackground? = null
}
