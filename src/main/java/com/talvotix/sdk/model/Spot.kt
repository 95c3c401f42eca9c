/*
 * Gson-mapped spot holding only a name; reading the name before it is set throws.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class Spot {
    @SerializedName("name")
    lateinit var name: String
}
