/*
 * Two placements, which Gson reads from the JSON strings "top" and "bottom".
 */
package com.talvotix.sdk.model.internal

import com.google.gson.annotations.SerializedName

enum class BannerPosition {
    @SerializedName("top") TOP,
    @SerializedName("bottom") BOTTOM
}
