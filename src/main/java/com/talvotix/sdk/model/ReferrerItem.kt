/*
 * Gson model of a referrer whose id is read from the "key" field.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class ReferrerItem {
    @SerializedName("key")
    lateinit var id: String
}
