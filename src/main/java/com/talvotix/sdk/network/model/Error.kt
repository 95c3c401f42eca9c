package com.talvotix.sdk.network.model

import t7.c

/**
 * Both fields may be null; a null code matches none of the ErrorResponse checks.
 */
internal class Error {
    @c("code")
    var code: Int? = null
    @c("message")
    var message: String? = null
}
