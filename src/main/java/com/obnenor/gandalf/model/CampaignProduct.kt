/*
 * Base campaign product: an id plus a free-form context map that parsedContext can map onto a
 * typed class.
 */
package com.obnenor.gandalf.model

import com.google.gson.Gson

import extensions.parseJson

open class CampaignProduct internal constructor(
    val productId: String,
    val productContext: Map<String, Any>
) {

    fun <T> parsedContext(classOfT: Class<T>): T {
        // Round-trips through JSON: a new Gson serialises the map, and parseJson reads that text
        // as classOfT.
        return Gson().run {
            parseJson(this, toJson(productContext), classOfT)
        }
    }

    companion object {
        internal fun createFrom(campaign: NestedCampaign): CampaignProduct {
            return CampaignProduct(campaign.productId, campaign.productContext ?: emptyMap())
        }
    }
}
