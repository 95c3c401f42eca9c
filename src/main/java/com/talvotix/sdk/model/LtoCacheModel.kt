/*
 * Holds LTO state entries, read from the JSON key state.
 */
package com.talvotix.sdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class LtoCacheModel(
    @SerializedName("state") val ltoState: List<LtoInfo> = emptyList()
)
