/*
 * Decides whether events, campaigns and nested campaigns qualify, by checking positions against
 * Positioning rules, limits against counters, and purchases and installed packages. An unset limit
 * always passes; a set one passes only while the stored count is strictly below it. The functions
 * keep no state: counters, purchases and the Context come from the caller.
 */
package app.campaign2

import android.content.Context
import app.counters.CampaignCounter
import app.counters.CampaignCounterType
import app.counters.CampaignEventType
import app.counters.EventCounter
import app.counters.EventCounterType
import app.counters.NestedCounter
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.Event
import com.talvotix.sdk.model.ICampaign
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.NestedCampaign
import com.talvotix.sdk.model.Positioning
import com.talvotix.sdk.model.ProductType
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.Trigger
import talvotix.internal.AppUtils

/**
 * A listed fixed position always qualifies; otherwise the position must not pass endPosition, a
 * period must be set, and the position must be the start or a whole number of periods after it.
 * With start 2 and period 3, positions 2, 5 and 8 pass and 4 fails; with no start and period 3,
 * positions 3 and 6 pass. Without a period even the start fails, and a period of 0 allows only the
 * start.
 */
fun isPositionEligible(positioning: Positioning, position: Int): Boolean {
    val isFixed = positioning.fixedPositions?.contains(position) == true
    if (isFixed) {
        return true
    }
    val startPos = positioning.startPosition
    val endPos = positioning.endPosition
    val isBeforeEnd = endPos == null || position <= endPos
    if (!isBeforeEnd) {
        return false
    }
    if (positioning.period == null) {
        return false
    }
    // Without an explicit start the period itself is the first position
    val effectiveStart = startPos ?: positioning.period!!
    return position == effectiveStart || if (position > effectiveStart) {
        val period = positioning.period
        period != 0 && (position - effectiveStart) % period!! == 0
    } else {
        false
    }
}

/**
 * Checks the event's count under this counter type against that type's positioning; a missing
 * positioning gives false.
 */
fun EventCounter.matchesEventPositioning(event: Event, counter: EventCounterType): Boolean {
    val eventCount = count(counter, event.id)
    val positioning = when (counter) {
        EventCounterType.GLOBAL -> event.global
        EventCounterType.VERSION -> event.version
        EventCounterType.SESSION -> event.session
        EventCounterType.DAILY -> return event.daily?.let { isPositionEligible(it, eventCount) } ?: false
    }
    return positioning?.let { isPositionEligible(it, eventCount) } ?: false
}

/**
 * With a daily limit of 2, the grant is refused once the daily count reaches 2, whatever the other
 * limits say.
 */
fun isRewardGrantAllowed(campaign: ICampaign, counter: CampaignCounter): Boolean {
    val globalAllowed = campaign.info.rewardGrantLimits.global?.let { limit ->
        limit > counter.count(CampaignCounterType.GLOBAL, campaign.info.name)
    } ?: true
    val sessionAllowed = campaign.info.rewardGrantLimits.session?.let { limit ->
        limit > counter.count(CampaignCounterType.SESSION, campaign.info.name)
    } ?: true
    val dailyAllowed = campaign.info.rewardGrantLimits.daily?.let { limit ->
        limit > counter.count(CampaignCounterType.DAILY, campaign.info.name)
    } ?: true
    return globalAllowed && sessionAllowed && dailyAllowed
}

/**
 * Drops non-consumable products found in validatedPurchases, nested campaigns over any set limit,
 * and those isNestedCampaignAvailable rejects; a null list yields an empty list.
 */
fun filterNestedCampaigns(
    campaign: Campaign,
    context: Context,
    counter: NestedCounter,
    validatedPurchases: Set<String>
): List<NestedCampaign> {
    val nestedCampaigns = campaign.nestedCampaigns
    return if (nestedCampaigns != null) nestedCampaigns.filter { nestedCampaign ->
        val productNotPurchased = when (nestedCampaign.type) {
            ProductType.NON_CONSUMABLE -> !validatedPurchases.contains(nestedCampaign.productId)
            else -> true
        }
        if (productNotPurchased) {
            val limits = nestedCampaign.limits
            // Every limit that is set must still be above its counter
            if (limits == null || limits.global?.let { limit ->
                    limit > counter.count(CampaignEventType.GLOBAL, nestedCampaign.name)
                } != false && limits.session?.let { limit ->
                    limit > counter.count(CampaignEventType.SESSION, nestedCampaign.name)
                } != false && limits.daily?.let { limit ->
                    limit > counter.count(CampaignEventType.DAILY, nestedCampaign.name)
                } != false && limits.activation?.let { limit ->
                    limit > counter.count(CampaignEventType.ACTIVATION, nestedCampaign.name)
                } != false) {
                nestedCampaign.isNestedCampaignAvailable(context)
            } else {
                false
            }
        } else {
            false
        }
    } else {
        emptyList()
    }
}

fun findTriggerById(campaign: ILtoCampaign, eventId: String): Trigger? {
    val triggers = campaign.ltoContext.triggers
    return triggers.firstOrNull { trigger -> trigger.id == eventId }
}

/**
 * Is false only for a PromoCampaign pointing to a PromoApp that is already installed; every other
 * campaign gives true.
 */
fun isPromoAppMissing(campaign: Campaign, context: Context): Boolean {
    return when (campaign) {
        is PromoCampaign -> {
            val destination = campaign.destination
            if (destination is PromoApp) {
                !AppUtils.isPackageInstalled(context, destination.packageName)
            } else true
        }
        else -> true
    }
}

/**
 * Only CROSS_PROMO is checked: it needs a bundleId whose package is not installed, so a missing
 * bundleId makes it unavailable.
 */
fun NestedCampaign.isNestedCampaignAvailable(context: Context): Boolean {
    return if (type == ProductType.CROSS_PROMO) {
        val bundleId = application?.bundleId
        if (bundleId != null) {
            !AppUtils.isPackageInstalled(context, bundleId)
        } else false
    } else true
}
