@file:JvmName("FeatureConfigKt")

package com.talvotix.sdk.features.model

import com.talvotix.sdk.model.PurchasedItem
import com.talvotix.sdk.model.ReferrerItem
import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits

/**
 * Each purchased-item list is reduced to a set of product ids; a null list becomes an empty set
 * and repeated products collapse into one.
 */
internal val FeatureTrigger.purchaseLimits: PurchaseLimits
    get() {
        val excludeIfAllPurchased = this.excludeIfAllPurchased
            ?.map { it.product }
            ?.toSet()
            .orEmpty()

        val excludeIfAnyPurchased = this.excludeIfAnyPurchased
            ?.map { it.product }
            ?.toSet()
            .orEmpty()

        val includeIfAllPurchased = this.includeIfAllPurchased
            ?.map { it.product }
            ?.toSet()
            .orEmpty()

        val includeIfAnyPurchased = this.includeIfAnyPurchased
            ?.map { it.product }
            ?.toSet()
            .orEmpty()

        return PurchaseLimits(
            excludeIfAllPurchased = excludeIfAllPurchased,
            excludeIfAnyPurchased = excludeIfAnyPurchased,
            includeIfAllPurchased = includeIfAllPurchased,
            includeIfAnyPurchased = includeIfAnyPurchased
        )
    }

/**
 * Referrer lists are reduced to sets of ids the same way, so a null list gives an empty set rather
 * than null.
 */
internal val FeatureTrigger.referrerLimits: ReferrerLimits
    get() {
        val includeReferrerIds = this.includeReferrerIds
            ?.map { it.id }
            ?.toSet()
            .orEmpty()

        val excludeReferrerIds = this.excludeReferrerIds
            ?.map { it.id }
            ?.toSet()
            .orEmpty()

        return ReferrerLimits(
            includeReferrerIds = includeReferrerIds,
            excludeReferrerIds = excludeReferrerIds,
        )
    }
