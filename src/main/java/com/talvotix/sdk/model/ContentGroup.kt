package com.talvotix.sdk.model

import t7.c

class ContentGroup {

    /**
     * Starts as an empty list rather than null when nothing is assigned.
     */
    @c("items")
    var items: List<ContentItem> = emptyList()
}
