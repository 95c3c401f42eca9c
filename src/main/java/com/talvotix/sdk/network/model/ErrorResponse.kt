/*
 * Error response envelope, holding the request id and the error object if present.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class ErrorResponse {
    @SerializedName("error")
    var error: Error? = null
    @SerializedName("id")
    var id: String? = null
}
