/*
 * Describes one nested campaign as Gson reads it: a product id and type, an optional link,
 * creative and promoted app, and four groups of limits for rewarded, purchase, bonus and ordinary
 * products. The limits property picks the group that matches the product type and packs it into a
 * NestedLimits through the compile helpers below.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.PromotedApplication
import com.google.gson.annotations.SerializedName

/**
 * Each compile helper packs one group of four limit fields in the order global, session, daily,
 * activation; fields absent from the JSON stay null.
 */
internal fun NestedCampaign.compileRewardLimits(): NestedLimits {
    return NestedLimits(globalRewardLimit, sessionRewardLimit, dailyRewardLimit, activationRewardLimit)
}

internal fun NestedCampaign.compilePurchaseLimits(): NestedLimits {
    return NestedLimits(globalPurchaseLimit, sessionPurchaseLimit, dailyPurchaseLimit, activationPurchaseLimit)
}

internal fun NestedCampaign.compileBonusLimits(): NestedLimits {
    return NestedLimits(globalBonusLimit, sessionBonusLimit, dailyBonusLimit, activationBonusLimit)
}

/**
 * Ordinary limits come from the unprefixed keys such as global_limit and session_limit.
 */
internal fun NestedCampaign.compileOrdinaryLimits(): NestedLimits {
    return NestedLimits(globalOrdinaryLimit, sessionOrdinaryLimit, dailyOrdinaryLimit, activationOrdinaryLimit)
}

/**
 * rewardOverAfterWatchLimit is read from is_over_after_watching_rv and belongs to no limits group.
 */
data class NestedCampaign(
    @SerializedName("name") val name: String,
    @SerializedName("product_id") val productId: String,
    @SerializedName("type") val type: ProductType?,

    @SerializedName("product_context") val productContext: Map<String, Any> = emptyMap(),

    @SerializedName("count") val count: Int? = null,
    @SerializedName("link") val linkUrl: String? = null,
    @SerializedName("creative") val creativeModel: CardCreativeModel? = null,
    @SerializedName("promoted_application") val application: PromotedApplication? = null,

    @SerializedName("global_rv_limit") val globalRewardLimit: Int? = null,
    @SerializedName("session_rv_limit") val sessionRewardLimit: Int? = null,
    @SerializedName("daily_rv_limit") val dailyRewardLimit: Int? = null,
    @SerializedName("activation_rv_limit") val activationRewardLimit: Int? = null,
    @SerializedName("is_over_after_watching_rv") val rewardOverAfterWatchLimit: Int? = null,

    @SerializedName("global_purchase") val globalPurchaseLimit: Int? = null,
    @SerializedName("session_purchase") val sessionPurchaseLimit: Int? = null,
    @SerializedName("daily_purchase") val dailyPurchaseLimit: Int? = null,
    @SerializedName("activation_purchase") val activationPurchaseLimit: Int? = null,

    @SerializedName("global_bonus") val globalBonusLimit: Int? = null,
    @SerializedName("session_bonus") val sessionBonusLimit: Int? = null,
    @SerializedName("daily_bonus") val dailyBonusLimit: Int? = null,
    @SerializedName("activation_bonus") val activationBonusLimit: Int? = null,

    @SerializedName("global_limit") val globalOrdinaryLimit: Int? = null,
    @SerializedName("session_limit") val sessionOrdinaryLimit: Int? = null,
    @SerializedName("daily_limit") val dailyOrdinaryLimit: Int? = null,
    @SerializedName("activation_limit") val activationOrdinaryLimit: Int? = null
) {

    // Computed on each read. For example, a CONSUMABLE reads global_purchase, session_purchase,
    // daily_purchase and activation_purchase into a NestedLimits. SUBSCRIPTION and a null type
    // fall to else and give null, so callers must handle the case of no limits.
    val limits: NestedLimits? get() = when (type) {
        ProductType.REWARDED -> compileRewardLimits()

        ProductType.CONSUMABLE,
        ProductType.NON_CONSUMABLE -> compilePurchaseLimits()

        ProductType.BONUS -> compileBonusLimits()

        ProductType.INFO,
        ProductType.DEEP_LINK,
        ProductType.EXTERNAL_LINK,
        ProductType.CROSS_PROMO -> compileOrdinaryLimits()

        else -> null
    }
}
