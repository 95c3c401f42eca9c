package com.obnenor.numberama.consent

import androidx.annotation.Keep
import t7.SerializedName

@Keep
data class ConsentRequestConfig(
    @SerializedName("requestAfterNDays")
    val requestAfterNDays: Int?,
    @SerializedName("maxRequestAttempts")
    val maxRequestAttempts: Int?
)
