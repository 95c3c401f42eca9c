/*
 * Carries the application name and version, which Gson writes under those same keys.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

data class ApplicationParams(
    @SerializedName("name")
    val name: String,
    @SerializedName("version")
    val version: String
)
