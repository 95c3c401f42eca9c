/*
 * Holds a product id and its context map, and builds one from a campaign, using an empty map when
 * the campaign has no context.
 */
package com.obnenor.gandalf.model

import com.google.gson.Gson

import f0.a.a.a.a_2

open class Product(
    val productId: String,
    val productContext: Map<String, Any>
) {

    companion object {
        @Suppress("RemoveExplicitTypeArguments")
        internal fun createFrom(campaign: NestedCampaign): Product = Product(
            productId = campaign.productId,
            productContext = campaign.productContext ?: mapOf<String, @JvmSuppressWildcards Any>()
        )
    }

    /**
     * Serializes the context map to JSON with a new Gson, passes the Gson, the JSON and classOfT
     * to a_2.S1, and casts its result to T.
     */
    fun <T> parsedContext(classOfT: Class<T>): T? = Gson().let {
        a_2.S1(it, it.toJson(productContext), classOfT) as T?
    }
}
