package com.talvotix.sdk.network.model

import t7.c

class VerifyPurchaseResponse {
    @c("id")
    var id: String? = null

    /**
     * Holds raw text; the success extension treats only exactly "OK" as success.
     */
    @c("result")
    var result: String? = null
}
