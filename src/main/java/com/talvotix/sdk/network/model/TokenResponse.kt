/*
 * Gson-filled reply carrying an id and, under the result key, a token.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class TokenResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("result")
    var token: String? = null
}
