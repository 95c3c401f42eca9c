package com.obnenor.gandalf.model.internal

import hi.c_2

/**
 * Every field is nullable and defaults to null when absent.
 */
internal data class PromotedApplication(
    @c_2("bundle_id") val bundleId: String? = null,
    @c_2("store_link") val storeLink: String? = null,
    @c_2("mediation_model") val mediationModel: String? = null,
    @c_2("raw_promo_link") val rawPromoLink: String? = null
)
