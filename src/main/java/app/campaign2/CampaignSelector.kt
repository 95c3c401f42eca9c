/*
 * Picks the first campaign in a list that may be shown at a given spot, running each one through
 * an ordered chain of filters and skipping it at the first that fails. The filters cover referrer,
 * nested products, placements, active LTO spots, purchases, clicks, user statuses, promo-app
 * relevance, reward and bonus limits, global and per-type impression limits and, last, the event
 * matching the spot. All counters are read from the impression tracker, limits from the limits
 * manager, and LTO state from the LTO manager and the offer preferences. When asked to check all
 * LTO campaigns, checkLtoBeforeLaunch can activate an inactive offer as a side effect, changing
 * manager state and stored counters. updateActiveLtoCampaigns stores the campaign list that the
 * placement-only check reads and refreshes offers that are already active.
 */
package app.campaign2

import android.content.Context
import android.util.Log
import app.counters.BonusCounterKey
import app.counters.CampaignCounterType
import app.counters.ClickCounterKey
import app.counters.CounterScope
import app.counters.EventCounter
import app.counters.EventCounterType
import app.counters.EventKind
import app.counters.ImpressionCounter
import app.counters.PeriodImpressionCounterKey
import app.counters.campaignKey
import app.counters.campaignTypeKey
import app.lto.LtoManager
import app.lto.OfferPrefs
import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.Event
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.ImpressionSource
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.Trigger
import com.talvotix.sdk.model.UnsupportedCampaign
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.internal.isCorresponds
import com.talvotix.sdk.model.internal.match
import com.talvotix.sdk.model.keyCampaignTypeWithSourceType
import com.talvotix.sdk.model.keyCampaignWithSource
import com.talvotix.sdk.model.keyCampaignWithSourceType
import com.talvotix.sdk.model.rewardCampaignTypes
import com.talvotix.sdk.model.toMillis
import sdk.data.TalvotixLog
import sdk.data.Version
import talvotix.internal.AppUtils
import java.util.concurrent.TimeUnit

/**
 * The user state the filters compare against (referrer, subscription, in-app, authorization) lives
 * in mutable fields set from outside. Limit counters are only read through tracker, while
 * launching an LTO offer writes to ltoCampaignManager and offerStore.
 */
class CampaignSelector internal constructor(
    val context: Context,
    val tracker: CampaignImpressionTracker,
    internal val ltoCampaignManager: LtoManager,
    val storage: GeneralStorage,
    val limitsHolder: LimitsManager
) {
    var pendingCampaigns: List<Campaign> = emptyList()

    /** The offers' counters and times: the same stored file the LTO manager keeps them in. */
    private val offerStore by lazy { OfferPrefs(context) }

    /**
     * Set by updateActiveLtoCampaigns; findSuitableCampaign only tests it for null, so the
     * placement-only restriction takes effect once a list has been stored, even an empty one.
     */
    var campaigns: List<Campaign>? = null

    /**
     * Passed as is to each campaign's referrerLimits.isCorresponds, null included when no referrer
     * has been set.
     */
    var referrer: String? = null
    /**
     * Defaults hold until a caller sets them; the subscription, in-app, paying and authorization
     * filters compare each campaign's rules with these values.
     */
    var subscriptionState = SubscriptionState.INACTIVE
    var inAppStatus = InAppStatus.NEVER_PURCHASED
    var authorizationStatus = AuthorizationStatus.UNKNOWN

    companion object {

        /**
         * Adds the TRIGGER and EVENT impression counts of the campaign type in one scope and
         * allows while the sum is strictly below the limit; PLACEMENT impressions are not part of
         * the sum. Example: 2 trigger plus 1 event against a limit of 3 gives 3 < 3, so false.
         */
        @JvmStatic
        fun isWithinTypeLimit(
            acid: ImpressionCounter,
            counterScope: CounterScope,
            type: CampaignType,
            limit: Int?): Boolean {
            // A missing limit means the scope is unlimited.
            limit ?: return true

            val trigger = acid.count(counterScope,
                type.keyCampaignTypeWithSourceType(ImpressionSource.SourceType.TRIGGER))

            val event = acid.count(counterScope,
                type.keyCampaignTypeWithSourceType(ImpressionSource.SourceType.EVENT))

            return (trigger + event) < limit
        }

        /**
         * Same rule as isWithinTypeLimit, but keyed by a single campaign id. Example: limit 5 with
         * 4 trigger and 0 event impressions gives 4 < 5, so true.
         */
        @JvmStatic
        fun isWithinCampaignLimit(
            acid: ImpressionCounter,
            counterScope: CounterScope,
            campaignId: String,
            limit: Int?): Boolean {
            limit ?: return true

            val trigger = acid.count(counterScope,
                campaignId.keyCampaignWithSourceType(ImpressionSource.SourceType.TRIGGER))

            val event = acid.count(counterScope,
                campaignId.keyCampaignWithSourceType(ImpressionSource.SourceType.EVENT))

            return (trigger + event) < limit
        }

        /**
         * Elapsed time must strictly exceed the converted interval. A lastImpression of 0 measures
         * from the epoch, so a campaign never shown passes any ordinary interval.
         */
        @JvmStatic
        fun isIntervalElapsed(interval: Double?, lastImpression: Long): Boolean {
            // A missing interval counts as already elapsed, which is how types without an interval
            // pass.
            interval ?: return true
            return System.currentTimeMillis() - lastImpression > interval.toMillis
        }
    }


    /**
     * Returns the first campaign of [campaigns] that is suitable for [spot].
     * An inactive LTO campaign may be launched while checking.
     */
    internal fun findSuitableCampaign(
        campaigns: List<Campaign>,
        spot: String,
        params: Map<String, Any?>?,
        onlyPlacement: Boolean,
        checkAllLto: Boolean
    ): CampaignResponse? {

        // Built once per call and shared by every campaign checked in the loop below.
        val limits = limitsHolder.createFullLimitsModel()

        // Each return@breaking acts like continue and moves to the next campaign; the first
        // campaign reaching a return CampaignResponse ends the search, so list order sets
        // priority.
        campaigns.forEach breaking@{

            // Unsupported campaigns are skipped without any log or check.
            if (it is UnsupportedCampaign) return@breaking

            TalvotixLog.debug("Check campaign: \"${it.name}\"")

            // The referrer check runs before everything else, including placements, so a referrer
            // mismatch hides a campaign everywhere.
            if (!it.info.referrerLimits.isCorresponds(this@CampaignSelector.referrer)) {
                TalvotixLog.debug("Suitable: FALSE - restricted by referrer (=${this@CampaignSelector.referrer})")
                return@breaking
            }

            // A campaign with nested campaigns is kept only if at least one of them survives
            // filterNestedCampaigns; campaigns with a null nested list skip this check.
            if (it.nestedCampaigns != null &&
                filterNestedCampaigns(it, context,
                    tracker.nestedCampaignEventCounters,
                    tracker.purchasedProducts).isEmpty()) {
                TalvotixLog.debug("Suitable: FALSE - no active nested products.")
                return@breaking
            }

            // Computed before the placement branch because banners on a placement and the later
            // check for all other cases both need it.
            val isCorrespondedPurchase = it.info.purchaseLimits.isCorresponds(tracker.purchasedProducts)

            //if it is tracking placement return campaign
            if (it.info.placements.contains(spot)) {

                // A placement match bypasses every limit below; banners still honour purchase
                // limits, and any other type is returned straight away.
                when (it.type) {
                    CampaignType.BANNER -> {

                        TalvotixLog.debug(if (isCorrespondedPurchase) "Suitable: TRUE - on placement." else
                            "Suitable: FALSE - restricted by purchased products.")

                        if (!isCorrespondedPurchase) return@breaking
                    }

                    else -> TalvotixLog.debug("Suitable: TRUE - on placement.")
                }

                // Placement results carry the PLACEMENT source, which the companion limit helpers
                // never add into their trigger-plus-event sums.
                return CampaignResponse(it, ImpressionSource.SourceType.PLACEMENT)
            }

            // check if it is an LTO campaign active on this spot
            val isLtoCampaign = it is ILtoCampaign && ltoCampaignManager.activeOffers.find { activeOffer ->
                activeOffer.campaignName == it.name
            }?.spot == spot

            // An LTO campaign whose active offer sits on this spot is returned like a placement,
            // skipping purchase and limit checks. The lookup takes the first active offer with the
            // campaign's name; with none, the null spot never equals the spot string.
            if (isLtoCampaign) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: TRUE - on LTO spot.")

                return CampaignResponse(it, ImpressionSource.SourceType.PLACEMENT)
            }

            //reject campaigns with restrictions by purchased products
            if (!isCorrespondedPurchase) {
                // From this point purchase limits reject any campaign type, not only banners on a
                // placement.
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - restricted by purchased products.")
                return@breaking
            }

            //check only placement
            if (onlyPlacement && this@CampaignSelector.campaigns != null) {
                // The placement-only mode stops here only once a campaign list has been stored;
                // before that, the full chain still runs.
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - checked only by placement.")
                return@breaking
            }

            //check campaign `click` limits
            val clicked = tracker.clickCounters.count(ClickCounterKey.GLOBAL, it.name)
            // Clicks are counted per campaign name in the GLOBAL scope and reaching the limit
            // rejects. Example: clickLimit 3 with 3 recorded clicks fails, 2 clicks passes.
            val clickLimit = it.info.clickLimit

            if (clickLimit != null && clicked >= clickLimit.toInt()) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - campaign click limits reached.")
                return@breaking
            }

            //check purchase state
            if (!it.info.subscriptionStatus.isCorresponded(this@CampaignSelector.subscriptionState)) {
                // Status checks run in the order subscription, in-app, paying (which takes both
                // subscription and in-app state), authorization; the first mismatch rejects.
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - on subscription status.")
                return@breaking
            }

            if (!it.info.inAppStatus.isCorresponded(this@CampaignSelector.inAppStatus)) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - on inApp status.")
                return@breaking
            }

            if (!it.info.payingStatus.isCorresponded(this@CampaignSelector.subscriptionState,
                    this@CampaignSelector.inAppStatus)) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - on paying status.")
                return@breaking
            }

            if (!it.info.authorizationStatus.isCorresponded(this@CampaignSelector.authorizationStatus)) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - on authorization status.")
                return@breaking
            }

            //check relevance for promo apps
            if (!isPromoAppMissing(it, context)) {
                // A campaign passes this step only when isPromoAppMissing returns true for it.
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - is not relevant.")
                return@breaking
            }

            //check limit to watch rewarded ads
            if (!isRewardGrantAllowed(it, tracker.temporaryCounters)) {
                // Reads tracker.temporaryCounters, the same store isRewardLimitAvailable uses for
                // per-event reward limits.
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - reward watched limits reached.")
                return@breaking
            }

            // Each bonus-grant limit is keyed by info.name and passes while its count stays
            // strictly below it; an unset limit passes. Example: daily limit 2 with 2 grants today
            // fails.
            val allowFreeBonus = tracker.periodCounters.run {
                val global = it.info.bonusGrantLimits.global?.let { limit ->
                    limit.toInt() > count(BonusCounterKey.GLOBAL, it.info.name)
                } ?: true

                val session = it.info.bonusGrantLimits.session?.let { limit ->
                    limit.toInt() > count(BonusCounterKey.SESSION, it.info.name)
                } ?: true

                val daily = it.info.bonusGrantLimits.daily?.let { limit ->
                    limit.toInt() > count(BonusCounterKey.DAILY, it.info.name)
                } ?: true

                global && session && daily
            }

            if (!allowFreeBonus) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - free bonus limits reached.")
                return@breaking
            }

            //check interstitial limits
            val allowInterstitial = run {
                // Computed for every campaign type. The global interval since any impression and
                // the per-session EVENT cap are checked first; when either fails the result is
                // false and the per-type interval, type limits and reward gap are not evaluated.
                val intervalGlobal = isIntervalElapsed(limits.globalIntervalSeconds,
                    tracker.getLastImpressionTimeForSource(null))

                // Counts EVENT-sourced impressions of all campaigns in this session, keyed by the
                // source type's raw value. Example: impressionsPerSession 5 with 5 already shown
                // fails.
                val sessionInterstitial = limits.impressionsPerSession?.let { perSession ->
                    tracker.sourcePlacementTypeCounters.count(CounterScope.SESSION,
                        ImpressionSource.SourceType.EVENT.rawValue) < perSession
                } ?: true

                if (intervalGlobal && sessionInterstitial) {
                    val type = it.type

                    // Only interstitials have a type interval; other types pass null, which
                    // isIntervalElapsed treats as elapsed, and the last-impression time is taken
                    // for this type.
                    val intervalType = when (type) {
                        CampaignType.INTERSTITIAL -> limits.interstitialIntervalSeconds
                        else -> null
                    }.run {
                        isIntervalElapsed(this,
                            tracker.getLastImpressionTimeForSource(type))
                    }

                    // A type without an entry in campaignTypeLimits passes; otherwise the global,
                    // session and daily limits each sum trigger and event impressions of the type.
                    val typeBased = limits.campaignTypeLimits[type]?.run {
                        val global =
                            isWithinTypeLimit(tracker.typeBySourceCounters,
                                CounterScope.GLOBAL,
                                type,
                                globalLimit)

                        val session =
                            isWithinTypeLimit(tracker.typeBySourceCounters,
                                CounterScope.SESSION,
                                type,
                                sessionLimit)

                        val daily =
                            isWithinTypeLimit(tracker.typeBySourceCounters,
                                CounterScope.DAILY,
                                type,
                                dailyLimit)

                        // The rolling window applies only when both periodLimit and periodMinutes
                        // are set: trigger plus event impressions within the last periodMinutes
                        // must stay strictly below periodLimit.
                        val period = when {
                            periodLimit != null && periodMinutes != null ->
                                tracker.countImpressionsWithin(
                                    periodMinutes!!,
                                    type.keyCampaignTypeWithSourceType(
                                        ImpressionSource.SourceType.TRIGGER)) +
                                        tracker.countImpressionsWithin(
                                            periodMinutes!!,
                                            type.keyCampaignTypeWithSourceType(
                                                ImpressionSource.SourceType.EVENT)) <
                                        periodLimit!!.toInt()
                            else -> true
                        }

                        // Every temporary limit must hold; all() on an empty list is true, so a
                        // type with no temporary limits passes. Counts are keyed by
                        // campaignTypeKey with each limitId.
                        val temp = tempLimits.all { t ->
                            tracker.tempLimitCounters.count(PeriodImpressionCounterKey.PERIOD,
                                campaignTypeKey(type, t.limitId)) < t.impressionsPerPeriod
                        }

                        global && session && daily && period && temp
                    } ?: true

                    val rewardInterval = when (type) {
                        CampaignType.INTERSTITIAL -> limits.rewardedInterstitialIntervalSeconds
                        else -> null
                    }

                    // Interstitials also wait after the most recent rewarded campaign: the latest
                    // purchaseLog entry whose first element is a reward type gives the time, and
                    // no such entry gives 0, which passes.
                    val lastRewardedTime = when (type) {
                        CampaignType.INTERSTITIAL -> rewardCampaignTypes.let { types ->
                            tracker.purchaseLog.lastOrNull { entry -> types.contains(entry.first) }?.second ?: 0L
                        }
                        else -> 0L
                    }

                    val isRewardInterstitialIntervalElapsed =
                        isIntervalElapsed(rewardInterval, lastRewardedTime)

                    // All three must hold; for non-interstitials the two intervals are null and
                    // pass, leaving only the type limits.
                    intervalType && isRewardInterstitialIntervalElapsed && typeBased
                } else false
            }

            //check impression limit
            val campaignBased = run {

                // Per-campaign impression limits keyed by it.name; global, session and daily each
                // sum trigger and event impressions, and an unset limit passes.
                val global = isWithinCampaignLimit(tracker.impressionCounters,
                    CounterScope.GLOBAL,
                    it.name,
                    it.info.impressionLimit.globalLimit)

                val session = isWithinCampaignLimit(tracker.impressionCounters,
                    CounterScope.SESSION,
                    it.name,
                    it.info.impressionLimit.sessionLimit)

                val daily = isWithinCampaignLimit(tracker.impressionCounters,
                    CounterScope.DAILY,
                    it.name,
                    it.info.impressionLimit.dailyLimit)

                // Rolling window per campaign, active only when both periodLimit and
                // periodInMinutes are set; the two source counts within the window must stay
                // strictly below periodLimit.
                val period = when {
                    it.info.impressionLimit.periodLimit != null &&
                            it.info.impressionLimit.periodInMinutes != null ->
                        tracker.countImpressionsWithin(
                            it.info.impressionLimit.periodInMinutes!!,
                            it.name.keyCampaignWithSourceType(ImpressionSource.SourceType.TRIGGER)) +
                                tracker.countImpressionsWithin(
                                    it.info.impressionLimit.periodInMinutes!!,
                                    it.name.keyCampaignWithSourceType(ImpressionSource.SourceType.EVENT)) <
                                it.info.impressionLimit.periodLimit!!.toInt()
                    else -> true
                }

                global && session && daily && period
            }

            //check events
            val events = tracker.sessionCounterStore

            // An LTO campaign with no active offer is settled here and never reaches the event
            // check below: it is either skipped, or launched through checkLtoBeforeLaunch and
            // returned only when its trigger shows on start and limits allow.
            if (it is ILtoCampaign) {
                val campaignName = it.name

                val isLtoCampaignActive = ltoCampaignManager.activeOffers.any { activeOffer ->
                    activeOffer.campaignName == campaignName
                }

                if (!isLtoCampaignActive) {
                    // Without checkAllLto, inactive LTO campaigns are skipped and no launch is
                    // attempted.
                    if (!checkAllLto) {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - non active LTO.")
                        return@breaking
                    }

                    //check lto before launch
                    val trigger = checkLtoBeforeLaunch(it as ILtoCampaign,
                        spot,
                        params,
                        events) ?: return@breaking

                    // Reaching here means checkLtoBeforeLaunch has already activated the offer, so
                    // the launch stands even if this campaign is not returned now.
                    if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: TRUE - lto launched.")

                    // Reuses allowInterstitial and campaignBased from above and adds the trigger's
                    // own impression limits keyed with the TRIGGER source.
                    if (trigger.showOnStart && allowInterstitial && campaignBased &&
                        isImpressionLimitAvailable(trigger,
                            campaignName,
                            ImpressionSource.SourceType.TRIGGER)) {
                        return CampaignResponse(it, ImpressionSource.SourceType.TRIGGER)
                    }

                    // A launched offer that doesn't show on start still leaves this campaign
                    // unselected for this call.
                    return@breaking
                }
            }

            // Active LTO campaigns and all non-LTO campaigns must pass the global and per-type
            // limits here.
            if (!allowInterstitial) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - global impression limits reached.")
                return@breaking
            }

            if (!campaignBased) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - campaign impressions limits reached.")
                return@breaking
            }

            //check lto impressions per activation
            if (it is ILtoCampaign) {
                // Impressions per activation come from the OfferPrefs counter stored under the
                // offer's impressionKey, defaulting to 0; reaching the limit rejects. Example:
                // limit 1 with one stored impression fails.
                val ltoCampaign = it as ILtoCampaign

                val allowPerActivation = ltoCampaign.ltoContext.impressionPerActivationLimit?.let { limit ->
                    offerStore.prefs.getInt(
                        OfferPrefs.CounterKeys.impressionKey(ltoCampaign.offerName), 0) < limit
                } ?: true

                if (!allowPerActivation) {
                    if (TalvotixLog.enabled) Log.d("[Talvotix]",
                        "Suitable: FALSE - lto campaign impressions per activation limits reached.")
                    return@breaking
                }
            }

            // The spot must equal the id of one of the campaign's events; the first match is used
            // and no match rejects.
            val event = it.info.events.firstOrNull { e -> e.id == spot }

            // Short-circuits in order: positioning and params, then impression, reward, bonus and
            // click limits, each keyed by campaign name, event id and the EVENT source.
            val allow = event != null && isEventApplicable(event, events, params) &&
                    isImpressionLimitAvailable(event,
                        it.info.name,
                        ImpressionSource.SourceType.EVENT) &&

                    isRewardLimitAvailable(event,
                        it.info.name,
                        ImpressionSource.SourceType.EVENT) &&

                    isBonusLimitAvailable(event,
                        it.info.name,
                        ImpressionSource.SourceType.EVENT) &&

                    isClickLimitAvailable(event,
                        it.info.name,
                        ImpressionSource.SourceType.EVENT)

            if (!allow) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - on event.")
                return@breaking
            }

            if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: TRUE - on event.")

            return CampaignResponse(it, ImpressionSource.SourceType.EVENT)
        }

        // Returned when every campaign was skipped, including for an empty list.
        return null
    }

    /**
     * Checks the LTO trigger of [spot] and launches the offer when all limits allow it.
     *
     * @return the trigger the offer was launched with, or null if it was not launched
     */
    private fun checkLtoBeforeLaunch(
        campaign: ILtoCampaign,
        spot: String,
        params: Map<String, Any?>?,
        events: EventCounter
    ): Trigger? {

        // check trigger spot availability
        val trigger = findTriggerById(campaign, spot)

        // findTriggerById decides whether the spot is a trigger at all; the data checked below is
        // then taken from ltoContext.triggers by the same id, and a missing entry there fails the
        // check.
        if (trigger != null) {
            val event = campaign.ltoContext.triggers.firstOrNull { it.id == spot }

            val allow = event != null && isEventApplicable(event, events, params) &&
                    run {
                        // trigger activation limits
                        val key = campaignKey(campaign.info.name, event.id)
                        // Activation counters are keyed by campaignKey with the campaign info name
                        // and the trigger id.
                        val counters = tracker.triggerActivationCounters

                        // Each activation limit passes while it is strictly greater than the count
                        // in its scope; an unset limit passes.
                        val global = event.activationGlobalLimit?.let { limit ->
                            limit.toInt() > counters.count(EventKind.GLOBAL, key)
                        } ?: true

                        val session = event.activationSessionLimit?.let { limit ->
                            limit.toInt() > counters.count(EventKind.SESSION, key)
                        } ?: true

                        val daily = event.activationDailyLimit?.let { limit ->
                            limit.toInt() > counters.count(EventKind.DAILY, key)
                        } ?: true

                        val periodLimit = event.activationPeriodLimit
                        val periodInMinutes = event.activationPeriodInMinutes

                        // The period count applies only while the window that starts at the stored
                        // activation time is open; with no stored time (0) or an expired window
                        // the count is taken as 0. Example: activated at T with a 60-minute period
                        // and checked at T+90 minutes gives 0 < periodLimit.
                        val period = if (periodLimit != null && periodInMinutes != null) {
                            val activationTime = offerStore.getActivateTime(key)
                            val periodEnd = TimeUnit.MINUTES.toMillis(periodInMinutes) + activationTime

                            // the period count only applies while the period is running
                            val count = if (activationTime > 0L && periodEnd > System.currentTimeMillis())
                                counters.count(EventKind.PERIOD, key) else 0

                            count < periodLimit
                        } else true

                        global && session && daily && period
                    } &&

                    isRewardLimitAvailable(event,
                        campaign.info.name,
                        ImpressionSource.SourceType.TRIGGER) &&

                    isBonusLimitAvailable(event,
                        campaign.info.name,
                        ImpressionSource.SourceType.TRIGGER) &&

                    isClickLimitAvailable(event,
                        campaign.info.name,
                        ImpressionSource.SourceType.TRIGGER)

            // A free spot is one of the manager's itemNames not held by an active offer; the
            // campaign's own spots are tried in their listed order and the first free one wins.
            if (allow) {
                if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO launch check.")

                val priorityLaunch = trigger.isPriorityLaunch ?: false

                val activeOffers = ltoCampaignManager.activeOffers

                val occupiedSpots = activeOffers.map { it.spot }.toSet()

                val availableSpots =
                    (ltoCampaignManager.itemNames - occupiedSpots).toSet()

                var freeSpot = campaign.ltoContext.spots.find { availableSpots.contains(it.name) }

                // check priority spot
                if (priorityLaunch && freeSpot == null) {
                    // With no free spot, a priority launch may take a spot whose offer lacks
                    // priority; an offer with hasPriority null is treated as non-priority, so its
                    // spot is available.
                    val priorityOccupiedSpots = activeOffers.filter {
                        it.hasPriority ?: false
                    }.map { it.spot }.toSet()

                    val priorityAvailableSpots =
                        (ltoCampaignManager.itemNames - priorityOccupiedSpots).toSet()

                    freeSpot = campaign.ltoContext.spots.find {
                        priorityAvailableSpots.contains(it.name)
                    }
                }

                val currentSpot = freeSpot

                // Branches are tried in order and the first true one decides; every rejection logs
                // and yields false, and only the else branch changes any state.
                val canBeLaunched = when {
                    //no free spots
                    currentSpot == null -> {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO launch canceled: no available spots.")
                        false
                    }

                    //has active offer of the same tag
                    run {
                        // Another active offer with the same tag name on a different spot blocks
                        // the launch; an offer on the target spot itself is ignored, as a priority
                        // launch replaces it.
                        val tagName = campaign.ltoContext.tag.name
                        activeOffers.filter {
                            it.spot != currentSpot.name
                        }.any { it.campaign?.ltoContext?.tag?.name == tagName }
                    } -> {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]",
                            "LTO launch canceled: has active offer same type:${campaign.ltoContext.tag.name}")
                        false
                    }

                    //on lto launch time
                    !run {
                        // Compared in seconds and all bounds are strict, each unset bound passing.
                        // Example: now equal to startTimeLimitSec fails, one second later passes.
                        val now = System.currentTimeMillis() / 1000

                        (campaign.ltoContext.startTimeLimitSec?.let { now > it } ?: true) &&
                                (campaign.ltoContext.endTimeLimitSec?.let { now < it } ?: true) &&
                                (campaign.ltoContext.forcedFinishTimeSec?.let { now < it } ?: true)
                    } -> {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO launch canceled: invalid lto launch time.")
                        false
                    }

                    //on activation limit
                    !run {
                        // Global and daily activation limits are counted by offerName in the
                        // manager's eventTracker and pass while the limit stays strictly above the
                        // count.
                        val global = campaign.ltoContext.activationLimit?.let { limit ->
                            limit.toInt() > ltoCampaignManager.eventTracker.count(EventKind.GLOBAL,
                                campaign.offerName)
                        } ?: true

                        val daily = campaign.ltoContext.dailyActivationLimit?.let { limit ->
                            limit.toInt() > ltoCampaignManager.eventTracker.count(EventKind.DAILY,
                                campaign.offerName)
                        } ?: true

                        global && daily
                    } -> {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO launch canceled: on activation limit.")
                        false
                    }

                    //valid app version range
                    run {
                        // A missing appVersionLimit passes; otherwise the installed version name
                        // must be in range by LtoManager.isVersionInRange.
                        val version = Version(AppUtils.getAppVersionName(context))
                        val appVersionLimit = campaign.ltoContext.appVersionLimit

                        if (appVersionLimit == null) false
                        else !LtoManager.isVersionInRange(appVersionLimit, version)
                    } -> {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]",
                            "LTO launch canceled: on app version limits. current=${Version(AppUtils.getAppVersionName(
                                context))}")
                        false
                    }

                    //check activation interval
                    System.currentTimeMillis() - offerStore.prefs.getLong(
                        "completeTime.${campaign.offerName}", 0L) <= campaign.ltoContext.activationDelay -> {
                        // The millisecond difference since the stored completeTime (0 when none)
                        // must exceed activationDelay, which is compared directly with it; equal
                        // values still reject.
                        if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO launch canceled: on activation interval.")
                        false
                    }

                    //check activation period
                    campaign.ltoContext.periodLimit?.let { period ->
                        val now = System.currentTimeMillis()
                        // Activation is allowed only strictly between the period's start and end;
                        // a campaign without periodLimit passes.
                        now <= period.startTimeMillis || now >= period.endTimeMillis
                    } ?: false -> {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO launch canceled: outside activation period.")
                        false
                    }

                    //check activation count per period
                    !(campaign.ltoContext.periodLimit?.activationLimit?.let { limit ->
                        val lastActivationTime = offerStore.getActivateTime(campaign.offerName)

                        // The per-period count is checked only if the last activation was at or
                        // after the period start; an older or missing activation passes, and the
                        // else branch then clears that stale count.
                        if (lastActivationTime >=
                            campaign.ltoContext.periodLimit!!.startTimeMillis) {
                            ltoCampaignManager.eventTracker.count(EventKind.PERIOD,
                                campaign.offerName) < limit
                        } else true
                    } ?: true) -> {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO launch canceled: on activations limit per period.")
                        false
                    }

                    else -> {
                        //reset activation period
                        val periodStart = campaign.ltoContext.periodLimit?.startTimeMillis
                        // Clears the offer's PERIOD count when its last activation predates the
                        // current period start, so the new period counts from zero.
                        val lastActivationTime = offerStore.getActivateTime(campaign.offerName)

                        if (lastActivationTime > 0 && periodStart != null && lastActivationTime < periodStart) {
                            ltoCampaignManager.eventTracker.remove(EventKind.PERIOD,
                                campaign.offerName)
                        }

                        //reset trigger activation when its period is over
                        val activateKey = campaignKey(campaign.offerName, trigger.id)
                        // Trigger activation state, keyed by offerName and trigger id, is cleared
                        // once the trigger's activation period has passed: the PERIOD count is
                        // removed and the stored activateTime is set back to 0.
                        val triggerActivationTime = offerStore.getActivateTime(activateKey)
                        val activationPeriod = trigger.activationPeriodInMinutes?.let {
                            TimeUnit.MINUTES.toMillis(it)
                        }

                        if (triggerActivationTime > 0 && activationPeriod != null &&
                            System.currentTimeMillis() > activationPeriod + triggerActivationTime) {
                            ltoCampaignManager.eventTracker.remove(EventKind.PERIOD, activateKey)

                            offerStore.prefs.edit()
                                .putLong("activateTime.$activateKey", 0L)
                                .apply()
                        }

                        //launch available offer
                        val offers = ltoCampaignManager

                        // A priority launch removes every active offer named like the one on the
                        // target spot, activates the new offer with hasPriority true, publishes
                        // the list, reports the replaced offer as completed and backs up state.
                        if (priorityLaunch) {
                            if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO startPriorityLto() offer=${campaign.offerName}")

                            val replacedOffer =
                                offers.activeOffers.find { it.spot == currentSpot.name }?.also {
                                    if (TalvotixLog.enabled) Log.d("[Talvotix]",
                                        "LTO complete offer by priority started: completedOffer=${it.campaignName}")

                                    val completedName = it.campaignName
                                    offers.activeOffers.removeAll { offer -> offer.campaignName == completedName }
                                }

                            offers.activate(campaign = campaign,
                                spot = currentSpot.name,
                                launchedTrigger = trigger.id,
                                hasPriority = true)

                            // Subscribers get the whole active list after the new offer is added
                            // and before the replaced offer's completion is reported.
                            offers.completedSubject.onNext(offers.activeOffers)

                            replacedOffer?.run { offers.onOfferCompleted2(this) }

                            offers.backupState2(offers.activeOffers)
                        } else {
                            if (TalvotixLog.enabled) Log.d("[Talvotix]", "LTO startLto() offer=${campaign.offerName}")

                            // A normal launch only activates, publishes and backs up; nothing is
                            // replaced because the spot is free.
                            offers.run {
                                activate(campaign = campaign,
                                    spot = currentSpot.name,
                                    launchedTrigger = trigger.id,
                                    hasPriority = false)

                                completedSubject.onNext(offers.activeOffers)

                                backupState2(offers.activeOffers)
                            }
                        }

                        // The only branch that returns true, after all state changes are made.
                        true
                    }
                }

                if (!canBeLaunched) {
                    if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - lto can't be launched.")
                    return null
                }

                // The trigger lets findSuitableCampaign check showOnStart and the trigger's own
                // impression limits.
                return trigger
            }
        }

        // Reached when the spot is not a trigger of this campaign or the trigger checks fail.
        if (TalvotixLog.enabled) Log.d("[Talvotix]", "Suitable: FALSE - on lto trigger.")

        return null
    }

    /**
     * Passes if any of the global, version, session or daily counters matches the event's
     * positioning; failing those, both the session number and this session's count of the event
     * must fit eventInSession, and a missing part fails. Then every event param must match the
     * caller's params: if the event defines params, null or empty caller params fail, and an event
     * without params passes.
     */
    fun isEventApplicable(
        event: Event,
        events: EventCounter,
        params: Map<String, Any?>?
    ): Boolean {
        val allow = events.matchesEventPositioning(event, EventCounterType.GLOBAL) ||
                events.matchesEventPositioning(event, EventCounterType.VERSION) ||
                events.matchesEventPositioning(event, EventCounterType.SESSION) ||
                events.matchesEventPositioning(event, EventCounterType.DAILY) ||
                run {
                    val sessionNumber = storage.getSessionCounter()
                    val inSession = event.eventInSession?.session?.let {
                        isPositionEligible(it, sessionNumber)
                    } ?: false

                    val count = events.count(EventCounterType.SESSION, event.id)

                    val inEvent = event.eventInSession?.event?.let {
                        isPositionEligible(it, count)
                    } ?: false

                    inSession && inEvent
                }

        if (!allow) return false

        //check params
        val eventParams = event.params

        return if (!eventParams.isNullOrEmpty()) {
            // The unchecked cast hands the caller params to match as a map of non-null values.
            if (!params.isNullOrEmpty()) eventParams.all { @Suppress("UNCHECKED_CAST") it.match(params as Map<String, Any>) } else false
        } else true
    }

    /**
     * Stores the list for findSuitableCampaign, hands the LTO campaigns to the manager (null when
     * the list is null), then refreshes active offers from the new campaign data.
     */
    fun updateActiveLtoCampaigns(campaigns: List<Campaign>?) {
        this.campaigns = campaigns

        val filtered = campaigns?.filterIsInstance(ILtoCampaign::class.java)

        ltoCampaignManager.let { manager ->
            manager.ltoCampaigns = filtered

            val ltoCampaigns = filtered ?: emptyList()

            if (TalvotixLog.enabled) Log.d("[Talvotix]", "Update active LTO state called.")

            val activeOffers = manager.activeOffers
            val updates = ArrayList<LtoInfo>()

            // Offers are matched where the campaign's offerName equals the offer's campaignName;
            // without a match, or when canBeUpdatedWhileActive is false, the offer stays
            // unchanged.
            activeOffers.forEach { offer ->
                val campaign = ltoCampaigns.firstOrNull { it.offerName == offer.campaignName }

                //check if can update
                if (campaign != null && campaign.ltoContext.canBeUpdatedWhileActive) {
                    val launchedTrigger = offer.launchedTrigger

                    // Priority follows the launched trigger's isPriorityLaunch when that trigger
                    // is still found and sets it; otherwise the offer keeps its earlier value.
                    val hasPriority = if (launchedTrigger != null) {
                        findTriggerById(campaign, launchedTrigger)?.isPriorityLaunch ?: offer.hasPriority
                    } else offer.hasPriority

                    // The end time is recomputed from the offer's original start, so updating
                    // never restarts an offer.
                    val newOffer = offer.copy(
                        campaign = campaign,
                        offerEndTime = LtoManager.computeEndTime(campaign, offer.startTimeMillis),
                        hasPriority = hasPriority)

                    // Only a changed badge creative, end time or priority counts; other campaign
                    // changes alone don't replace the stored offer.
                    val changed = offer.badgeCreative != newOffer.badgeCreative ||
                            offer.endTimeMillis != newOffer.endTimeMillis ||
                            offer.hasPriority != newOffer.hasPriority

                    if (changed) {
                        if (TalvotixLog.enabled) Log.d("[Talvotix]", "Update LTO=${newOffer.campaignName}")
                        updates.add(newOffer)
                    }
                } else if (TalvotixLog.enabled) Log.d("[Talvotix]",
                    "Skip update LTO=${campaign?.offerName}")
            }

            // Updated offers replace the old ones by name and go to the end of the list; the
            // manager then restores from and backs up that list.
            if (updates.isNotEmpty()) {
                val updatedNames = updates.map { it.campaignName }

                activeOffers.removeAll { updatedNames.contains(it.campaignName) }
                activeOffers.addAll(updates)

                manager.restore(activeOffers)
                manager.backupState2(activeOffers)
            }
        }
    }

    /**
     * Per-event impression limits keyed by acidcid, event id and source type in
     * sourceImpressionCounters; each set limit must stay strictly above its count, and the rolling
     * window counts the same key. Example: sessionLimit 2 with 2 counted fails.
     */
    fun isImpressionLimitAvailable(
        event: Event,
        acidcid: String,
        sourceType: ImpressionSource.SourceType
    ): Boolean = event.run {
        // This local name shadows the storage property inside this function only.
        val storage = tracker.sourceImpressionCounters

        val key = acidcid.keyCampaignWithSource(event.id, sourceType)

        val global = globalLimit?.let {
            it.toInt() > storage.count(CounterScope.GLOBAL, key)
        } ?: true

        val session = sessionLimit?.let {
            it.toInt() > storage.count(CounterScope.SESSION, key)
        } ?: true

        val daily = dailyLimit?.let {
            it.toInt() > storage.count(CounterScope.DAILY, key)
        } ?: true

        val period = when {
            periodLimit != null && periodInMinutes != null -> {
                tracker.countImpressionsWithin(periodInMinutes!!, key) <
                        periodLimit!!.toInt()
            }

            else -> true
        }

        global && session && daily && period
    }

    /**
     * Same pattern as the impression check but over temporaryCounters with reward limits, and no
     * rolling window.
     */
    fun isRewardLimitAvailable(
        event: Event,
        campaignName: String,
        sourceType: ImpressionSource.SourceType
    ): Boolean = event.run {
        val s = tracker.temporaryCounters

        val k = campaignName.keyCampaignWithSource(event.id, sourceType)

        val global = globalRewardLimit?.let {
            it.toInt() > s.count(CampaignCounterType.GLOBAL, k)
        } ?: true

        val session = sessionRewardLimit?.let {
            it.toInt() > s.count(CampaignCounterType.SESSION, k)
        } ?: true

        val daily = dailyRewardLimit?.let {
            it.toInt() > s.count(CampaignCounterType.DAILY, k)
        } ?: true

        global && session && daily
    }

    /**
     * Events have only a global click limit, keyed like the other limits by name, event id and
     * source type; it is compared with the count directly, without toInt.
     */
    fun isClickLimitAvailable(
        event: Event,
        acidcid: String,
        sourceType: ImpressionSource.SourceType
    ): Boolean =
        event.run {
            val globalClicks = tracker.clickCounters.count(ClickCounterKey.GLOBAL,
                acidcid.keyCampaignWithSource(event.id, sourceType))

            globalClickLimit?.let {
                it > globalClicks
            } ?: true
        }

    /**
     * Bonus limits follow the reward pattern over periodCounters, keyed by acidcid, event id and
     * source type; each unset limit passes.
     */
    fun isBonusLimitAvailable(
        event: Event,
        acidcid: String,
        sourceType: ImpressionSource.SourceType
    ): Boolean = event.run {
        val s = tracker.periodCounters

        val k = acidcid.keyCampaignWithSource(event.id, sourceType)

        val global = globalBonusLimit?.let {
            it.toInt() > s.count(BonusCounterKey.GLOBAL, k)
        } ?: true

        val session = sessionBonusLimit?.let {
            it.toInt() > s.count(BonusCounterKey.SESSION, k)
        } ?: true

        val daily = dailyBonusLimit?.let {
            it.toInt() > s.count(BonusCounterKey.DAILY, k)
        } ?: true

        global && session && daily
    }
}
