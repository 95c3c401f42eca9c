package com.talvotix.sdk.model

import t7.c

class CreativeModel {

    /**
     * type and info are lateinit and throw if read before assignment, but background may stay
     * null.
     */
    @c("type")
    lateinit var type: String

    @c("info")
    lateinit var info: CreativeInfo

    @c("background")
    var background: CreativeBackground? = null
}
