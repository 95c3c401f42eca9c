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
import util.TextUtils2

/**
 * Missing audience statuses default to ALL_USERS, and missing purchase or referrer lists become
 * empty sets with duplicates collapsed.
 */
internal fun CampaignModel.toCampaignInfo(): CampaignInfo {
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
            excludeAll = excludeIfAllPurchased?.map { it.product }?.toSet().orEmpty(),
            excludeAny = excludeIfAnyPurchased?.map { it.product }?.toSet().orEmpty(),
            includeAll = includeIfAllPurchased?.map { it.product }?.toSet().orEmpty(),
            includeAny = includeIfAnyPurchased?.map { it.product }?.toSet().orEmpty()
        ),
        referrerLimits = ReferrerLimits(
            includeIds = includeReferrerIds?.map { it.id }?.toSet().orEmpty(),
            excludeIds = excludeReferrerIds?.map { it.id }?.toSet().orEmpty()
        ),
        rewardLimits = GrantLimits(
            globalLimit = globalRewardLimit,
            sessionLimit = sessionRewardLimit,
            dailyLimit = dailyRewardLimit
        ),
        bonusCoinLimits = GrantLimits(
            globalLimit = globalBonusLimit,
            sessionLimit = sessionBonusLimit,
            dailyLimit = dailyBonusLimit
        )
    )
}

/**
 * Without a creative, falls back to a creative with no UI and no parameters.
 */
internal fun CampaignModel.toCreative(): Creative {
    return info?.creative?.let { Creative.createFromModel(it) } ?: NoUiCreative(emptyMap())
}

internal fun CampaignModel.toLtoContext(): LtoContext {
    // Throws if ltoTag is null. Minutes become milliseconds, with null treated as zero, e.g. 5
    // minutes gives 300000.
    return LtoContext(
        triggers = triggers.orEmpty(),
        spots = spots.orEmpty(),
        ltoTag = ltoTag!!,
        badgeCreative = ltoBadge?.info,
        durationMills = (durationMinutes ?: 0) * 60_000L,
        startsAt = startsAt,
        endsAt = endsAt,
        delayMills = (delayMinutes ?: 0) * 60_000L,
        activationLimit = activationLimit,
        dailyActivationLimit = dailyActivationLimit,
        appVersionLimit = appVersionLimit,
        impressionLimitPerActivation = impressionLimitPerActivation,
        finishAt = finishAt,
        timezone = timezone,
        activationPeriod = activationPeriod,
        stopOfferOnPurchase = stopOfferOnPurchase,
        stopRewardOfferAtWatchLimit = if (shouldStopRewardOfferAfterWatch == true) {
            // A set watch-stop flag forces a limit of one and ignores the configured limit.
            1
        } else {
            stopRewardOfferAfterWatchLimit
        },
        noCache = isLtoCached == false
    )
}

/**
 * Only CROSS_PROMO entries are rewritten, and their promoUrl becomes null when no PromoApp can be
 * built. A null list returns null.
 */
internal fun withPromoLinks(userId: String, campaigns: List<NestedCampaign>?): ArrayList<NestedCampaign>? {
    return campaigns?.map { nested ->
        if (nested.type == ProductType.CROSS_PROMO) {
            val promoApp = nested.application?.toPromoApp(userId)
            nested.copy(
                application = nested.application?.copy(promoUrl = promoApp?.promoUrl)
            )
        } else {
            nested
        }
    }?.let(::ArrayList)
}

internal fun PromotedApplication.toPromoApp(userId: String): PromoApp? {
    // Returns null when the bundle id or raw link is missing, or the mediation model is neither
    // adjust nor appsflyer.
    val bundle = bundleId ?: return null
    val model = when (mediationModel) {
        "adjust" -> MediationModel.ADJUST
        "appsflyer" -> MediationModel.APPSFLYER
        else -> return null
    }
    return rawPromoLink?.let { link ->
        val finalUrl = if (model == MediationModel.ADJUST) {
            TextUtils2.concat(link, "&label=", userId)
        } else {
            link
        }
        finalUrl ?.let {   PromoApp(
            bundleId = bundle,
            mediationModel = model,
            promoUrl = finalUrl
        ) }
    }
}
