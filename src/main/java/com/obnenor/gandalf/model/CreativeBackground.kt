/*
 * Gson target for a creative's background; opacity defaults to 100 and blur to off when their keys
 * are absent.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class CreativeBackground {
    @SerializedName("opacity")
    var opacity = 100
    @SerializedName("is_blurred")
    var isBlurred = false
    @SerializedName("color")
    var color: String? = null
}
