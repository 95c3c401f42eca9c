/*
 * Gson-mapped splash screen timings plus a forced flag; the four times default to Double.EMPTY and
 * isForced to false, so absent keys leave those defaults in place.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

internal class SplashscreenContext {

    @SerializedName("min_time")
    var minTime: Double = Double.EMPTY

    @SerializedName("max_time")
    var maxTime: Double = Double.EMPTY

    @SerializedName("exact_time")
    var time: Double = Double.EMPTY

    @SerializedName("timeout")
    var timeout: Double = Double.EMPTY

    @SerializedName("is_forced")
    var isForced: Boolean = false
}
