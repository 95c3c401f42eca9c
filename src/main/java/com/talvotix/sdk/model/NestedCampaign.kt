package com.talvotix.sdk.model

/**
 * Each compile* builder passes one limit family in the order global, session, daily, activation.
 * Nulls pass through unchanged.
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

internal fun NestedCampaign.compileOrdinaryLimits(): NestedLimits {
    return NestedLimits(globalOrdinaryLimit, sessionOrdinaryLimit, dailyOrdinaryLimit, activationOrdinaryLimit)
}
