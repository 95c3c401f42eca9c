/*
 * Turns a feature trigger's optional product and referrer lists into the id sets held by
 * PurchaseLimits and ReferrerLimits. Each getter maps list entries to their ids, drops duplicates
 * and turns a null list into an empty set, so callers never get null. Both values are rebuilt on
 * every access.
 */
@file:JvmName("FeatureConfigKt")

package com.talvotix.sdk.features.model

import com.talvotix.sdk.model.PurchasedItem
import com.talvotix.sdk.model.ReferrerItem
import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits

internal val FeatureTrigger.purchaseLimits: PurchaseLimits
    get() {
        // Entries with products a, b, a give the set {a, b}, and a missing list gives an empty
        // set.
        val excludeIfAll = this.excludeIfAllPurchased
            ?.map { it.product }
            ?.toSet()
            .orEmpty()

        val excludeIfAny = this.excludeIfAnyPurchased
            ?.map { it.product }
            ?.toSet()
            .orEmpty()

        val includeIfAll = this.includeIfAllPurchased
            ?.map { it.product }
            ?.toSet()
            .orEmpty()

        val includeIfAny = this.includeIfAnyPurchased
            ?.map { it.product }
            ?.toSet()
            .orEmpty()

        return PurchaseLimits(
            excludeIfAll = excludeIfAll,
            excludeIfAny = excludeIfAny,
            includeIfAll = includeIfAll,
            includeIfAny = includeIfAny
        )
    }

internal val FeatureTrigger.referrerLimits: ReferrerLimits
    get() {
        val includeIds = this.includeReferrerIds
            ?.map { it.id }
            ?.toSet()
            .orEmpty()

        val excludeIds = this.excludeReferrerIds
            ?.map { it.id }
            ?.toSet()
            .orEmpty()

        return ReferrerLimits(
            includeIds = includeIds,
            excludeIds = excludeIds,
        )
    }
