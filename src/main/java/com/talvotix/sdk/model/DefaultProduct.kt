package com.talvotix.sdk.model

import t7.c

class DefaultProduct {

    @c("product_id")
    lateinit var productId: String

    /**
     * type may stay null, while productId is lateinit and productContext starts as an empty map.
     */
    @c("type")
    var type: ProductType? = null

    @c("product_context")
    var productContext: Map<String, Any> = emptyMap()
}
