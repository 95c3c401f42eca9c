/*
 * Describes a creative's background color, blur flag and opacity; if keys are missing, it defaults
 * to no blur and opacity 100.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class CreativeBackground {

    @SerializedName(value="color")
    var color: String? = null

    @SerializedName(value = "is_blurred")
    var isBlurred: Boolean = false

    @SerializedName(value = "opacity")
    var opacity: Int = 100
}
