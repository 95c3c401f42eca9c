/*
 * Gson-mapped splashscreen timing settings; fields absent from the JSON keep their false or 0.0
 * defaults.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class SplashscreenContext {
    @SerializedName("is_forced")
    var isForced: Boolean = false

    @SerializedName("timeout")
    var timeout: Double = 0.0

    @SerializedName("min_time")
    var minTime: Double = 0.0

    @SerializedName("max_time")
    var maxTime: Double = 0.0

    /**
     * Read from the JSON key "exact_time".
     */
    @SerializedName("exact_time")
    var time: Double = 0.0
}
