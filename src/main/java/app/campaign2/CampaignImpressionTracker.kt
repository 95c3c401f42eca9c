/*
 * Tracks campaign impressions, clicks, app events, purchases and temporary-limit counts, keeping
 * in-memory maps of live impressions and timestamps next to persisted counters in session, daily,
 * global and version scopes. A found campaign's impression is stored with putImpression, and
 * registerCampaign and recordImpression later look it up by campaign type to bump counters;
 * buildImpression reads those counters back without changing them. Session scopes are cleared at
 * construction and on every unitEvents emission. Daily scopes are cleared when the stored reset
 * time is not today, and again at each local midnight through a main-looper handler. Purchases are
 * persisted to shared preferences and clear period counts of the temporary limit groups that
 * include the product.
 */
package app.campaign2

import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.core.content.edit
import app.counters.BonusCounterKey
import app.counters.BonusCounterStore
import app.counters.CampaignCounter
import app.counters.CampaignCounterType
import app.counters.CampaignEventType
import app.counters.campaignTypeKey
import app.counters.ClickCounterKey
import app.counters.ClickCounterStore
import app.counters.CounterPreferences
import app.counters.CounterScope
import app.counters.EventCounter
import app.counters.EventCounterType
import app.counters.EventKind
import app.counters.EventTracker
import app.counters.ImpressionCounter
import app.counters.NestedCounter
import app.counters.PeriodImpressionCounterKey
import app.counters.PeriodImpressionCounterStore
import sdk.data.JsonUtils
import app.lto.OfferPrefs
import app.session.SdkBootstrap
import app.session.SessionTracker
import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignImpression
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.NestedCampaign
import com.talvotix.sdk.model.Impression
import com.talvotix.sdk.model.nestedCampaignType
import java.util.Calendar
import java.util.concurrent.TimeUnit
import subjects.ContextSubject

/**
 * sessionCounter is read only during construction; counterPreferences also backs every counter
 * store below and the one-time nested-type migration in init.
 */
class CampaignImpressionTracker(
  sessionCounter: SessionTracker,
  val storage: GeneralStorage,
  private val sourceRegistry: OfferPrefs,
  counterPreferences: CounterPreferences,
  private val limits: LimitsManager,
) {
  // ── данные (private) ──────────────────────────────────────────────────────────

  val impressionsByType: MutableMap<CampaignType, CampaignImpression> = mutableMapOf()
  /** The same impressions keyed by campaign name. */
  val impressionsByName: MutableMap<String, CampaignImpression> = mutableMapOf()
  private val nestedCampaignsByType: MutableMap<CampaignType, NestedCampaign> = mutableMapOf()
  private val sessionCampaigns: MutableMap<String, MutableSet<CampaignType>> = mutableMapOf()

  private val purchaseTimesByProduct: MutableMap<String, MutableSet<Long>> = mutableMapOf()

  /**
   * Appended by recordImpression whenever an impression is found, from any source type;
   * resetSessionCounters does not clear it, so it spans sessions for the life of this object.
   */
  private val impressionLog = java.util.concurrent.CopyOnWriteArrayList<PresentedImpression>()
  /**
   * Emptied with the session counters in resetSessionCounters.
   */
  val purchaseLog = java.util.concurrent.CopyOnWriteArrayList<Pair<CampaignType, Long>>()

  /**
   * getValue on a missing key returns a fresh empty list from the default without inserting it,
   * which is why recordTimestamp writes the list back.
   */
  private val impressionTimestampsByKey: MutableMap<String, MutableList<Long>> =
    mutableMapOf<String, MutableList<Long>>().withDefault { mutableListOf() }

  /**
   * All counter stores share one CounterPreferences; their scopes are cleared in init (version),
   * scheduleDailyReset (daily) and resetSessionCounters (session).
   */
  private val eventCounters = EventCounter(counterPreferences)
  private val globalEventCounters = ImpressionCounter(counterPreferences)
  private val sourceTypeCounters = ImpressionCounter(counterPreferences)
  private val sourceCounters = ImpressionCounter(counterPreferences)
  val clickCounters = ClickCounterStore(counterPreferences)
  private val campaignTypeCounters = ImpressionCounter(counterPreferences)
  val sourcePlacementTypeCounters = ImpressionCounter(counterPreferences)
  val temporaryCounters = CampaignCounter(counterPreferences)
  private val periodPresentationCounters = CampaignCounter(counterPreferences)
  private val sessionPeriodCounters = BonusCounterStore(counterPreferences)
  private val dailyPeriodCounters = BonusCounterStore(counterPreferences)
  val nestedCampaignEventCounters = NestedCounter(counterPreferences)
  private val campaignTypeBySourceTypeCounters = ImpressionCounter(counterPreferences)

  /**
   * Filled together with typeByProduct in registerCampaign; registering the same product for a
   * second type overwrites its entry in typeByProduct.
   */
  private val productByType = mutableMapOf<CampaignType, String>()

  private val typeByProduct = mutableMapOf<String, CampaignType>()

  /**
   * Only the midnight reset is posted here, and removeCallbacksAndMessages(null) drops everything
   * queued on this handler.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  private val eventTracker = EventTracker(sourceRegistry)
  private val periodImpressionStore = PeriodImpressionCounterStore(counterPreferences)

  init {
    // Runs first, so session scopes start empty for every new tracker.
    resetSessionCounters()
    scheduleDailyReset()

    // Version scopes are cleared only while the stored user session counter reads zero; the
    // temporary, period, bonus, tracker and nested stores have no version scope cleared here.
    if (sessionCounter.storage.getUserSessionCounter() == 0) {
      eventCounters.clear(EventCounterType.VERSION)
      globalEventCounters.clear(CounterScope.VERSION)
      sourceTypeCounters.clear(CounterScope.VERSION)
      sourceCounters.clear(CounterScope.VERSION)
      clickCounters.clear(ClickCounterKey.VERSION)
      campaignTypeCounters.clear(CounterScope.VERSION)
      sourcePlacementTypeCounters.clear(CounterScope.VERSION)
      campaignTypeBySourceTypeCounters.clear(CounterScope.VERSION)
    }

    // Each unit event starts a new session from the counters' point of view.
    SdkBootstrap.unitEvents.subscribe { _ -> resetSessionCounters() }

    // The flag defaults to true and is set false afterwards, so the copy runs once per preferences
    // store.
    if (storage.sharedPreferences.getBoolean("update_event_counters", true)) {
      // Copy the global impression count of each campaign type to its nested campaign type.
      for (type in CampaignType.entries) {
        if (type.nestedCampaignType != null) {
          // Example: if a campaign type's global impression count is 7, its nested type's global
          // event key is written as 7, replacing whatever was there; apply writes asynchronously.
          val count = campaignTypeCounters.count(CounterScope.GLOBAL, type.rawValue)
          val key = type.nestedCampaignType!!
          val counterKey = counterPreferences.eventKey(key, CounterScope.GLOBAL.key)
          counterPreferences.sharedPreferences.edit().putInt(counterKey, count).apply()
        }
      }
      storage.sharedPreferences.edit {
        this.putBoolean("update_event_counters", false)
      }
    }
  }

  // ── daily reset ───────────────────────────────────────────────────────────────

  /** Back in the foreground: a day that passed meanwhile clears the daily counters, and the midnight reset is queued again. */
  fun onForeground() = scheduleDailyReset()

  /** In the background no midnight reset stays queued; the next foreground catches up. */
  fun onBackground() = mainHandler.removeCallbacksAndMessages(null)

  /**
   * Catches up a missed daily reset first, then queues the next one for the coming local midnight.
   */
  private fun scheduleDailyReset() {
    val lastReset = storage.sharedPreferences.getLong("last_daily_reset_time", 0)
    // Zero means no reset was ever stored. Example: last reset yesterday at 23:50 and the app
    // opened today at 08:00, so isToday is false and the daily scopes are cleared before the reset
    // time is updated.
    if (lastReset == 0L || !DateUtils.isToday(lastReset)) {
      eventCounters.clear(EventCounterType.DAILY)
      globalEventCounters.clear(CounterScope.DAILY)
      sourceTypeCounters.clear(CounterScope.DAILY)
      sourceCounters.clear(CounterScope.DAILY)
      campaignTypeCounters.clear(CounterScope.DAILY)
      sourcePlacementTypeCounters.clear(CounterScope.DAILY)
      campaignTypeBySourceTypeCounters.clear(CounterScope.DAILY)
      temporaryCounters.clear(CampaignCounterType.DAILY)
      periodPresentationCounters.clear(CampaignCounterType.DAILY)
      sessionPeriodCounters.clear(BonusCounterKey.DAILY)
      dailyPeriodCounters.clear(BonusCounterKey.DAILY)
      eventTracker.clear(EventKind.DAILY)
      nestedCampaignEventCounters.clear(CampaignEventType.DAILY)
      val now: Long = System.currentTimeMillis()
      this.storage.sharedPreferences.edit { this.putLong("last_daily_reset_time", now) }
    }
    // Cleared before posting so repeated calls from onForeground leave one pending callback, not
    // several.
    mainHandler.removeCallbacksAndMessages(null)
    // Example: at 22:30 this gives today 00:00 plus one day, which is tomorrow 00:00, so the delay
    // is 1.5 hours; when it fires the stored reset is from yesterday, so the clear runs and the
    // next midnight is queued.
    val cal = Calendar.getInstance().apply {
      set(Calendar.HOUR_OF_DAY, 0)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
      add(Calendar.DAY_OF_YEAR, 1)
    }
    val delayMs = cal.timeInMillis - System.currentTimeMillis()
    mainHandler.postDelayed({ scheduleDailyReset() }, delayMs)
  }

  // ── геттеры ───────────────────────────────────────────────────────────────────

  val purchaseSubject = ContextSubject<Unit>()

  /**
   * Union of the three stored sets, so a product present in more than one set appears once.
   */
  val purchasedProducts: Set<String>
    get() = storage.sharedPreferences.getStringSet("purch_products", emptySet())!! +
      storage.sharedPreferences.getStringSet("purch_subs_products", emptySet())!! +
      storage.sharedPreferences.getStringSet("free_products", emptySet())!!

  // ── подсчёт показов ───────────────────────────────────────────────────────────

  fun countImpressionsWithin(minutes: Long, sourceKey: String): Int {
    // A snapshot of the key's timestamps; an unknown key yields an empty list and a count of 0.
    // Example: minutes = 30 at 12:00 counts the timestamps at or after 11:30.
    val timestamps = impressionTimestampsByKey.getValue(sourceKey).toList()
    val cutoff = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes)
    return timestamps.count { it >= cutoff }
  }

  /**
   * Only registerCampaign with a non-null product fills this map; otherwise the result is null.
   */
  fun getCampaignTypeByProduct(productId: String) = typeByProduct[productId]

  /** The campaign type a shop product was offered by (the purchase callbacks' name). */
  fun findCampaign(productId: String) = getCampaignTypeByProduct(productId)

  // ── геттеры ───────────────────────────────────────────────────────────────────

  fun getImpression(campaignType: CampaignType) = impressionsByType[campaignType]

  // ── bridge методы ─────────────────────────────────────────────────────────────

  fun createImpression(
    campaign: Campaign,
    hasAds: Boolean,
    eventName: String,
    eventData: String?,
    userProperties: Map<String, String>?,
  ) = buildImpression(
    campaignType = campaign.type.rawValue,
    campaignName = campaign.name,
    hasAds = hasAds,
    eventName = eventName,
    eventData = eventData,
    userProperties = userProperties,
  )

  /**
   * Reads the current counts without incrementing: name counts come from globalEventCounters keyed
   * by campaignName, type counts from campaignTypeCounters keyed by the raw type string.
   */
  fun buildImpression(
    campaignType: String,
    campaignName: String,
    hasAds: Boolean,
    eventName: String,
    eventData: String?,
    userProperties: Map<String, String>?,
  ) = Impression(
    campaignName,
    hasAds,
    globalEventCounters.count(CounterScope.GLOBAL, campaignName),
    globalEventCounters.count(CounterScope.SESSION, campaignName),
    campaignTypeCounters.count(CounterScope.GLOBAL, campaignType),
    campaignTypeCounters.count(CounterScope.SESSION, campaignType),
    eventName,
    eventCounters.count(EventCounterType.GLOBAL, eventName),
    eventCounters.count(EventCounterType.SESSION, eventName),
    storage.getSessionCounter(),
    eventData,
    userProperties,
  )

  /**
   * Only event and trigger impressions are considered; with a null type, the latest countable
   * impression of any type is used, and 0 is returned when none match.
   */
  fun getLastImpressionTimeForSource(type: CampaignType?) =
    impressionLog.filter { it.impression.source.isCountable() }
      .lastImpressionTime(type)

  // ── регистрация покупок ───────────────────────────────────────────────────────────

  fun onProductPurchased(productId: String) {
    // Store the purchase time of the product.
    val now = System.currentTimeMillis()
    // The stored map is copied, updated and written back whole as JSON; buying the same product
    // again replaces its time with the latest one.
    val updated = HashMap(storage.productsByDate)
    updated[productId] = now
    storage.sharedPreferences.edit { putString(
      "purch_products_with_date",
      JsonUtils.toJson(updated)
    ) }
    // Reset the period counters of the temporary limit groups that include the product.
    val groupToReset = limits.limits?.tempLimits
      ?.filter { it.includedProducts.contains(productId) }
      ?: emptyList()
    // For each matching group, the PERIOD count is removed under the key of every campaign type;
    // with no limits loaded nothing is reset.
    for (group in groupToReset) {
      for (type in CampaignType.entries) {
        val counterKey =
          campaignTypeKey(type, group.groupId)
        periodImpressionStore.remove(
          PeriodImpressionCounterKey.PERIOD,
          counterKey
        )
      }
    }
  }

  /**
   * Also clears the timestamp map, so countImpressionsWithin only sees impressions from the
   * current session.
   */
  fun resetSessionCounters() {
    eventCounters.clear(EventCounterType.SESSION)
    globalEventCounters.clear(CounterScope.SESSION)
    sourceTypeCounters.clear(CounterScope.SESSION)
    sourceCounters.clear(CounterScope.SESSION)
    clickCounters.clear(ClickCounterKey.SESSION)
    campaignTypeCounters.clear(CounterScope.SESSION)
    sourcePlacementTypeCounters.clear(CounterScope.SESSION)
    campaignTypeBySourceTypeCounters.clear(CounterScope.SESSION)
    impressionTimestampsByKey.clear()
    purchaseLog.clear()
    temporaryCounters.clear(CampaignCounterType.SESSION)
    periodPresentationCounters.clear(CampaignCounterType.SESSION)
    sessionPeriodCounters.clear(BonusCounterKey.SESSION)
    dailyPeriodCounters.clear(BonusCounterKey.SESSION)
    eventTracker.clear(EventKind.SESSION)
    nestedCampaignEventCounters.clear(CampaignEventType.SESSION)
  }

  // ── mutating ──────────────────────────────────────────────────────────────────

  fun registerCampaign(type: CampaignType, productId: String?) {
    // The product mapping is kept even when no impression exists for the type.
    if (productId != null) {
      productByType[type] = productId
      typeByProduct[productId] = type
    }
    // Without an impression stored by putImpression for this type, no click is counted.
    val impression = getImpression(type) ?: return
    val campaignName = impression.campaign.name
    // Each click counts once in every ClickCounterKey scope, for the campaign name and again for
    // the campaign-by-source key.
    for (key in ClickCounterKey.entries) {
      clickCounters.increment(
        key,
        campaignName,
      )
    }
    val keyCampaignBySource = impression.keyCampaignBySource
    for (key in ClickCounterKey.entries) {
      clickCounters.increment(
        key,
        keyCampaignBySource,
      )
    }
  }

  fun recordImpression(type: CampaignType) {
    // Without an impression stored by putImpression for this type, nothing is counted or logged.
    val impression = getImpression(type) ?: return

    // The name and campaign-type counts feed buildImpression; the source, source-type and
    // type-by-source-type counts are exposed through the getters below.
    globalEventCounters.incrementAll(
      impression.campaign.name
    )
    sourceTypeCounters.incrementAll(
      impression.keyCampaignBySourceType
    )
    sourceCounters.incrementAll(
      impression.keyCampaignBySource
    )
    campaignTypeCounters.incrementAll(
      impression.campaign.type.rawValue
    )
    sourcePlacementTypeCounters.incrementAll(
      impression.source.type.rawValue
    )
    campaignTypeBySourceTypeCounters.incrementAll(
      impression.keyCampaignTypeBySourceType
    )

    // Logged for every source type; getLastImpressionTimeForSource filters the placements out when
    // reading.
    impressionLog.add(
      PresentedImpression(
        impression, System.currentTimeMillis()
      )
    )

    // Count impressions of LTO campaigns.
    if (impression.campaign is ILtoCampaign && impression.source.isCountable()) {
      // LTO impressions are persisted in OfferPrefs through a read-then-write of the stored count,
      // only for event and trigger sources.
      val impressionKey2 = OfferPrefs.CounterKeys.impressionKey(
        impression.campaign.name
      )
      val currentImpressions = sourceRegistry.sharedPreferences.getInt(impressionKey2, 0)
      sourceRegistry.sharedPreferences.edit().putInt(impressionKey2, currentImpressions + 1)
        .apply()
    }

    // Each temporary limit of the campaign type gets one increment in every
    // PeriodImpressionCounterKey scope, under the key built from the type and the limit id;
    // placement impressions do not count toward these limits.
    if (impression.source.isCountable()) {
      val impressionLimitsModel =
        limits.createFullLimitsModel().campaignTypeLimits[impression.campaign.type]
      impressionLimitsModel?.tempLimits?.forEach { temporaryCampaignImpressionData ->
        val campaignTypeKey =
          campaignTypeKey(
            impression.campaign.type,
            temporaryCampaignImpressionData.limitId
          )
        for (type in PeriodImpressionCounterKey.entries) {
          periodImpressionStore.increment(
            type,
            campaignTypeKey
          )
        }
      }
    }

    // One timestamp is shared by all three keys; unlike the temporary limit counts, timestamps are
    // recorded for every source type.
    val now = System.currentTimeMillis()
    recordTimestamp(
      now,
      impression.keyCampaignBySource
    )
    recordTimestamp(
      now,
      impression.keyCampaignBySourceType
    )
    recordTimestamp(
      now,
      impression.keyCampaignTypeBySourceType
    )
  }

  /** Увеличивает счётчики вложенной кампании с товаром purchaseProductId. */
  fun applyNestedCampaign(campaign: Campaign, purchaseProductId: String) {
    // Takes the first nested campaign whose product matches; a null list or no match counts
    // nothing.
    val nestedCampaign = campaign.nestedCampaigns?.firstOrNull { it.productId == purchaseProductId }
    if (nestedCampaign != null) {
      for (type in CampaignEventType.entries) {
        nestedCampaignEventCounters.increment(
          type,
          nestedCampaign.name
        )
      }
    }
  }

  /**
   * The product is added to the stored subscription set before purchaseSubject fires, so
   * subscribers already see it in purchasedProducts, while the purchase date and limit resets in
   * onProductPurchased follow afterwards.
   */
  fun addSubscriptionProduct(productId: String) {
    val purch = storage.sharedPreferences.getStringSet("purch_subs_products", emptySet())!!.toMutableSet()
    purch.add(productId)
    storage.sharedPreferences.edit { putStringSet("purch_subs_products", purch) }
    purchaseSubject.onNext(Unit)
    onProductPurchased(productId)
  }

  /**
   * Lists grow without bound until resetSessionCounters clears the map.
   */
  fun recordTimestamp(timeNow: Long, sourceKey: String) {
    val list = impressionTimestampsByKey.getValue(sourceKey)
    list.add(timeNow)
    impressionTimestampsByKey[sourceKey] = list
  }

  companion object {
    /**
     * Relies on the list being in insertion order, so the last match is the latest; returns 0 when
     * no impression matches.
     */
    fun List<PresentedImpression>.lastImpressionTime(type: CampaignType?): Long =
      if (type != null) {
        lastOrNull { it.impression.campaign.type == type }
      } else {
        lastOrNull()
      }?.timeMs ?: 0

  }

  // ── counters as CampaignSelector reads them ─────────────────────────────────────
  /** Impressions per campaign and source type (keyCampaignWithSourceType). */
  val impressionCounters: ImpressionCounter get() = sourceTypeCounters
  /** Impressions per campaign type and source type (keyCampaignTypeWithSourceType). */
  val typeBySourceCounters: ImpressionCounter get() = campaignTypeBySourceTypeCounters
  /** Impressions per campaign and source (keyCampaignWithSource). */
  val sourceImpressionCounters: ImpressionCounter get() = sourceCounters
  /** Granted free bonuses per campaign. */
  val periodCounters: BonusCounterStore get() = sessionPeriodCounters
  /** Impressions per temporary limit group (campaignTypeKey). */
  val tempLimitCounters: PeriodImpressionCounterStore get() = periodImpressionStore
  /** App events seen (EventCounterType scopes). */
  val sessionCounterStore: EventCounter get() = eventCounters
  /** LTO trigger activations per campaignKey(campaign, trigger). */
  val triggerActivationCounters: EventTracker get() = eventTracker

  /** Counts an app event in every event scope; campaigns match their events against these counts. */
  fun registerEvent(eventName: String) {
    // Each call counts the event once in every event scope.
    for (type in EventCounterType.entries) eventCounters.increment(type, eventName)
  }

  /** Keeps the impression of a found campaign until it is shown, clicked or closed. */
  fun putImpression(impression: CampaignImpression) {
    // A later impression replaces the earlier one for the same type or name; a new campaign of an
    // existing type replaces the type entry but leaves the old name entry in impressionsByName.
    impressionsByType[impression.campaign.type] = impression
    impressionsByName[impression.campaign.name] = impression
  }
}
