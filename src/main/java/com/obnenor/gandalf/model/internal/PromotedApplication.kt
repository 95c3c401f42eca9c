/*
 * Promoted app record whose fields Gson fills from snake_case JSON keys. Each field is nullable
 * and defaults to null.
 */
package com.obnenor.gandalf.model.internal

import com.google.gson.annotations.SerializedName

internal data class PromotedApplication(
    @SerializedName("bundle_id") val bundleId: String? = null,
    @SerializedName("store_link") val storeLink: String? = null,
    @SerializedName("mediation_model") val mediationModel: String? = null,
    @SerializedName("raw_promo_link") val rawPromoLink: String? = null
)
