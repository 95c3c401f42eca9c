/*
 * Error object read by Gson, with a numeric code and a message that may each be null.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class Error {
    @SerializedName("code")
    var code: Int? = null
    @SerializedName("message")
    var message: String? = null
}
