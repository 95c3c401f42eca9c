package com.talvotix.sdk.network.model

import t7.c

internal class ErrorResponse {
    @c("error")
    var error: Error? = null
    @c("id")
    var id: String? = null
}
