/*
 * Converts a CampaignModel into CampaignInfo, Creative and LtoContext values, filling in defaults
 * for missing fields. It also adds promo URLs to cross-promo nested campaigns. withPromoLinks
 * relies on toPromoApp, which builds the final URL from a PromotedApplication's raw link, its
 * mediation name and the user id.
 */
package talvotix.internal

import com.talvotix.sdk.model.CampaignAuthorizationStatus
import com.talvotix.sdk.model.CampaignInAppStatus
import com.talvotix.sdk.model.CampaignInfo
import com.talvotix.sdk.model.CampaignModel
import com.talvotix.sdk.model.CampaignPayingStatus
import com.talvotix.sdk.model.CampaignSubscriptionStatus
import com.talvotix.sdk.model.GrantLimits
import com.talvotix.sdk.model.LtoContext
import com.talvotix.sdk.model.NestedCampaign
import com.talvotix.sdk.model.ProductType
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.config.MediationModel
import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.NoUiCreative
import com.talvotix.sdk.model.internal.PromotedApplication
import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits

internal fun CampaignModel.toCampaignInfo(): CampaignInfo {
    // Missing status fields fall back to ALL_USERS. Each null purchase or referrer list becomes an
    // empty set of product names or ids, and duplicates in a list collapse into one entry.
    return CampaignInfo(
        name = name,
        subscriptionStatus = subscriptionStatus ?: CampaignSubscriptionStatus.ALL_USERS,
        inAppStatus = inAppStatus ?: CampaignInAppStatus.ALL_USERS,
        authorizationStatus = authorizationStatus ?: CampaignAuthorizationStatus.ALL_USERS,
        payingStatus = payingStatus ?: CampaignPayingStatus.ALL_USERS,
        events = events,
        placements = placements,
        impressionLimit = impressionLimit,
        clickLimit = clickLimit,
        purchaseLimits = PurchaseLimits(
            excludeIfAll = excludeIfAllPurchased?.map { it.product }?.toSet().orEmpty(),
            excludeIfAny = excludeIfAnyPurchased?.map { it.product }?.toSet().orEmpty(),
            includeIfAll = includeIfAllPurchased?.map { it.product }?.toSet().orEmpty(),
            includeIfAny = includeIfAnyPurchased?.map { it.product }?.toSet().orEmpty()
        ),
        referrerLimits = ReferrerLimits(
            includeIds = includeReferrerIds?.map { it.id }?.toSet().orEmpty(),
            excludeIds = excludeReferrerIds?.map { it.id }?.toSet().orEmpty()
        ),
        rewardGrantLimits = GrantLimits(
            global = globalRewardLimit,
            session = sessionRewardLimit,
            daily = dailyRewardLimit
        ),
        bonusGrantLimits = GrantLimits(
            global = globalBonusLimit,
            session = sessionBonusLimit,
            daily = dailyBonusLimit
        )
    )
}

internal fun CampaignModel.toCreative(): Creative {
    // A model without info or without a creative yields a NoUiCreative with an empty map.
    return info?.creative?.let { Creative.createFromModel(it) } ?: NoUiCreative(emptyMap())
}

internal fun CampaignModel.toLtoContext(): LtoContext {
    // Requires ltoTag to be non-null, or !! throws here. Minutes become milliseconds with null
    // treated as 0: durationMinutes 5 gives 300,000 and delayMinutes works the same way.
    // canBeUpdatedWhileActive is true only when isLtoCached is exactly false, not when it is null.
    return LtoContext(
        triggers = triggers.orEmpty(),
        spots = spots.orEmpty(),
        tag = ltoTag!!,
        badge = ltoBadge?.info,
        duration = (durationMinutes ?: 0) * 60_000L,
        startsAt = startsAt,
        endsAt = endsAt,
        activationDelay = (delayMinutes ?: 0) * 60_000L,
        activationLimit = activationLimit,
        dailyActivationLimit = dailyActivationLimit,
        appVersionLimit = appVersionLimit,
        impressionPerActivationLimit = impressionLimitPerActivation,
        finishAt = finishAt,
        timezone = timezone,
        periodLimit = activationPeriod,
        stopOnProductPurchase = stopOfferOnPurchase,
        stopRewardAfterWatchingCount = if (shouldStopRewardOfferAfterWatch == true) {
            // A true watch-stop flag forces a count of 1 and ignores
            // stopRewardOfferAfterWatchLimit; false or null uses that limit as given.
            1
        } else {
            stopRewardOfferAfterWatchLimit
        },
        canBeUpdatedWhileActive = isLtoCached == false
    )
}

/**
 * Null input gives null. Otherwise the list keeps its order in a new ArrayList, and each
 * CROSS_PROMO entry's application is copied with rawPromoLink set to toPromoApp's URL, which
 * becomes null when toPromoApp returns null.
 */
internal fun withPromoLinks(userId: String, campaigns: List<NestedCampaign>?): ArrayList<NestedCampaign>? {
    return campaigns?.map { nested ->
        if (nested.type == ProductType.CROSS_PROMO) {
            val promoApp = nested.application?.toPromoApp(userId)
            nested.copy(
                application = nested.application?.copy(rawPromoLink = promoApp?.promoUrl)
            )
        } else {
            // Entries of other types are kept as they are.
            nested
        }
    }?.let(::ArrayList)
}

/**
 * Returns null when bundleId is missing, when mediationModel is neither "adjust" nor "appsflyer"
 * (case-sensitive), or when rawPromoLink is null.
 */
internal fun PromotedApplication.toPromoApp(userId: String): PromoApp? {
    val bundle = bundleId ?: return null
    val model = when (mediationModel) {
        "adjust" -> MediationModel.ADJUST
        "appsflyer" -> MediationModel.APPSFLYER
        else -> return null
    }
    // Only Adjust links get the user id appended: link "L?a=1" with user "u7" becomes
    // "L?a=1&label=u7".
    return rawPromoLink?.let { link ->
        val finalUrl = if (model == MediationModel.ADJUST) {
            "$link&label=$userId"
        } else {
            link
        }
        // finalUrl is non-null at this point, so the let always produces a PromoApp.
        finalUrl ?.let {   PromoApp(
            packageName = bundle,
            mediation = model,
            promoUrl = finalUrl
        ) }
    }
}
