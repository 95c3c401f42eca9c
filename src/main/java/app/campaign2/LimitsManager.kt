/*
 * Merges the base limits with the temporary limit groups that are active right now into one
 * FullLimitsModel. applyLimits stores the limits in one field. createFullLimitsModel reads that
 * field, the per-product times in storage and the current clock, so two calls can give different
 * results as groups expire.
 */
package app.campaign2

import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.Limits
import com.talvotix.sdk.model.internal.FullImpressionLimitsModel
import com.talvotix.sdk.model.internal.FullLimitsModel
import com.talvotix.sdk.model.internal.TempPeriodLimitsModel

import java.util.concurrent.TimeUnit

class LimitsManager(
    private val storage: GeneralStorage
) {
    /**
     * Null until applyLimits is called; while it is null, every base value in the built model is
     * null and no temporary group is active.
     */
    var limits: Limits? = null

    /**
     * The JVM name differs because the property setter for limits already has the JVM signature
     * setLimits(Limits).
     */
    @JvmName("applyLimits")
    fun setLimits(limits: Limits) {
        // The sessions interval is passed on by SessionsIntervalUpdater, which reads these limits.
        this.limits = limits
    }

    fun createFullLimitsModel(): FullLimitsModel {
        val referenceDate = storage.productsByDate
        // A temporary group is active while one of its products has a stored time within the group's period
        val activeTempLimits = limits?.tempLimits
            ?.filter { tempLimits ->
                val periodMillis = tempLimits.periodOfLimitsInMinutes?.let {
                    TimeUnit.MINUTES.toMillis(it.toLong())
                } ?: 0L
                tempLimits.includedProducts.any { product ->
                    val timestamp = referenceDate[product]
                    // The comparison is strict: a product stored exactly periodMillis ago no
                    // longer activates the group.
                    timestamp != null && timestamp + periodMillis > System.currentTimeMillis()
                }
            }
            .orEmpty()

        // Each interval is the larger of the base value and the biggest value among active groups,
        // where an active group without the value counts as 0.0. Example: base 60 with active
        // groups at 30 and 120 gives 120. With no active group only the base is used, and a null
        // base stays null, but an active group lacking the value turns a null base into 0.0.
        // impressionsPerSession comes from the base limits only.
        return FullLimitsModel(
            globalIntervalSeconds = listOfNotNull(
                limits?.globalIntervalSeconds,
                activeTempLimits.maxOfOrNull { it.globalIntervalSeconds ?: 0.0 }
            ).maxOrNull(),
            interstitialIntervalSeconds = listOfNotNull(
                limits?.interstitialIntervalSeconds,
                activeTempLimits.maxOfOrNull { it.interstitialIntervalSeconds ?: 0.0 }
            ).maxOrNull(),
            rewardedInterstitialIntervalSeconds = listOfNotNull(
                limits?.rewardedInterstitialIntervalSeconds,
                activeTempLimits.maxOfOrNull { it.rewardedInterstitialIntervalSeconds ?: 0.0 }
            ).maxOrNull(),
            impressionsPerSession = limits?.impressionsPerSession,
            campaignTypeLimits = CampaignType.entries.associateWith { campaignType ->
                limits?.let { currentLimits ->
                    when (campaignType) {
                        // Every CampaignType entry gets a model. This base mapping has no branch
                        // for BONUS or LTO_BONUS, so those get null base fields but can still
                        // carry temporary limits.
                        CampaignType.INTERSTITIAL -> currentLimits.interstitialLimits
                        CampaignType.INAPP -> currentLimits.inAppLimits
                        CampaignType.LTO_INAPP -> currentLimits.ltoInAppLimits
                        CampaignType.SUBSCRIPTION -> currentLimits.subscriptionLimits
                        CampaignType.LTO_SUBSCRIPTION -> currentLimits.ltoSubscriptionLimits
                        CampaignType.CROSS_PROMO -> currentLimits.crossPromoLimits
                        CampaignType.LTO_CROSS_PROMO -> currentLimits.ltoCrossPromoLimits
                        CampaignType.NOTIFICATION -> currentLimits.notificationLimits
                        CampaignType.EXTERNAL -> currentLimits.externalLimits
                        CampaignType.LTO_EXTERNAL -> currentLimits.ltoExternalLimits
                        CampaignType.RATE_REVIEW -> currentLimits.rateReviewLimits
                        else -> null
                    }
                }.let { globalLimits ->
                    FullImpressionLimitsModel(
                        globalLimit = globalLimits?.globalLimit,
                        dailyLimit = globalLimits?.dailyLimit,
                        sessionLimit = globalLimits?.sessionLimit,
                        periodLimit = globalLimits?.periodLimit,
                        periodMinutes = globalLimits?.periodInMinutes,
                        tempLimits = activeTempLimits.mapNotNull { tempLimit ->
                            when (campaignType) {
                                CampaignType.INTERSTITIAL -> tempLimit.interstitialLimits
                                CampaignType.INAPP -> tempLimit.inAppLimits
                                CampaignType.LTO_INAPP -> tempLimit.ltoInAppLimits
                                CampaignType.SUBSCRIPTION -> tempLimit.subscriptionLimits
                                CampaignType.LTO_SUBSCRIPTION -> tempLimit.ltoSubscriptionLimits
                                CampaignType.CROSS_PROMO -> tempLimit.crossPromoLimits
                                CampaignType.LTO_CROSS_PROMO -> tempLimit.ltoCrossPromoLimits
                                CampaignType.NOTIFICATION -> tempLimit.notificationLimits
                                CampaignType.EXTERNAL -> tempLimit.externalLimits
                                CampaignType.LTO_EXTERNAL -> tempLimit.ltoExternalLimits
                                CampaignType.RATE_REVIEW -> tempLimit.rateReviewLimits
                                CampaignType.BONUS -> tempLimit.bonusLimits
                                CampaignType.LTO_BONUS -> tempLimit.ltoBonusLimits
                                else -> null
                            }?.let {
                                // Each active group that has limits for this type adds one entry
                                // keyed by its groupId; a group whose count is null is dropped for
                                // this type instead of being kept without a number.
                                TempPeriodLimitsModel(
                                    limitId = tempLimit.groupId,
                                    impressionsPerPeriod = it.count ?: return@mapNotNull null
                                )
                            }
                        }
                    )
                }
            }.toMutableMap(),
        )
    }
}
