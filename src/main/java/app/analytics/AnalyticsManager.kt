/*
 * Records analytics events in per-type queues and tracks the session they belong to. At
 * construction it builds one ModelEventHandler for every EventModelType value. It then reports the
 * session stored by an earlier run and starts a one-time migration of stored events. Each track
 * method builds an event from the current subscription, purchase, level and session state and
 * passes it to enqueueEvents. That method appends the event to the handler's pending list, saves
 * the list and tries a non-forced flush. The handler map must be filled before anything calls
 * enqueueEvents or reads eventStoreLazy, which is why init fills it first.
 */
package app.analytics

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.auth.ApiProvider
import app.auth.AuthManager
import com.talvotix.sdk.analytics.events.AdsImpressionEvent
import com.talvotix.sdk.analytics.events.CampaignImpressionEvent
import com.talvotix.sdk.analytics.events.CustomSessionEvent
import com.talvotix.sdk.analytics.events.EventModel
import com.talvotix.sdk.analytics.events.FirebaseMappingEvent
import com.talvotix.sdk.analytics.events.ImpressionFailEvent
import com.talvotix.sdk.analytics.events.InvalidNativeElementEvent
import com.talvotix.sdk.analytics.events.MailingStatusMappingEvent
import com.talvotix.sdk.analytics.events.ProductPurchaseEvent
import com.talvotix.sdk.analytics.events.SimpleAnalyticsEvent
import com.talvotix.sdk.analytics.events.StartEndSessionEvent
import com.talvotix.sdk.analytics.events.TrackInstallEvent
import com.talvotix.sdk.analytics.events.TransactionEvent
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.analytics.model.IronSourceImpressionData
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.model.Impression
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import sdk.data.TalvotixLog
import session.AnalyticsPrefs
import java.util.HashMap
import java.util.UUID
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Central manager for analytics operations.
 *
 * Keeps one event handler per event type, routes tracked events to it and
 * keeps the current session state.
 */
class AnalyticsManager(
    private val context: Context,
    private val eventRepository: ApiProvider,
    private val configStorage: AuthManager,
    private val generalPrefs: GeneralStorage,
) {

    var elapsedSeconds = 0.0
    /**
     * The stringValue of this state is copied into each event when the event is built, so a change
     * affects only events tracked afterwards.
     */
    var subscriptionState = SubscriptionState.INACTIVE
    var inAppStatus = InAppStatus.NEVER_PURCHASED
    /**
     * Passed to every event factory as the current level state.
     */
    val levelState = LevelStateInfo.emptyState()
    /**
     * An empty value means no session has been started on this instance. Events tracked before
     * onSessionStart carry the empty id.
     */
    var sessionId = ""

    /**
     * The session preferences are created on first use through getSessionStorage, not at
     * construction.
     */
    private val sessionStorageLazy = lazy { AnalyticsPrefs(context) }
    /**
     * init adds an entry for every EventModelType value, so after construction the lookup in
     * enqueueEvents finds a handler for any type.
     */
    private val eventWriters = HashMap<EventModelType, ModelEventHandler<out EventModel>>()

    /**
     * Takes a copy of the handler map when first read. Its only read is in migrateEventsIfNeed,
     * which runs after the map is complete, so the copy holds every handler.
     */
    private val eventStoreLazy = lazy {
        AnalyticsEventManager(
            context = context,
            eventHandlers = HashMap(eventWriters),
        )
    }

    init {
        eventWriters.apply {
            // The when is used as an expression, so it must cover every enum constant. A new
            // EventModelType will not compile until it gets a branch here. Types that share a
            // model class, such as IMPRESSION, CLICK and ADS_CLICK, still get separate handlers,
            // because each handler also carries its modelType.
            EventModelType.values().forEach { eventType ->
                this[eventType] = when (eventType) {
                    EventModelType.IMPRESSION -> createEventStore(
                        CampaignImpressionEvent::class.java,
                        eventType,
                    )
                    EventModelType.CLICK -> createEventStore(
                        CampaignImpressionEvent::class.java,
                        eventType,
                    )
                    EventModelType.IMPRESSION_FAIL -> createEventStore(
                        ImpressionFailEvent::class.java,
                        eventType,
                    )
                    EventModelType.IN_APP -> createEventStore(
                        ProductPurchaseEvent::class.java,
                        eventType,
                    )
                    EventModelType.IRON_SOURCE_ADS_IMPRESSION -> createEventStore(
                        AdsImpressionEvent::class.java,
                        eventType,
                    )
                    EventModelType.APPLOVIN_ADS_IMPRESSION -> createEventStore(
                        AdsImpressionEvent::class.java,
                        eventType,
                    )
                    EventModelType.ADS_CLICK -> createEventStore(
                        CampaignImpressionEvent::class.java,
                        eventType,
                    )
                    EventModelType.APP_LAUNCH -> createEventStore(
                        SimpleAnalyticsEvent::class.java,
                        eventType,
                    )
                    EventModelType.INVALID_NATIVE_ELEMENT -> createEventStore(
                        InvalidNativeElementEvent::class.java,
                        eventType,
                    )
                    EventModelType.SESSION_EVENT -> createEventStore(
                        CustomSessionEvent::class.java,
                        eventType,
                    )
                    EventModelType.SESSION_START_END -> createEventStore(
                        StartEndSessionEvent::class.java,
                        eventType,
                    )
                    EventModelType.TRACK_INSTALL -> createEventStore(
                        TrackInstallEvent::class.java,
                        eventType,
                    )
                    EventModelType.TRIAL_ACTIVATION -> createEventStore(
                        ProductPurchaseEvent::class.java,
                        eventType,
                    )
                    EventModelType.PAID_SUBSCRIPTION_ACTIVATION -> createEventStore(
                        ProductPurchaseEvent::class.java,
                        eventType,
                    )
                    EventModelType.TRANSACTION -> createEventStore(
                        TransactionEvent::class.java,
                        eventType,
                    )
                    EventModelType.FIREBASE_MAPPING -> createEventStore(
                        FirebaseMappingEvent::class.java,
                        eventType,
                    )
                    EventModelType.MAILING_STATUS_MAPPING -> createEventStore(
                        MailingStatusMappingEvent::class.java,
                        eventType,
                    )
                }
            }
        }
        // Must follow the map setup, because it enqueues through the SESSION_START_END handler.
        checkFailedSession()

        migrateEventsIfNeed()
    }

    /**
     * Reports the previous run's session from its stored id, open time and last time. The local
     * sessionId shadows the field and does not change it.
     */
    private fun checkFailedSession() {
        val sessionId = getSessionStorage().storage().preferences.getString("session_id", null)
        val openSessionTimeMills = getSessionStorage().storage().preferences.getLong("session_open_time", 0L)
        val lastSessionTimeMills = getSessionStorage().storage().preferences.getLong("session_last_time", 0L)
        val log = "checkFailedSession() session=$sessionId openTime=${openSessionTimeMills} closeTime=${lastSessionTimeMills}"
        if (TalvotixLog.enabled) {
            Log.d("[Talvotix]", log)
        }
        // A missing id, or a time still at its default of 0, means there is no complete session to
        // report, so nothing is enqueued.
        if (sessionId == null || openSessionTimeMills <= 0L || lastSessionTimeMills <= 0L) return

        // Milliseconds become fractional seconds. For example, a stored open time of 5000 and a
        // last time of 65500 give an event with 5.0 and 65.5.
        val openSessionTime = openSessionTimeMills / 1000.0
        val lastSessionTime = lastSessionTimeMills / 1000.0
        val startEndSessionEvent = StartEndSessionEvent(sessionId, openSessionTime, lastSessionTime)
        enqueueEvents(EventModelType.SESSION_START_END, listOf(startEndSessionEvent))
    }

    /**
     * Creates a type-safe event store for a specific event type.
     * 
     * @param clazz The class of the event model to be stored
     * @param type The type of event to be stored
     * @return A configured ModelEventHandler instance
     */
    internal fun <T : EventModel> createEventStore(
        clazz: Class<T>,
        type: EventModelType,
    ): ModelEventHandler<T> {
        // Each handler is bound to one model class and one modelType, and gets the shared API and
        // auth objects.
        return ModelEventHandler(
            modelClass = clazz,
            context = context,
            apiClient = eventRepository,
            authManager = configStorage,
            modelType = type,
        )
    }

    internal fun getSessionStorage(): AnalyticsPrefs = sessionStorageLazy.value

    fun enqueueEvents(eventModelType: EventModelType, events: List<EventModel>) {
        // Returns silently if the type has no handler, which does not happen after init.
        val eventStore = eventWriters[eventModelType] ?: return
        // The cast is unchecked. Nothing here checks that the events are instances of the
        // handler's model class, so callers must pass the matching subclass.
        @Suppress("UNCHECKED_CAST")
        (eventStore as ModelEventHandler<EventModel>).apply {
            // Order: add the events to the pending list, persist the list, then attempt a
            // non-forced flush.
            pendingEvents.addAll(events)
            saveEvents()
            tryFlush(force = false)
        }
    }

    fun onSessionStart() {
        // Each call creates a fresh random id, even if a session is already set.
        val newSessionId = UUID.randomUUID().toString()
        this.sessionId = newSessionId
        // The launch event is enqueued before the new id is written to the preferences.
        val simpleAnalyticsEvent = SimpleAnalyticsEvent(subscriptionState.stringValue, inAppStatus.stringValue)
        enqueueEvents(EventModelType.APP_LAUNCH, listOf(simpleAnalyticsEvent))
        // The stored id is what checkFailedSession reads on a later construction.
        getSessionStorage().storage().preferences.edit { putString("session_id", newSessionId) }
    }

    /**
     * A foreground with no open session starts one; its open time is stored for checkFailedSession.
     */
    fun onAppForeground() {
        // A foreground while sessionId is set does nothing, so repeated foregrounds keep one
        // session.
        if (sessionId.isEmpty()) {
            onSessionStart()
            // Written after onSessionStart, so the stored open time follows the stored id.
            getSessionStorage().preferences.edit { putLong("session_open_time", System.currentTimeMillis()) }
        }
    }

    /**
     * Going to the background stores the session's last time, which a later launch reports.
     */
    fun onAppBackground() {
        getSessionStorage().updateLastSessionTime(System.currentTimeMillis())
    }

    fun onTrackCustomEvent(event: String, params: Map<String, Any>?) {
        // The event also carries the session counter from generalPrefs. Tracking it counts as
        // activity and refreshes the last session time.
        val customEvent = CustomSessionEvent.create(
            event, sessionId, subscriptionState, inAppStatus, params, levelState, generalPrefs.getSessionCounter()
        )
        enqueueEvents(EventModelType.SESSION_EVENT, listOf(customEvent))
        getSessionStorage().updateLastSessionTime(System.currentTimeMillis())
    }

    private fun migrateEventsIfNeed() {
        val storage = generalPrefs
        // The stored flag makes this run at most once per install.
        if (storage.preferences.getBoolean("is_events_storage_migrated", false)) return

        // Reading the lazy value creates the AnalyticsEventManager with its copy of every handler.
        val eventManager = eventStoreLazy.value
        // Load the stored events off the main thread and hand them over on the main thread.
        val source = Single.fromCallable(EventsMapCallable(eventManager)).subscribeOn(Schedulers.io())
        val observed = source.observeOn(AndroidSchedulers.mainThread())
        // Only a success consumer is given; the loaded events reach EventsMapConsumer on the main
        // thread.
        observed.subscribeBy(onSuccess = EventsMapConsumer(eventManager))

        // The flag is written right after subscribing, before the background load completes.
        storage.preferences.edit { putBoolean("is_events_storage_migrated", true) }
    }

    fun trackImpression(
        modelType: EventModelType,
        impression: Impression,
        extra: Map<String, Any>?,
    ) {
        when (modelType) {
            EventModelType.IMPRESSION_FAIL -> {
                val event = ImpressionFailEvent.create(
                    impression,
                    extra?.get("reason") as? String ?: "Unknown",
                    subscriptionState.stringValue,
                    inAppStatus.stringValue,
                    levelState,
                )
                enqueueEvents(EventModelType.IMPRESSION_FAIL, listOf(event))
            }

            EventModelType.IN_APP,
            EventModelType.TRIAL_ACTIVATION,
            EventModelType.PAID_SUBSCRIPTION_ACTIVATION -> {
                // Precondition: extra must hold a PurchaseInfo under "purchase_info". A null extra
                // or a missing or wrong value makes this cast throw.
                val purchaseInfo = extra?.get("purchase_info") as PurchaseInfo
                val event = ProductPurchaseEvent.create(
                    impression,
                    purchaseInfo,
                    subscriptionState.stringValue,
                    inAppStatus.stringValue,
                    levelState,
                    sessionId,
                )
                // Uses the caller's modelType, so in-app, trial and paid purchases go to three
                // separate handlers even though they share one model class.
                enqueueEvents(modelType, listOf(event))
            }

            else -> trackCampaignImpressions(modelType, listOf(impression))
        }
        // Reached on every branch, so any tracked impression refreshes the session's last time.
        getSessionStorage().updateLastSessionTime(System.currentTimeMillis())
    }

    fun trackAdsImpression(
        modelType: EventModelType,
        impression: Impression,
        impressionData: ApplovinImpressionData,
    ) {
        val event = when (modelType) {
            EventModelType.IRON_SOURCE_ADS_IMPRESSION -> {
                // Precondition: for IRON_SOURCE_ADS_IMPRESSION, impressionData must be an
                // IronSourceImpressionData, or the cast throws. Any type other than the two ad
                // types returns without enqueuing. Unlike trackImpression, this path does not
                // refresh the last session time.
                AdsImpressionEvent.create(
                    impression,
                    impressionData as IronSourceImpressionData,
                    subscriptionState.stringValue,
                    inAppStatus.stringValue,
                    levelState,
                    sessionId,
                )
            }
            EventModelType.APPLOVIN_ADS_IMPRESSION -> {
                AdsImpressionEvent.create(
                    impression,
                    impressionData,
                    subscriptionState.stringValue,
                    inAppStatus.stringValue,
                    levelState,
                    sessionId,
                )
            }
            else -> return
        }
        enqueueEvents(modelType, listOf(event))
    }

    fun trackCampaignImpressions(
        modelType: EventModelType,
        impressions: List<Impression>,
    ) {
        // Builds one event per impression with the current state. An empty list still reaches
        // enqueueEvents, which then saves and tries a flush with nothing new.
        val events = impressions.map { impression ->
            CampaignImpressionEvent.create(
                impression,
                subscriptionState.stringValue,
                inAppStatus.stringValue,
                levelState,
                sessionId,
            )
        }
        enqueueEvents(modelType, events)
    }

}
