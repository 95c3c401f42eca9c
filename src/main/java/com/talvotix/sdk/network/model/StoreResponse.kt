/*
 * Gson-filled reply whose result key lands in success, which stays false when the key is absent.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class StoreResponse {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("result")
    var success: Boolean = false
}
