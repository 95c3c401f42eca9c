/*
 * Holds a product's id, type and context map read from JSON fields; the context map defaults to
 * empty.
 */
package com.obnenor.gandalf.model

import json.JsonField

internal class DefaultProduct {

    @JsonField("product_id")
    lateinit var productId: String

    @JsonField("type")
    lateinit var type: ProductType

    @JsonField("product_context")
    var productContext: Map<String, Any> = mapOf()
}
