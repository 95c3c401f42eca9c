/*
 * Holds two nullable flags that Gson reads from the JSON keys "classic" and "dynamic".
 */
package com.obnenor.numberama.game.logic.add

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddNumbersLimitConfig(
        @SerializedName("classic") val isClassicLimited: Boolean?,
        @SerializedName("dynamic") val isDynamicLimited: Boolean?
)
