/*
 * Parameters for the reissue call, which send only the SDK version under sdkVersion.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

data class ReissueParams(
    @SerializedName("sdkVersion")
    val sdkVersion: String
)
