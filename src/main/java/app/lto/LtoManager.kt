/*
 * Tracks limited-time offers from activation to completion. activate builds an LtoInfo whose end
 * time comes from computeEndTime, adds it to activeOffers and posts a main-thread timeout that
 * calls completeLto. completeLto and restore remove offers, publish the live list on
 * completedSubject, persist it through backupState to a cache file on the io scheduler, and finish
 * each removed offer in onOfferCompleted. onOfferCompleted cancels the offer's timeout, records a
 * completion time in offerStore and emits the offer on offerCompleted. restore runs at start
 * through restoreState and again on foreground, and re-checks every offer against expiry and the
 * state, purchase, access and version rules, so the state fields must be set before it runs.
 */
package app.lto

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.HandlerCompat
import app.campaign2.CampaignImpressionTracker
import app.campaign2.isPromoAppMissing
import sdk.data.TalvotixLog
import sdk.data.Version
import sdk.data.VersionUtils
import app.counters.CampaignEventType
import app.counters.campaignKey
import app.counters.EventKind
import app.counters.EventTracker
import talvotix.internal.AppUtils
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.DefaultContentItem
import com.talvotix.sdk.model.ICampaign
import com.talvotix.sdk.model.ICampaignWithProducts
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.LtoCacheModel
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.VersionLimit
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.internal.isCorresponds
import schedulers.SchedulerFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Removal rule used by restore: matches an offer only when its campaign is a Campaign and
 * isPromoAppMissing returns false for it; any other campaign type, or no campaign, never matches.
 */
private class CampaignAccessFilter(
    private val context: Context,
) : (LtoInfo) -> Boolean {
    override fun invoke(c: LtoInfo): Boolean {
        val campaign2: Campaign? = c.campaign as? Campaign
        return campaign2 != null && !isPromoAppMissing(campaign2, context)
    }
}

private class AppVersionFilter(
    private val context: Context,
) : (LtoInfo) -> Boolean {
    override fun invoke(c: LtoInfo): Boolean {
        // An offer with no campaign, no ltoContext or no appVersionLimit is kept; it matches, and
        // is dropped, only when the installed app version falls outside the limit.
        val ltoCtx = c.campaign?.ltoContext ?: return false
        val limit = ltoCtx.appVersionLimit
        if (limit == null) return false

        val appVersionName = AppUtils.getAppVersionName(context)
        val currentVer = Version(appVersionName)

        val isInRange =
            LtoManager.isVersionInRange(
                limit,
                currentVer,
            )
        return !isInRange
    }
}

internal class LtoManager(
    val context: Context,
    private val campaignsTracker: CampaignImpressionTracker,
    val offerStore: OfferPrefs,
) {
    var ltoCampaigns: List<ILtoCampaign>? = null

    var itemNames: List<String> = emptyList()
    var defaultContentItems: List<DefaultContentItem> = emptyList()

    /** The spots (item names) offers can take; the campaigns context sets them. */
    var spots: List<String>
        get() = itemNames
        set(value) {
            itemNames = value
        }

    var subscriptionState: SubscriptionState = SubscriptionState.INACTIVE
    var inAppState: InAppStatus = InAppStatus.NEVER_PURCHASED
    var authorizationState: AuthorizationStatus = AuthorizationStatus.UNKNOWN

    /**
     * Each of these removal rules returns true to drop the offer. A campaign that is not an
     * ICampaign or sets no status is kept; otherwise it is dropped when its status does not
     * correspond to the current state fields, so those fields must be up to date before restore
     * runs.
     */
    val subscriptionFilter =
        { c: LtoInfo ->
            val q = (c.campaign as? ICampaign)
            val v = q?.info?.subscriptionStatus
            if (v == null) {
                false
            } else {
                !v.isCorresponded(subscriptionState)
            }
        }

    val inAppFilter =
        { c: LtoInfo ->
            val q = (c.campaign as? ICampaign)
            val v = q?.info?.inAppStatus
            if (v == null) {
                false
            } else {
                !v.isCorresponded(inAppState)
            }
        }

    val payingFilter =
        { c: LtoInfo ->
            val q = (c.campaign as? ICampaign)
            val v = q?.info?.payingStatus
            if (v == null) {
                false
            } else {
                // Paying status is judged against both the subscription state and the in-app
                // state.
                !v.isCorresponded(subscriptionState, inAppState)
            }
        }

    val authFilter =
        { c: LtoInfo ->
            val q = (c.campaign as? ICampaign)
            val v = q?.info?.authorizationStatus
            if (v == null) {
                false
            } else {
                !v.isCorresponded(authorizationState)
            }
        }

    val purchaseLimitFilter =
        { c: LtoInfo ->
            val q = (c.campaign as? ICampaign)
            val v = q?.info?.purchaseLimits
            if (v == null) {
                false
            } else {
                // Purchase limits are checked against the products that campaignsTracker records
                // as bought.
                !v.isCorresponds(campaignsTracker.purchasedProducts)
            }
        }

    /**
     * Filters a snapshot of activeOffers, so completing offers inside the loop does not disturb
     * iteration; each match goes through completeLto.
     */
    fun completeWhere(predicate: (LtoInfo) -> Boolean) {
        val toComplete = activeOffers.filter(predicate)
        for (c in toComplete) completeLto(c)
    }

    /**
     * Emits the live activeOffers list itself, not a copy, after each change made by completeLto
     * or restore; activate does not emit.
     */
    val completedSubject = PublishSubject.create<CopyOnWriteArrayList<LtoInfo>>()

    /**
     * Replays every completed offer to late subscribers as well.
     */
    val offerCompleted = ReplaySubject.create<LtoInfo>()

    val eventTracker = EventTracker(offerStore)

    fun activate(
        campaign: ILtoCampaign,
        spot: String,
        launchedTrigger: String?,
        hasPriority: Boolean,
    ) {
        // A re-activation starts clean: stored state and event counters are wiped under both the
        // plain offer name and the name combined with the trigger, where a missing trigger counts
        // as empty.
        offerStore.clearOfferState(campaign.offerName)

        val now = System.currentTimeMillis()
        offerStore.saveActivationTime(campaign.offerName, now)

        EventKind.entries.forEach { eventTracker.remove(it, campaign.offerName) }
        val key = campaignKey(campaign.offerName, launchedTrigger.orEmpty())
        EventKind.entries.forEach { eventTracker.remove(it, key) }

        // The activation time under the trigger key is written only when timeOf returns 0, so an
        // earlier value there survives re-activation, while the plain offer name always gets the
        // new time.
        val trackers = offerStore.timeOf(key)
        if (trackers == 0L) {
            offerStore.saveActivationTime(key, now)
        }

        // The spot image is the filename of the default content item whose name equals the spot,
        // or null when none does.
        val parsedImageName = defaultContentItems.find { it.name == spot }?.filename
        val endTime = computeEndTime(campaign, now)

        val c =
            LtoInfo(
                campaignName = campaign.offerName,
                spot = spot,
                defaultSpotImage = parsedImageName,
                startTimeMillis = now,
                campaign = campaign,
                offerEndTime = endTime,
                hasPriority = hasPriority,
                launchedTrigger = launchedTrigger,
            )

        // The new offer is not backed up here; it reaches the cache on the next backupState, for
        // example from onBackground or a completion.
        activeOffers += c
        scheduleTimeout(c)
    }

    /**
     * Campaigns that are not ICampaignWithProducts, or that have no products, yield an empty set.
     */
    fun collectProductIds(campaign: ILtoCampaign): Set<String> =
        (campaign as? ICampaignWithProducts)
            ?.products
            ?.map { it.productId }
            ?.toSet() ?: emptySet()

    val activeOffers = CopyOnWriteArrayList<LtoInfo>()

    fun backupState(activeOffers: List<LtoInfo>) {
        if (TalvotixLog.isEnabled) {
            Log.d("[OfferSdk]", "LTO backupState() items=${activeOffers.joinToString { it.campaignName }}")
        }
        // The cache write runs on the io scheduler; its result is ignored and errors go to the
        // RxJava missing-error handler.
        Observable
            .fromCallable { ltoCache.writeObject(LtoCacheModel(activeOffers.toList())) }
            .subscribeOn(Schedulers.io())
            .observeOn(SchedulerFactory.mainThread())
            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
    }

    private val ltoCache: CacheStore = CacheStore(context, subDirectory = "campaigns", fileName = "lto")

    /**
     * Timeouts are posted to the main looper, so a completion that a timeout triggers runs on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Pending timeout runnables keyed by campaign name, so a later schedule or completion can
     * cancel them.
     */
    private val timeoutTasks: MutableMap<String, Runnable> = HashMap()

    fun restoreState() {
        if (TalvotixLog.isEnabled) {
            Log.d("[OfferSdk]", "LTO restoreState()")
        }
        // When readObject returns null, restore gets an empty list and clears activeOffers.
        val state: List<LtoInfo> = ltoCache.readObject(LtoCacheModel::class.java)?.ltoState ?: emptyList()
        restore(state)
    }

    fun completeLto(c: LtoInfo) {
        if (TalvotixLog.isEnabled) {
            Log.d("[OfferSdk]", "LTO completeLto() offer=${c.campaignName}")
        }
        val campaignName = c.campaignName
        // Every entry with the same campaign name is removed. When none was present, as when the
        // timeout fires after a manual completion, nothing is emitted, saved or completed a second
        // time.
        if (activeOffers.removeAll { it.campaignName == campaignName }) {
            completedSubject.onNext(activeOffers)
            backupState(activeOffers)
            onOfferCompleted(c)
        }
    }

    private val appVersionFilter = AppVersionFilter(context)

    private val campaignAccessFilter = CampaignAccessFilter(context)

    fun restore(lto: List<LtoInfo>) {
        // An offer is dropped as soon as any of these rules matches it
        val removalRules: List<(LtoInfo) -> Boolean> =
            listOf(
                { c: LtoInfo -> c.endTimeMillis < System.currentTimeMillis() },
                subscriptionFilter,
                inAppFilter,
                payingFilter,
                authFilter,
                purchaseLimitFilter,
                campaignAccessFilter,
                appVersionFilter,
            )
        // Rule order does not change the result, since any single match drops the offer.
        val rejectedOffers =
            lto
                .filter { c ->
                    removalRules.any { rule -> rule(c) }
                }
        // Subtraction removes by equality, so the kept offers are those equal to no rejected one.
        val filtered = lto - rejectedOffers

        activeOffers.clear()
        activeOffers.addAll(filtered)

        // The list is emitted and timeouts are rescheduled even when nothing was rejected; the
        // cache is rewritten only when something was.
        completedSubject.onNext(activeOffers)

        activeOffers.forEach { scheduleTimeout(it) }

        if (rejectedOffers.isNotEmpty()) {
            rejectedOffers.forEach { onOfferCompleted(it) }
            backupState(activeOffers)
        }
    }

    fun onOfferCompleted(c: LtoInfo) {
        if (TalvotixLog.isEnabled) {
            Log.d("[OfferSdk]", "LTO onOfferCompleted() offer=${c.campaignName}")
        }
        // Cancels the offer's pending timeout so that it cannot call completeLto later.
        timeoutTasks[c.campaignName]?.let { mainHandler.removeCallbacks(it) }
        (c.campaign as? Campaign)?.nestedCampaigns?.forEach {
            campaignsTracker.nestedCampaignEventCounters.remove(CampaignEventType.ACTIVATION, it.name)
        }
        offerStore.clearOfferState(c.campaignName)
        val now = System.currentTimeMillis()
        // The recorded completion time never exceeds the offer's end: an offer ending at 5000 but
        // completed at now 9000 is recorded as completed at 5000.
        val endTick = minOf(now, c.endTimeMillis)
        offerStore.saveCompletionTime(c.campaignName, endTick)
        offerCompleted.onNext(c)
    }

    fun onOfferCompleted2(c: LtoInfo) = onOfferCompleted(c)

    fun restoreFiltered(offers: List<LtoInfo>) = restore(offers)

    fun backupState2(activeOffers: List<LtoInfo>) = backupState(activeOffers)

    var inAppStatus: InAppStatus
        get() = inAppState
        set(value) {
            inAppState = value
        }

    var inAppAuthorizationStatus: AuthorizationStatus
        get() = authorizationState
        set(value) {
            authorizationState = value
        }

    /** Back in the foreground: offers that ended or stopped matching meanwhile are completed. */
    fun onForeground() = restore(activeOffers.toList())

    fun onBackground() = backupState(activeOffers)

    /** A purchase ends the offers that sell the product and stop on its purchase. */
    fun onProductPurchased(productId: String) = completeWhere { c ->
        val campaign = c.campaign ?: return@completeWhere false
        // Only offers whose ltoContext has stopOnProductPurchase set to true and whose campaign
        // lists the product id are completed.
        campaign.ltoContext.stopOnProductPurchase == true && productId in collectProductIds(campaign)
    }

    private fun scheduleTimeout(c: LtoInfo) {
        // Any earlier timeout for the same name is cancelled first, so re-activating an offer
        // leaves a single pending task.
        timeoutTasks[c.campaignName]?.let { mainHandler.removeCallbacks(it) }
        // An end time already in the past gives a negative delay, which Handler runs as soon as
        // possible.
        val timeRemainingMillis = c.endTimeMillis - System.currentTimeMillis()
        val taskRunner = Runnable { completeLto(c) }
        val handlerToken = c.campaignName
        if (handlerToken == null) {
            mainHandler.postDelayed(taskRunner, timeRemainingMillis)
        } else {
            // The campaign name also serves as the token of the posted message.
            HandlerCompat.postDelayed(mainHandler, taskRunner, handlerToken, timeRemainingMillis)
        }
        timeoutTasks[c.campaignName] = taskRunner
    }

    companion object {
        fun computeEndTime(
            campaign: ILtoCampaign,
            startTime: Long,
        ): Long {
            // The end is the earliest of start plus duration, the forced finish time given in
            // seconds, and the period limit's end when forceStop is set; for example, start 1000
            // with duration 5000 gives 6000, and a forced finish of 4 seconds cuts it to 4000.
            var endTime = startTime + campaign.ltoContext.duration
            val forcedFinishMillis = campaign.ltoContext.forcedFinishTimeSec?.toLong()?.times(1000)
            if (forcedFinishMillis != null) endTime = minOf(endTime, forcedFinishMillis)
            val periodLimit = campaign.ltoContext.periodLimit
            if (periodLimit?.forceStop == true) {
                endTime = minOf(endTime, campaign.ltoContext.periodLimit!!.endTimeMillis)
            }
            return endTime
        }

        fun isVersionInRange(
            limit: VersionLimit,
            v: Version,
        ): Boolean {
            // A null bound is open and a set bound is inclusive: the version passes the lower
            // bound when compare gives at least 0 and the upper bound when it gives at most 0.
            val fromBound =
                limit.versionFrom?.let {
                    val fromParsed = parseVersion(limit.versionFrom!!)
                    VersionUtils.compare(v.numbers, fromParsed) >= 0
                } ?: true

            val toBound =
                limit.versionTo?.let {
                    val toParsed = parseVersion(limit.versionTo!!)
                    VersionUtils.compare(v.numbers, toParsed) <= 0
                } ?: true

            return fromBound && toBound
        }

        private fun parseVersion(version: String): List<Int> {
            val numbers = ArrayList<Int>()
            // Whitespace is stripped before splitting on dots; a part such as "3b" contributes 3,
            // while "b3" or an empty part contributes nothing, so "1..3b" becomes [1, 3].
            val parts = version.replace(Regex("\\s"), "").split(".")
            for (part in parts) {
                if (part.isNotEmpty() && part.all { it.isDigit() }) {
                    numbers.add(VersionUtils.parseNumber(part))
                } else {
                    // Only the leading digits of a mixed part count
                    val end = part.indexOfFirst { !it.isDigit() }
                    if (end > 0) {
                        numbers.add(VersionUtils.parseNumber(part.substring(0, end)))
                    }
                }
            }
            // Trailing zero parts are dropped so that "1.2.0" equals "1.2"
            while (numbers.isNotEmpty() && numbers.lastIndexOf(0) == numbers.size - 1) {
                numbers.removeAt(numbers.lastIndexOf(0))
            }
            return numbers
        }
    }
}

/** The offer runs now: its start has come and its end has not. */
fun LtoInfo.isLtoActive(): Boolean = System.currentTimeMillis() in startTimeMillis until endTimeMillis
