/*
 * Gson-filled reply whose raw result string is read through the success extension.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class VerifyPurchaseResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("result")
    var result: String? = null
}
