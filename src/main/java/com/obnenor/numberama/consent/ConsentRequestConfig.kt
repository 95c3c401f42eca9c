/*
 * Gson model for the consent repeat limits. Both fields are nullable, so missing JSON keys become
 * null; @Keep keeps the class through code shrinking.
 */
package com.obnenor.numberama.consent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConsentRequestConfig(
    @SerializedName("requestAfterNDays")
    val requestAfterNDays: Int?,
    @SerializedName("maxRequestAttempts")
    val maxRequestAttempts: Int?
)
