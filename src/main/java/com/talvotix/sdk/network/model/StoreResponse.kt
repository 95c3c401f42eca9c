package com.talvotix.sdk.network.model

import t7.c

class StoreResponse {
    @c("id")
    var id: String? = null
    /**
     * Starts false, so this reads as failure unless something assigns true.
     */
    @c("result")
    var success: Boolean = false
}
