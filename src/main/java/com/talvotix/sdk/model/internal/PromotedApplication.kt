package com.talvotix.sdk.model.internal

import t7.c

/**
 * Every field is optional and defaults to null when absent.
 */
data class PromotedApplication(
    @c("bundle_id")
    val bundleId: String? = null,
    @c("store_link")
    val storeLink: String? = null,
    @c("mediation_model")
    val mediationModel: String? = null,
    @c("raw_promo_link")
    val rawPromoLink: String? = null,
)
