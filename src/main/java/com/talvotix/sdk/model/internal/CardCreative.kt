/*
 * Holds a card's texts, its resource, both button labels and an attribute map.
 */
package com.talvotix.sdk.model.internal

data class CardCreative(
        val title: String,
        val text: String,
        val resource: CreativeResource,
        val actionButton: String,
        val closeButton: String,
        val attributes: Map<String, Any>
)
