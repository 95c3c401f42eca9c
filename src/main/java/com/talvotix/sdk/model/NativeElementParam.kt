/*
 * Gson model of one element parameter; the lateinit name and type throw on read if the JSON
 * omitted them.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class NativeElementParam {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("choices")
    var choices: List<String>? = null
}
