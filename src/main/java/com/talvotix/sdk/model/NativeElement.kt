/*
 * Gson model of a native element; name is lateinit, so reading it throws if the JSON had no
 * "name".
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class NativeElement {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("type")
    var type: String? = null

    @SerializedName("params")
    var params: List<NativeElementParam>? = null
}
