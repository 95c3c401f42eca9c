package com.talvotix.sdk.network.model

import t7.c

class TokenResponse {
    @c("id")
    var id: String? = null

    /**
     * The token sits under the "result" key and stays null until assigned.
     */
    @c("result")
    var token: String? = null
}
