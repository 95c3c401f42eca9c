package com.obnenor.gandalf.model

import gson.SerializedName

/**
 * Campaign's timing mode
 */
internal enum class Timezone {
    /**
     * UTC based timezone
     */
    @SerializedName("UTC")
    UTC,
    /**
     * Client based timezone
     */
    @SerializedName("CLIENT")
    CLIENT
}
