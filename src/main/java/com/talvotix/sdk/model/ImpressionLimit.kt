/*
 * Gson-mapped impression caps by scope; the daily cap is read from either "daily" or "day", and
 * any absent key leaves its field null.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class ImpressionLimit {
    @SerializedName("global")
    var globalLimit: Int? = null

    @SerializedName("session")
    var sessionLimit: Int? = null

    @SerializedName(value = "daily", alternate = ["day"])
    var dailyLimit: Int? = null

    @SerializedName("period")
    var periodInMinutes: Long? = null

    @SerializedName("period_limit")
    var periodLimit: Int? = null
}
