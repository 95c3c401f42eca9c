/*
 * Gson-mapped choice between UTC and the client's own timezone.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

enum class Timezone {
    @SerializedName("UTC")
    UTC,

    @SerializedName("CLIENT")
    CLIENT
}
