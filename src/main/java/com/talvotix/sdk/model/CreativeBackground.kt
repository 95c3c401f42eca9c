package com.talvotix.sdk.model

import t7.c

/**
 * Unset values fall back to opacity 100 and isBlurred false; color may stay null.
 */
class CreativeBackground {

    @c(value="color")
    var color: String? = null

    @c(value = "is_blurred")
    var isBlurred: Boolean = false

    @c(value = "opacity")
    var opacity: Int = 100
}
