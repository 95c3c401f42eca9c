package com.talvotix.sdk.model

import t7.c

class ContentItem {

    /**
     * key and link are lateinit, so reading either before assignment throws
     * UninitializedPropertyAccessException.
     */
    @c("key")
    lateinit var key: String

    @c("link")
    lateinit var link: String

    @c("tags")
    var tags: List<String> = emptyList()

    @c("previews")
    var previews: List<String> = emptyList()
}
