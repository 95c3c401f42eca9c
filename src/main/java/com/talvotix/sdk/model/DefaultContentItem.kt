package com.talvotix.sdk.model

import t7.c

/**
 * All four properties are lateinit, so reading any unassigned one throws
 * UninitializedPropertyAccessException.
 */
class DefaultContentItem {

    @c("type")
    lateinit var type: String

    @c("name")
    lateinit var name: String

    @c("image")
    lateinit var image: String

    @c("filename")
    lateinit var filename: String
}
