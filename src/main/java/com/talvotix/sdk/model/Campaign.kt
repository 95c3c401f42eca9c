/*
 * Turns a raw CampaignModel into the typed Campaign subclass picked by its type, and turns card
 * models into CardCreative values. Some types need a payload: a splash, a creative, a banner
 * position, a promoted link or a promo app. When that payload is missing, createFrom falls back to
 * UnsupportedCampaign instead of returning null. Each subclass gets the model's campaign info and,
 * for the LTO types, an extra LTO context.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.Splashscreen

import talvotix.internal.toCampaignInfo
import talvotix.internal.toCreative
import talvotix.internal.toLtoContext
import talvotix.internal.toPromoApp
import talvotix.internal.withPromoLinks
import com.talvotix.sdk.model.internal.CardCreative
import com.talvotix.sdk.model.internal.CreativeResource
import com.talvotix.sdk.model.internal.CreativeResourceType

/**
 * The name property reads info.name again on each access rather than storing it.
 */
sealed class Campaign : ICampaign {

    companion object {

        /**
         * Each branch that needs a payload yields null through its let/run chain when the payload
         * is absent, and the trailing elvis turns that null into UnsupportedCampaign, so the
         * result is never null. The model.type!! calls cannot throw, because every branch matched
         * a non-null constant.
         */
        @Suppress("ComplexMethod", "LongMethod")
        fun createFrom(model: CampaignModel, userId: String): Campaign {
            // Only the plain nested-campaign types use this emptied list; the MIXED types pass the
            // raw nullable list to withPromoLinks instead.
            val nestedCampaigns = model.nestedCampaigns ?: emptyList()
            return when (model.type) {
                CampaignType.INTERSTITIAL -> {
                    // Both info.splash and a non-null Splashscreen.createFromModel result are
                    // needed; if either is null, the branch yields null.
                    model.info?.splash?.let {
                        Splashscreen.createFromModel(it)?.run {
                            InterstitialCampaign(model.type!!, model.toCampaignInfo(), this)
                        }
                    }
                }
                CampaignType.RATE_REVIEW -> {
                    model.info?.creative?.let {
                        Creative.createFromModel(it)?.run {
                            RateReviewCampaign(model.type!!, model.toCampaignInfo(), this)
                        }
                    }
                }
                CampaignType.NOTIFICATION -> {
                    model.info?.creative?.let {
                        Creative.createFromModel(it)?.run {
                            NotificationCampaign(model.type!!, model.toCampaignInfo(), this)
                        }
                    }
                }
                CampaignType.BANNER -> {
                    // A banner needs only a position; with no bannerPosition the campaign becomes
                    // unsupported.
                    model.info?.bannerPosition?.let {
                        BannerCampaign(model.type!!, model.toCampaignInfo(), it)
                    }
                }
                // REWARDED_VIDEO, INAPP, SUBSCRIPTION and BONUS have no null path, so they always
                // build their own subclass, even with no nested campaigns.
                CampaignType.REWARDED_VIDEO -> RewardedVideoCampaign(
                    model.type!!, model.toCampaignInfo(), model.toCreative(),
                    nestedCampaigns
                )
                CampaignType.CROSS_PROMO -> {
                    // The ?. on toPromoApp means a null promo app for this userId also ends in the
                    // unsupported fallback.
                    model.info?.application?.let { nativeApp ->
                        nativeApp.toPromoApp(userId)?.run {
                            PromoCampaign(model.type!!, model.toCampaignInfo(), model.toCreative(), this)
                        }
                    }
                }
                CampaignType.INAPP -> {
                    InAppCampaign(model.type!!, model.toCampaignInfo(), model.toCreative(), nestedCampaigns)
                }
                CampaignType.SUBSCRIPTION -> {
                    SubscriptionCampaign(model.type!!, model.toCampaignInfo(), model.toCreative(), nestedCampaigns)
                }
                CampaignType.BONUS -> {
                    BonusCampaign(model.type!!, model.toCampaignInfo(), model.toCreative(), nestedCampaigns)
                }
                // EXTERNAL shares PromoCampaign with CROSS_PROMO but wraps the promoted link in a
                // PromoLink; only the stored type tells them apart.
                CampaignType.EXTERNAL -> {
                    model.info?.promotedLink?.let { link ->
                        PromoCampaign(model.type!!, model.toCampaignInfo(), model.toCreative(), PromoLink(link))
                    }
                }
                // A null result from withPromoLinks becomes an empty list, so a mixed campaign
                // always has a non-null nested list.
                CampaignType.MIXED -> {
                    MixedCampaign(
                        model.type!!, model.toCampaignInfo(), model.toCreative(),
                        withPromoLinks(userId, model.nestedCampaigns) ?: emptyList()
                    )
                }
                // The LTO types mirror their plain counterparts and add model.toLtoContext() as
                // the last constructor argument.
                CampaignType.LTO_INAPP -> {
                    LtoInAppCampaign(
                        model.type!!, model.toCampaignInfo(), model.toCreative(), nestedCampaigns, model.toLtoContext()
                    )
                }
                CampaignType.LTO_SUBSCRIPTION -> {
                    LtoSubscriptionCampaign(
                        model.type!!, model.toCampaignInfo(), model.toCreative(), nestedCampaigns, model.toLtoContext()
                    )
                }
                CampaignType.LTO_EXTERNAL -> {
                    model.info?.promotedLink?.let { link ->
                        LtoPromoCampaign(
                            model.type!!, model.toCampaignInfo(),
                            model.toCreative(), PromoLink(link), model.toLtoContext()
                        )
                    }
                }
                CampaignType.LTO_CROSS_PROMO -> {
                    model.info?.application?.toPromoApp(userId)?.let { app ->
                        LtoPromoCampaign(
                            model.type!!, model.toCampaignInfo(),
                            model.toCreative(), app, model.toLtoContext()
                        )
                    }
                }
                CampaignType.LTO_REWARDED_VIDEO -> {
                    LtoRewardedVideoCampaign(
                        model.type!!, model.toCampaignInfo(), model.toCreative(), nestedCampaigns, model.toLtoContext()
                    )
                }
                CampaignType.LTO_BONUS -> {
                    LtoBonusCampaign(
                        model.type!!, model.toCampaignInfo(), model.toCreative(), nestedCampaigns, model.toLtoContext()
                    )
                }
                CampaignType.LTO_MIXED -> {
                    LtoMixedCampaign(
                        model.type!!, model.toCampaignInfo(), model.toCreative(),
                        withPromoLinks(userId, model.nestedCampaigns) ?: emptyList(), model.toLtoContext()
                    )
                }
                // A missing type is treated the same as an explicit UNSUPPORTED one.
                CampaignType.UNSUPPORTED, null -> {
                    UnsupportedCampaign(CampaignType.UNSUPPORTED, model.toCampaignInfo())
                }
            } ?: UnsupportedCampaign(CampaignType.UNSUPPORTED, model.toCampaignInfo())
        }
    }

    abstract val type: CampaignType

    /**
     * The field is marked transient, so serializers that skip transient JVM fields, as Gson does
     * by default, leave it out.
     */
    @Transient
    internal open val nestedCampaigns: List<NestedCampaign>? = null

    val name: String get() = info.name

    /**
     * Callers that omit the argument pass null for nestedCampaigns.
     */
    internal abstract fun copyCampaign(
        nestedCampaigns: List<NestedCampaign>? = null
    ): Campaign
}

/**
 * The getter builds a new CardCreative on each access. Missing strings become "" and missing
 * attributes become an empty map, so none of its fields is null.
 */
internal val CardCreativeModel.cardCreative: CardCreative
    get() = CardCreative(
        title = this.info.title ?: "",
        text = this.info.text ?: "",
        resource = getResource(this.info),
        actionButton = this.info.actionBtn ?: "",
        closeButton = this.info.closeBtn ?: "",
        attributes = this.info.attributes ?: mapOf()
    )

/**
 * Resource priority is lottieUrl, then compressedLottieUrl, then imageUrl. For example, with both
 * a lottie URL and an image URL set, the result is LOTTIE with the lottie URL. With no URLs at
 * all, the result is IMAGE with "".
 */
private fun getResource(info: CardCreativeInfo): CreativeResource = when {
    info.lottieUrl != null -> CreativeResource(
        CreativeResourceType.LOTTIE,
        info.lottieUrl!!
    )

    info.compressedLottieUrl != null -> CreativeResource(
        CreativeResourceType.COMPRESSED_LOTTIE,
        info.compressedLottieUrl!!
    )

    else -> CreativeResource(
        CreativeResourceType.IMAGE,
        info.imageUrl ?: ""
    )
}
