package com.talvotix.sdk.model

import t7.c

class BadgeCreativeModel {

    /**
     * Both properties are lateinit, so reading either before assignment throws.
     */
    @c("info")
    lateinit var info: BadgeCreativeInfo

    @c("type")
    lateinit var type: String
}
