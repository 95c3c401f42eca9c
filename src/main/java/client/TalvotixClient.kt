/*
 * Wires the SDK's collaborators around one shared GeneralStorage, covering campaign selection,
 * impression tracking, limits, offers, auth, analytics, context loading and purchases.
 * Construction applies a saved campaigns context first and then a bundled asset context. It then
 * marks the client ready and restores subscription, in-app and authorization status from
 * preferences before it hooks the foreground and background events. Each status setter pushes the
 * value to every component, but it writes the preference and emits a change only when the stored
 * string differs. Remote contexts reach ContextInitHandler only after initializedSubject has fired
 * once, so they land on top of the local ones.
 */
package client

import app.analytics.AnalyticsManager
import app.analytics.EventModelType

import android.app.Application
import android.content.IntentFilter
import android.util.Log

import app.auth.ApiProvider
import app.auth.AuthManager

import app.campaign2.CampaignImpressionTracker
import app.campaign2.CampaignSelector
import app.campaign2.CampaignUpdateHandler
import app.campaign2.ContextManager
import app.campaign2.ContentGroupHolder
import app.campaign2.LimitsManager
import app.campaign2.PreferencesStore
import app.campaign2.UserConfig

import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.currency.CurrencyRatesController
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.model.ContextSyncTime
import com.talvotix.sdk.model.DefaultProduct
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.MediaSource
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.config.User

import app.support.JsonUtils2
import sdk.data.TalvotixLog

import app.counters.CounterPreferences

import features.StateHolder

import lifecycle.BackgroundFilter
import lifecycle.ForegroundFilter
import app.session.SdkBootstrap
import app.session.SessionTracker

import network.RequestInterceptor
import network.ResponseInterceptor

import app.lto.LtoManager
import app.lto.OfferPrefs

import app.purchase.PurchaseManager

import talvotix.internal.AppUtils

import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.OkHttpClient

import org.jetbrains.annotations.Nullable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.counters.BonusCounterKey
import app.util.ui.toSubscriptionState
import com.obnenor.billing.data.BillingState

/**
 * Many lazies here read one another and the lateinit fields, so init must assign application
 * before any getStorage() call, and analyticsTracker before any status setter runs.
 */
class TalvotixClient(androidApp: Application, config: ClientConfig) {
    val application: Application
    /**
     * Serves as the fallback when no "in_app_status" is stored, and is read again after the
     * restore to decide whether stored purchased products force PURCHASED.
     */
    private var inAppStatus = InAppStatus.NEVER_PURCHASED
    /**
     * Reads application, which is only assigned in init, so nothing may touch this lazy before
     * that assignment.
     */
    private val storage: Lazy<GeneralStorage> = lazy { GeneralStorage(application) }
    @get:JvmName("authManagerProperty")
    lateinit var authManager: AuthManager
        private set
    @get:JvmName("stateHolderProperty")
    val stateHolder: StateHolder by lazy { StateHolder(this.getCampaignRepository(), this.getStorage()) }
    private val limitsStore: Lazy<LimitsManager> = lazy { LimitsManager(this.getStorage()) }
    @get:JvmName("campaignRepositoryProperty")
    val campaignRepository: CampaignImpressionTracker by lazy {
        CampaignImpressionTracker(deviceIdProvider.value, getStorage(), OfferPrefs(application), CounterPreferences(application, "counter.prefs"), getLimitsStore())
    }
    private val campaignManager: Lazy<CampaignSelector> = lazy {
        CampaignSelector(application, getCampaignRepository(), getSpotsManager(), getStorage(), getLimitsStore())
    }
    /**
     * Holds the last campaigns context, read under the "campaigns"/"context" names at startup
     * before the bundled asset is considered.
     */
    internal val contextStorage: Lazy<PreferencesStore> = lazy {
        PreferencesStore(application, "campaigns", "context")
    }
    @get:JvmName("spotsManagerProperty")
    internal val spotsManager: LtoManager by lazy { LtoManager(application, getCampaignRepository(), OfferPrefs(application)) }
    /**
     * contentGroups stays null until a context sets it, and the bundled context fills it only
     * while it is still null.
     */
    internal val contentHolder = ContentGroupHolder()
    private val currencyRates: CurrencyRatesController
    /**
     * This single instance is handed to the impression tracker, AuthManager and ContextManager, so
     * all three share it.
     */
    private val deviceIdProvider: Lazy<SessionTracker> = lazy { SessionTracker(getStorage()) }
    internal lateinit var analyticsTracker: AnalyticsManager
    internal lateinit var campaignsLoader: ContextManager
    internal val campaignUpdateHandler: Lazy<CampaignUpdateHandler> = lazy { CampaignUpdateHandler(application, getCampaignRepository(), getSpotsManager()) }
    internal lateinit var userConfig: UserConfig
    /**
     * These three collections start empty, and the bundled context fills each one only if the
     * saved context left it empty.
     */
    var nativeElements: Map<String, List<String>> = emptyMap()
    var defaultProducts: List<DefaultProduct> = emptyList()
    var trackedAppIds: Set<String> = emptySet()
    /**
     * Emits only from onState(true) and, being a PublishSubject, reaches only subscribers present
     * at that moment.
     */
    val readySubject = PublishSubject.create<Unit>()
    val isReady: AtomicBoolean = AtomicBoolean(false)
    /**
     * As a BehaviorSubject it replays its last signal, so getState() subscribers arriving after
     * init still get a value.
     */
    val initializedSubject = BehaviorSubject.create<Unit>()
    /**
     * These three subjects fire only when the matching setter actually changes the persisted
     * string, not on every call.
     */
    val subscriptionChanges = PublishSubject.create<Unit>()
    val inAppChanges = PublishSubject.create<Unit>()
    val authorizationChanges = PublishSubject.create<Unit>()
    internal val syncManager: PurchaseManager
    /** The purchase records' verifier, by the name the billing callbacks use. */
    internal val purchaseTracker: PurchaseManager get() = syncManager

    @Nullable
    var packageReceiver: PackageInstallReceiver? = null
    /**
     * Only onContext writes this, not the lifecycle callbacks, so it tracks what the app reports.
     */
    var isForeground: Boolean = false

    @Nullable
    var contextSyncTime: ContextSyncTime? = null

    /**
     * Package-added intents carry a package: data URI, and an IntentFilter with no data scheme
     * would not match them, which is why addDataScheme("package") is required.
     */
    private fun onAppForeground() {
        if (TalvotixLog.enabled) Log.d("[Talvotix]", "onAppForeground()")
        val filter = IntentFilter("android.intent.action.PACKAGE_ADDED")
        filter.addDataScheme("package")
        val r = PackageInstallReceiver(this)
        application.registerReceiver(r, filter)
        packageReceiver = r
        getCampaignRepository().onForeground()
        getSpotsManager().onForeground()
        analyticsTracker.onAppForeground()
        getCampaignUpdateHandler().checkActiveCampaignsUpdated()
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * The reference is cleared on both paths so the next background does not try again.
     */
    private fun onAppBackground() {
        if (TalvotixLog.enabled) Log.d("[Talvotix]", "onAppBackground()")
        packageReceiver?.let {
            try {
                application.unregisterReceiver(it)
                packageReceiver = null
            } catch (e: IllegalArgumentException) {
                packageReceiver = null
                if (TalvotixLog.enabled) Log.e("[Talvotix]", "Error while unregister receiver", e)
            }
        }
        getCampaignRepository().onBackground()
        getSpotsManager().onBackground()
        analyticsTracker.onAppBackground()
    }

    //region init
    init {
        // default media source instance, not kept
        MediaSource()
        val referrerChanges = PublishSubject.create<Unit>()
        // SdkBootstrap.init runs before the field is assigned, so the bootstrap is set up before
        // any storage or lifecycle stream is read.
        this.application = androidApp.apply { SdkBootstrap.init(this) }
        if (TalvotixLog.enabled) Log.d("[Talvotix]", "Client initialization.")

        // client id: configured one, else a generated one persisted on first launch
        var clientId = config.clientId ?: let {
            getStorage().let {
                if (it.prefs.getString("client_id", "")!!.isEmpty()) {
                    it.prefs
                        .edit()!!.putString("client_id", UUID.randomUUID().toString()).apply()
                }
                it.prefs.getString("client_id", "")!!
            }
        }
        val modelApplication = com.talvotix.sdk.model.config.Application(application, getStorage(), config.appId)
        val firstVersion = getStorage().prefs.getString("first_version", "")!!
        val storageContext = getStorage().context
        // With no stored "first_version", the current version is compared with itself, giving
        // true. With "1.0" stored and the app at "1.2", the result is false.
        val isFirstVersion = (if (firstVersion.isEmpty()) AppUtils.getAppVersionName(storageContext) else firstVersion) ==
                AppUtils.getAppVersionName(storageContext)
        // The geo IP flag defaults to false when the "geo_ip" preference is absent.
        userConfig = UserConfig(
            application,
            getStorage(),
            modelApplication,
            User(clientId, isFirstVersion),
            getStorage().prefs.getBoolean("geo_ip", false)
        )
        //ApiProvider
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor())
            .addInterceptor(ResponseInterceptor())
            .connectTimeout(35, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .writeTimeout(35, TimeUnit.SECONDS)
            .build()
        // The same OkHttp client, with its interceptors and 35-second timeouts, also backs
        // CurrencyRatesController below.
        val apiProvider = ApiProvider(client, getStorage())
        //AuthManager
        authManager =
            AuthManager(apiProvider, getStorage(), userConfig, deviceIdProvider.value)
        // Currency rates
        currencyRates = CurrencyRatesController(
            application,
            client,
            getStorage(),
            config.ratesFlag,
            config.ratesCurrency
        )
        // Must be assigned before the status restore further down, because setInAppStatus and
        // setSubscriptionState write to it and it is lateinit.
        analyticsTracker =
            AnalyticsManager(androidApp, apiProvider, getAuthManager(), getStorage())
        //ContextManager
        campaignsLoader = ContextManager(
            apiProvider,
            getAuthManager(),
            getStorage(),
            deviceIdProvider.value,
            userConfig
        )

        syncManager = PurchaseManager(androidApp, apiProvider, getAuthManager())

        //contextSubscriber
        // Only the first initialized signal opens the gate: ContextInitHandler signals again after
        // each context it applies, which would otherwise hand the same context back to it.
        Observable.combineLatest(initializedSubject.take(1), campaignsLoader.contextObservable, CampaignsContextSelector<Unit, CampaignsContext, CampaignsContext>())
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = ContextInitHandler(this))
        // The saved context overwrites every field it carries unconditionally, including limits
        // only when present, campaigns parsed against the user id, and local features.
        contextStorage.value.readObject(
            CampaignsContext::class.java
        )?.let {
            if (TalvotixLog.enabled) Log.d("[Talvotix]", "Init local context.")
            it.limits?.let { limits -> getLimitsStore().setLimits(limits) }
            getCampaignManager().campaigns = it.parsedCampaigns(userConfig.user.id)
            getSpotsManager().itemNames = it.spots
            nativeElements = it.nativeElements
            defaultProducts = it.defaultProducts ?: emptyList()
            contentHolder.contentGroups = it.content
            getStateHolder().updateLocalFeatures(it.features ?: emptyMap())
            trackedAppIds = it.trackedAppIds ?: emptySet()
        }
        // The bundled asset always supplies pending campaigns, default content items and default
        // features. For the rest it only fills gaps: if the saved context had spots, itemNames is
        // non-empty and the asset's spots are ignored.
        AppUtils.readAssetText(androidApp.assets, config.assetName)?.let {
            JsonUtils2.fromJson2(it, CampaignsContext::class.java)
        }?.let {
            if (TalvotixLog.enabled) Log.d("[Talvotix]", "Init default context.")
            getCampaignManager().pendingCampaigns = it.parsedCampaigns(userConfig.user.id) ?: emptyList()
            getSpotsManager().defaultContentItems = it.defaultContent ?: emptyList()
            // Limits from the asset apply only when no limits are set yet, so saved limits take
            // precedence.
            if (getLimitsStore().limits == null) it.limits?.let { getLimitsStore().setLimits(it) }
            if (getSpotsManager().itemNames.isEmpty()) getSpotsManager().itemNames = it.spots
            if (nativeElements.isEmpty()) nativeElements = it.nativeElements
            if (defaultProducts.isEmpty()) defaultProducts = it.defaultProducts ?: emptyList()
            if (contentHolder.contentGroups == null) contentHolder.contentGroups = it.content
            if (trackedAppIds.isEmpty()) trackedAppIds = it.trackedAppIds ?: emptySet()
            getStateHolder().updateDefaultFeatures(it.features ?: emptyMap())
        }

        // isReady is set before the signal so that getState() maps this emission to true. The
        // signal completes the take(1) side of combineLatest, so remote contexts start flowing to
        // ContextInitHandler on the io scheduler from here on.
        isReady.set(true)
        initializedSubject.onNext(Unit)

        // The stored value is passed back through the setter to push it into every component.
        // Since the stored string then equals the value, nothing is rewritten and no change is
        // emitted, provided fromValue maps it back to the same string.
        getStorage().prefs.getString(
            "subscription_state", SubscriptionState.INACTIVE.stringValue
        ).let {
            setSubscriptionState(
                SubscriptionState.fromValue(
                    it!!
                )
            )
        }
        getStorage().prefs.getString("in_app_status", inAppStatus.stringValue)!!.let {
            setInAppStatus(
                InAppStatus.fromValue(it)
            )
        }
        getStorage().prefs.getString(
            "authorization_status",
            AuthorizationStatus.UNKNOWN.stringValue
        )!!.let { setAuthorizationStatus(AuthorizationStatus.fromValue(it)) }
        // The stored referrer, possibly null, goes to both the campaign selector and the state
        // holder.
        val referrer = getStorage().prefs.getString("referrer", null)
        getCampaignManager().referrer = referrer
        getStateHolder().referrer = referrer
        if (getStorage().prefs.getString("referrer", null) != referrer) {
            getStorage().prefs.edit()!!.putString("referrer", referrer).apply()
            referrerChanges.onNext(Unit)
        }
        // Any recorded purchased product forces PURCHASED. For example, a stored {"pack_1"} with a
        // restored NEVER_PURCHASED sets PURCHASED and emits inAppChanges.
        val products =
            getCampaignRepository().storage.prefs.getStringSet(
                "purch_products", emptySet()
            )
        if (products!!.isNotEmpty() && this.inAppStatus != InAppStatus.PURCHASED) setInAppStatus(
            InAppStatus.PURCHASED
        )
        // Every foreground or background event from the bootstrap stream runs the matching handler
        // above.
        val lifecycleEvents = SdkBootstrap.lifecycleEvents
        lifecycleEvents.filter(ForegroundFilter).subscribe { this.onAppForeground() }
        lifecycleEvents.filter(BackgroundFilter).subscribe { this.onAppBackground() }
    }
    //endregion

    fun trackCampaignEvent(
        eventType: EventModelType,
        campaignType: CampaignType,
        productId: String? = null,
        params: Map<String, Any>? = null
    ) {
        // With no impression recorded for the type, the event is only logged and nothing is
        // tracked.
        val impression = getCampaignRepository().getImpression(campaignType)
        if (impression == null) {
            val message = "Can't track event: ${eventType.key}. Associated campaign for type $campaignType was not found."
            if (TalvotixLog.enabled) Log.e("[Talvotix]", message)
        } else {
            // The nested campaign matching productId lends its name to the event. Without a match,
            // the outer campaign's name is used.
            val name = impression.nestedCampaign(productId)?.name ?: impression.campaign.name
            val event = getCampaignRepository().createImpression(
                impression.campaign,
                impression.isDefaultCampaign,
                impression.eventName,
                productId,
                impression.eventParams
            ).copy(name)
            analyticsTracker.trackImpression(eventType, event, params)
            // Taking a bonus campaign's free boosters counts against its bonus limits.
            if (eventType == EventModelType.CLICK && (campaignType == CampaignType.BONUS || campaignType == CampaignType.LTO_BONUS)) {
                // Only a CLICK on BONUS or LTO_BONUS emits the campaign name, and subscribers to
                // boosterStream then count the bonus.
                boosterStream.onNext(impression.campaign.name)
            }
            // An IMPRESSION also records one impression per nested campaign, each carrying that
            // nested product id and name.
            if (eventType == EventModelType.IMPRESSION) {
                val productIds = impression.campaign.nestedCampaigns?.map { it.productId } ?: emptyList()
                val nestedImpressions = impression.campaign.nestedCampaigns
                    ?.filter { productIds.contains(it.productId) }
                    ?.map { nested ->
                        getCampaignRepository().createImpression(
                            impression.campaign,
                            impression.isDefaultCampaign,
                            impression.eventName,
                            nested.productId,
                            impression.eventParams
                        ).copy(nested.name)
                    }
                // The session time is updated only when at least one nested impression was
                // tracked.
                if (!nestedImpressions.isNullOrEmpty()) {
                    analyticsTracker.trackCampaignImpressions(eventType, nestedImpressions)
                    analyticsTracker.getSessionStorage().updateLastSessionTime(System.currentTimeMillis())
                }
            }
        }
    }

    fun getAuthManager(): AuthManager = authManager
    fun getCampaignManager(): CampaignSelector = campaignManager.value
    fun getCampaignRepository(): CampaignImpressionTracker = campaignRepository
    fun getStateHolder(): StateHolder = stateHolder
    fun getStorage(): GeneralStorage = storage.value
    internal fun getLimitsStore(): LimitsManager = limitsStore.value
    internal fun getSpotsManager(): LtoManager = spotsManager
    private fun getCampaignUpdateHandler(): CampaignUpdateHandler = campaignUpdateHandler.value

    /**
     * Same scheme as the other setters: with nothing stored the default UNKNOWN counts as the
     * stored value, so setting UNKNOWN first writes nothing and emits nothing.
     */
    fun setAuthorizationStatus(value: AuthorizationStatus) {
        getCampaignManager().authorizationStatus = value
        getSpotsManager().authorizationState = value
        getStateHolder().inAppAuthorizationStatus = value
        if (getStorage().prefs.getString(
                "authorization_status", AuthorizationStatus.UNKNOWN.stringValue
            )!! != value.stringValue
        ) {
            getStorage().prefs.edit()!!.putString(
                "authorization_status", value.stringValue
            ).apply()
            authorizationChanges.onNext(Unit)
        }
    }

    /**
     * Also updates the local field that init reads when checking stored purchased products.
     */
    fun setInAppStatus(status: InAppStatus) {
        this.inAppStatus = status
        getCampaignManager().inAppStatus = status
        analyticsTracker.inAppStatus = status
        getSpotsManager().inAppState = status
        getStateHolder().inAppStatus = status
        if (getStorage().prefs.getString(
                "in_app_status", InAppStatus.NEVER_PURCHASED.stringValue
            )!! != status.stringValue
        ) {
            getStorage().prefs.edit()!!.putString("in_app_status", status.stringValue).apply()
            inAppChanges.onNext(Unit)
        }
    }

    fun setSubscriptionState(value: SubscriptionState) {
        getCampaignManager().subscriptionState = value
        analyticsTracker.subscriptionState = value
        getSpotsManager().subscriptionState = value
        getStateHolder().subscriptionState = value
        if (getStorage().prefs.getString(
                "subscription_state", SubscriptionState.INACTIVE.stringValue
            )!! != value.stringValue
        ) {
            getStorage().prefs.edit()!!.putString(
                "subscription_state", value.stringValue
            ).apply()
            subscriptionChanges.onNext(Unit)
        }
    }

    /**
     * Only asks ContextManager to fetch. The result arrives through contextObservable and is
     * applied by ContextInitHandler once init has signalled.
     */
    fun loadContext() {
        campaignsLoader.fetchCampaignContext()
    }

    /** Starts the client's work: asks for a fresh campaigns context. */
    fun start() = loadContext()

    fun setAuthorized(status: AuthorizationStatus) = setAuthorizationStatus(status)

    /** Once the player consents, the advertising id may be read and sent with the next token. */
    fun onConsentGranted() = app.campaign2.AdvertisingIdFetcher(application, getStorage(), authManager).fetchAdvertisingInfo()

    /** A later Adjust id from the attribution tracker. */
    fun onTracked(adid: String) = setAdjustId(adid)

    /** Every product of a store purchase counts as bought. */
    fun onPurchase(purchase: billing.Purchase) = purchase.productIdList.forEach { onProductPurchased(it) }

    /** The client itself, by the name App reads its state through. */
    fun talvotix(): TalvotixClient = this

    /** Whether the client has applied its contexts (saved, bundled, then each remote one); true once init is done. */
    fun getState(): Observable<Boolean> = initializedSubject.map { isReady.get() }

    /** A ready client tells whoever waits on [readySubject] (the in-app screen restores purchases then). */
    fun onState(ready: Boolean) {
        // A false value is ignored, so only readiness is ever announced.
        if (ready) readySubject.onNext(Unit)
    }

    /** The remote analytics tweak ("gandalf_analytics_tweak_enabled"): the app's events reach the campaigns analytics only while it is on. */
    var analyticsTweakEnabled = false
        private set

    /**
     * This flag gates trackCustomEvent and logEvent, and those events are dropped while it is
     * false.
     */
    fun onTweak(enabled: Boolean) {
        analyticsTweakEnabled = enabled
    }

    /**
     * The app's foreground state: coming back to the foreground after a context was applied asks
     * the server for a fresh one.
     */
    fun onContext(foreground: Boolean) {
        // Only a move from background to foreground after a context sync triggers a fetch.
        // false→true with contextSyncTime set loads; true→true or a null sync time does not.
        val returned = foreground && !isForeground && contextSyncTime != null
        isForeground = foreground
        if (returned) loadContext()
    }

    /** Names of the BONUS campaigns whose free boosters the player took (a CLICK on a bonus campaign). */
    val boosterStream: PublishSubject<String> = PublishSubject.create()

    /**
     * Counts one granted free bonus of the campaign in every scope its bonus limits read (global,
     * session, daily), so the campaign stops once a limit is reached.
     */
    fun onBoosters(campaignName: String, appState: app.lifecycle.ForegroundManager) {
        // appState is only logged. Each call adds one to the GLOBAL, SESSION and DAILY counters
        // under the campaign name.
        if (TalvotixLog.enabled) Log.d("[Talvotix]", "Bonus granted: $campaignName (foreground=$isForeground, $appState)")
        val counters = getCampaignRepository().periodCounters
        counters.increment(BonusCounterKey.GLOBAL, campaignName)
        counters.increment(BonusCounterKey.SESSION, campaignName)
        counters.increment(BonusCounterKey.DAILY, campaignName)
    }

    /** Each change of the store subscription (BillingManager.updates) becomes the client's subscription state. */
    fun onGame(state: BillingState) = setSubscriptionState(state.status.toSubscriptionState())

    /** The SDK's settings as the dev tools change them: edit [SdkSettings.config], then applyConfig(). */
    fun sdk(): SdkSettings = sdkSettings
    /**
     * Created on the first sdk() call, so its config captures the geo IP flag as it was at that
     * moment.
     */
    private val sdkSettings by lazy { SdkSettings() }

    inner class SdkSettings {
        /**
         * turnOffGeoIP is compared with true, so a null value reads as geo IP enabled.
         */
        val config = SdkConfig(userConfig.turnOffGeoIP == true)

        /** Geo IP travels with the token request, so the stored token is dropped and asked for again. */
        fun applyConfig() {
            // The new flag must be stored before the token reset, so that the next token request
            // carries it.
            userConfig.turnOffGeoIP = config.disableGeoIp
            getAuthManager().resetToken()
        }
    }

    class SdkConfig(var disableGeoIp: Boolean)

    /** Asks the server for a fresh campaigns context. */
    fun refresh() = loadContext()

    /** The server environment; stored, and read when the API is first built. */
    var environment: app.auth.Environment
        get() = getStorage().getEnvironment()
        set(value) = getStorage().prefs.edit()!!.putString("environment", value.name).apply()

    fun trackCustomEvent(event: String, map: Map<String, Any>?) {
        if (!analyticsTweakEnabled) return
        analyticsTracker.onTrackCustomEvent(event, map)
    }

    fun logEvent(name: String, params: Map<String, Any>?) = trackCustomEvent(name, params)

    /**
     * PURCHASED is set first, so each component already sees the new status when it is told about
     * the product.
     */
    fun onProductPurchased(productId: String) {
        setInAppStatus(InAppStatus.PURCHASED)
        getCampaignRepository().onProductPurchased(productId)
        getSpotsManager().onProductPurchased(productId)
        getStateHolder().onProductsPurchased()
        getCampaignUpdateHandler().onProductUsed2(productId)
    }

    /**
     * Null or empty ids are ignored. An unchanged id sends nothing to the server, while a new one
     * is stored before AuthManager reads and sends it.
     */
    fun setAdjustId(id: String?) {
        if (id.isNullOrEmpty()) return
        if (getStorage().prefs.getString("adjust_id", null) != id) {
            getStorage().prefs.edit()!!.putString("adjust_id", id).apply()
            getAuthManager().setAdjustID()
            getAuthManager().sendAdjustToServer(null)
        }
    }

    /**
     * Only REWARDED_VIDEO is resolved, and every other type is returned as given.
     */
    fun resolveCampaignType(campaignType: CampaignType): CampaignType {
        var it = campaignType
        if (it == CampaignType.REWARDED_VIDEO) {
            val repository = getCampaignRepository()
            // among the rewarded-capable types, take the first one with the largest tracked time
            it = listOf(
                CampaignType.REWARDED_VIDEO,
                CampaignType.LTO_REWARDED_VIDEO,
                CampaignType.MIXED,
                CampaignType.LTO_MIXED
            ).map { type -> type to repository.getLastImpressionTimeForSource(type) }
                .maxByOrNull { pair -> pair.second }!!.first
        }

        return it
    }
}
