/*
 * Connects the campaign, purchase, LTO and analytics components of one Android application behind
 * a single object. Construction builds the collaborators, restores the last saved campaign
 * context, fills gaps from a bundled JSON asset, and re-applies the persisted subscription, in-app
 * and authorization statuses. start() then triggers the remote load once, and each loaded context
 * replaces the in-memory state and is saved for the next construction. Status setters and tracking
 * calls fan out to the campaign manager, LTO manager and analytics tracker, and purchase history's
 * active state decides whether the package-added receiver is registered.
 */
package com.obnenor.gandalf

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.billing2.BillingManager
import app.auth.Environment
import auth.PlayableRewardType
import com.obnenor.gandalf.analytics.model.ImpressionDataParam
import com.obnenor.gandalf.analytics.model.ProductInfo
import com.obnenor.gandalf.model.Campaign
import com.obnenor.gandalf.model.CampaignImpression
import com.obnenor.gandalf.model.CampaignInAppProduct
import com.obnenor.gandalf.model.CampaignType
import com.obnenor.gandalf.model.CampaignsContext
import com.obnenor.gandalf.model.DefaultProduct
import com.obnenor.gandalf.model.Limits
import com.obnenor.gandalf.model.LtoInfo
import com.obnenor.gandalf.model.childCampaign
import com.obnenor.gandalf.model.isAdsCampaign
import com.obnenor.gandalf.model.nestedCampaignType
import com.obnenor.gandalf.model.supportNestedAdsCampaigns
import com.obnenor.gandalf.model.updateWithName
import com.obnenor.gandalf.model.config.AuthorizationStatus
import com.obnenor.gandalf.model.config.InAppStatus
import com.obnenor.gandalf.model.config.SubscriptionState
import com.obnenor.gandalf.model.config.User
import com.google.gson.Gson
import app.store.AppInfoRepository
import core.CampaignManager
import core.CampaignStorage
import core.ContentStore
import app.billing2.PurchaseInappInteractor
import app.purchase.PurchaseManager
import core.Settings
import feature.FeatureProvider
import feature.Router
import helpers.AndroidHelper
import helpers.JsonHelper
import app.lto.LtoManager
import products.AppInfoProvider
import products.ProductRepository
import sp.o_2
import sp.u_2
import storage.PurchaseStorage
import tracking.AnalyticsClient
import tracking.AnalyticsTracker
import tracking.AnalyticsTracker.Event
import tracking.isImpression
import logging.Logger
import utils.PurchaseHistory
import utils.UserIdProvider

/**
 * defaultConfig is the asset name read as the bundled CampaignsContext JSON, applicationName goes
 * into the config Application model, and a null userId makes setupCampaigns use the id from
 * UserIdProvider.
 */
class Gandalf(
    private val androidApp: Application,
    private val applicationName: String,
    private val defaultConfig: String,
    private val userId: String?
) {

    /**
     * Makes start() run only once and keeps setEnvironment from reloading campaigns before start()
     * has done the first load.
     */
    private var isStarted = false

    private val settings: Settings by lazy {
        Settings(androidApp, AndroidHelper.preferences(androidApp))
    }

    private val purchaseManager: PurchaseManager by lazy {
        PurchaseManager(appInfoProvider, productRepository, settings, PurchaseStorage(androidApp))
    }

    /**
     * Lazy delegation lets this refer to ltoManager and productRepository, which are declared
     * further down; the first access builds the whole chain, so the dependencies between these
     * lazy properties must stay acyclic.
     */
    private val campaignManager: CampaignManager by lazy {
        CampaignManager(androidApp, purchaseManager, ltoManager, settings, productRepository)
    }

    private val campaignStorage: CampaignStorage by lazy {
        CampaignStorage(androidApp)
    }

    private val ltoManager: LtoManager by lazy {
        LtoManager(androidApp, appInfoProvider, purchaseManager)
    }

    /**
     * Eager, like features, inAppStatus, nativeElements and defaultProducts below; Kotlin runs
     * initializers and init blocks in declaration order, so these exist before the init block uses
     * them and must stay declared above it.
     */
    private val contentStore: ContentStore = ContentStore()

    private val productRepository: ProductRepository by lazy {
        ProductRepository(androidApp)
    }

    private val appInfoProvider: AppInfoProvider by lazy {
        AppInfoProvider(settings, productRepository)
    }

    private val purchaseHistory: PurchaseHistory by lazy {
        PurchaseHistory(androidApp)
    }

    /**
     * These lateinit fields are assigned only in setupCampaigns, which the init block runs first,
     * so they are set once construction finishes.
     */
    private lateinit var authManager: BillingManager

    private val features: Router = Router()

    /**
     * In-memory copy of the last status passed to setInAppStatus; syncPurchaseStatus compares
     * against it.
     */
    private var inAppStatus: InAppStatus = InAppStatus.NEVER_PURCHASED

    private lateinit var analyticsTracker: AnalyticsTracker
    private lateinit var campaignsLoader: AppInfoRepository
    private lateinit var config: PurchaseInappInteractor

    /**
     * Non-null only while a receiver is registered, that is, between onActive and the next
     * onInactive.
     */
    private var packageReceiver: BroadcastReceiver? = null

    /**
     * Maps an event name to the parameter keys allowed for it; checkNativeElement validates
     * against this when no campaign matches an event.
     */
    private var nativeElements: Map<String, List<String>> = emptyMap()
    private var defaultProducts: List<DefaultProduct> = emptyList()

    /**
     * Recomputed on each read: only in-app default products are kept. For example, defaults [A
     * in-app, B not in-app] give one CampaignInAppProduct for A.
     */
    val activeProducts: List<CampaignInAppProduct> get() = defaultProducts.filter { it.type.isInapp }.run {
        map { CampaignInAppProduct(it.productId, it.productContext, it.type) }
    }

    val featureProvider: FeatureProvider get() = features

    val ltoInfos: List<LtoInfo> get() = ltoManager.ltoInfos()

    /**
     * Order matters: setupCampaigns assigns analyticsTracker and the other lateinit fields that
     * the status setters call, and the active-state subscription comes last so its callbacks find
     * statuses already applied.
     */
    init {
        setupCampaigns()

        setupStatuses()
        subscribeToActiveState()
    }

    val limits: Limits get() = campaignManager.limits()

    val isPremiumEnabled: Boolean get() = settings.isPremium()

    fun hasInAppProduct(product: String) = purchaseManager.purchasedProducts().contains(product)

    /**
     * Each setter writes the persisted value back to settings and pushes it to the managers and
     * tracker, so they start from the last known state; syncPurchaseStatus then may upgrade the
     * in-app status.
     */
    private fun setupStatuses() {
        setSubscriptionState(SubscriptionState.fromValue(settings.subscriptionState()))
        setInAppStatus(InAppStatus.fromValue(settings.inAppStatus()))
        setAuthorizationStatus(AuthorizationStatus.fromValue(settings.authorizationStatus()))

        syncPurchaseStatus()
    }

    private fun setupCampaigns() {
        val app = com.obnenor.gandalf.model.config.Application(androidApp, settings, applicationName)
        val userId = this.userId ?: UserIdProvider(settings).userId()
        // True only while the running version is the first installed one: installed at 3.2 and
        // running 3.2 gives true, after an update to 3.3 it gives false.
        val isFirstSession = app.firstInstalledVersion == app.version
        val user = User(userId, isFirstSession, settings)

        val env = environment()
        val rewardType = PlayableRewardType(env)

        config = PurchaseInappInteractor(androidApp, app, user, isPremiumEnabled)

        authManager = BillingManager(rewardType, settings, config, appInfoProvider)

        // A null result leaves the fields at their empty initial values, so the bundled defaults
        // below then supply everything.
        var savedCampaigns = campaignStorage.load()

        savedCampaigns?.let {
            campaignManager.setLimits(it.limits ?: Limits.empty())
            campaignManager.setCampaigns(it.campaigns)
            ltoManager.setSpots(it.spots)
            nativeElements = it.nativeElements
            defaultProducts = it.defaultProducts ?: emptyList()
            contentStore.setContent(it.content)
            features.setFeatures(it.features)
        }

        // Bundled defaults fill in whatever the saved context did not provide.
        loadDefaultCampaigns()?.let { defaultCampaigns ->
            campaignManager.setDefaultCampaigns(defaultCampaigns.campaigns ?: emptyList())

            if (campaignManager.limits().isEmpty()) {
                campaignManager.setLimits(defaultCampaigns.limits ?: Limits.empty())
            }

            ltoManager.setDefaultContent(defaultCampaigns.defaultContent ?: emptyList())

            if (ltoManager.spots().isEmpty()) {
                ltoManager.setSpots(defaultCampaigns.spots)
            }

            if (nativeElements.isEmpty()) {
                nativeElements = defaultCampaigns.nativeElements
            }

            if (defaultProducts.isEmpty()) {
                defaultProducts = defaultCampaigns.defaultProducts ?: emptyList()
            }

            if (contentStore.content() == null) {
                contentStore.setContent(defaultCampaigns.content)
            }

            features.setDefaultFeatures(defaultCampaigns.features)
        }

        // The tracker and loader share this reward type and authManager; setEnvironment later
        // replaces the reward type on all three together.
        analyticsTracker = AnalyticsTracker(rewardType, authManager, AnalyticsClient(androidApp))
        campaignsLoader = AppInfoRepository(rewardType, authManager, appInfoProvider, user)

        // Runs for each successful load: the context is saved first, then applied. Campaigns,
        // spots, default products, content and features are replaced even when empty, while limits
        // and native elements keep their previous values if the new ones are null or empty. For
        // example, a context with no native elements keeps the bundled ones, but a null
        // defaultProducts clears activeProducts.
        campaignsLoader.setOnLoadedListener { campaignContext ->
            handleCampaignsContext(campaignContext)

            campaignManager.setCampaigns(campaignContext.campaigns)

            val limits = campaignContext.limits
            if (limits != null && !limits.isEmpty()) {
                campaignManager.setLimits(limits)
            }

            ltoManager.setSpots(campaignContext.spots)

            if (campaignContext.nativeElements.isNotEmpty()) {
                nativeElements = campaignContext.nativeElements
            }

            defaultProducts = campaignContext.defaultProducts ?: emptyList()

            contentStore.setContent(campaignContext.content)

            features.setFeatures(campaignContext.features)
        }
    }

    /**
     * Later calls return at once; campaign loading is requested before the other components start.
     */
    fun start() {
        if (isStarted) return

        isStarted = true

        loadCampaigns()
        appInfoProvider.start()
        productRepository.start()
        analyticsTracker.start()
        ltoManager.start()
    }

    /**
     * Returns null when the asset cannot be read, which makes setupCampaigns skip all default
     * handling.
     */
    private fun loadDefaultCampaigns(): CampaignsContext? {
        val assets = androidApp.assets
        val text = AndroidHelper.readAsset(assets, defaultConfig) ?: return null

        return JsonHelper.fromJson(Gson(), text, CampaignsContext::class.java)
    }

    @SuppressLint("CheckResult")
    private fun subscribeToActiveState() {
        // Each change of the active state toggles the package receiver and resumes or pauses the
        // LTO manager; the subscription result is not kept.
        purchaseHistory.observeIsActive()
            .b0(vp.a_2.a())
            .t0 { isActive ->
                if (isActive) {
                    onActive()
                } else {
                    onInactive()
                }
            }
    }

    fun ltoInfoObservable(): o_2<LtoInfo> = ltoManager.ltoInfoUpdates().b0(vp.a_2.a())

    fun ltoInfoListObservable(): o_2<List<LtoInfo>> = ltoManager.ltoInfoListUpdates().b0(vp.a_2.a())

    private fun onInactive() {
        unregisterPackageReceiver()
        ltoManager.pause()
    }

    private fun onActive() {
        registerPackageReceiver()
        ltoManager.resume()
    }

    /**
     * Records the raw type value on the config user; campaignForEvent calls this whenever the
     * matched impression comes from a default campaign.
     */
    fun markDefaultCampaignUsed(type: CampaignType) {
        config.user().addUsedDefaultCampaignType(type.rawValue)
    }

    private fun registerPackageReceiver() {
        // Package-added broadcasts carry a "package:" data URI, and an intent with data only
        // matches a filter declaring its scheme, so the addDataScheme call is needed for any
        // match.
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (context == null) return
                // For data "package:com.example.app" the scheme-specific part is
                // "com.example.app"; a missing context, intent or data ends the callback without
                // notifying the LTO manager.
                val packageName = intent?.data?.encodedSchemeSpecificPart ?: return
                Logger.log("New package added: $packageName")
                ltoManager.onPackageAdded(packageName)
            }
        }

        androidApp.registerReceiver(receiver, filter)
        packageReceiver = receiver
    }

    /**
     * The in-app status becomes PURCHASED and is pushed to the campaign manager, tracker and LTO
     * manager before the purchase is recorded.
     */
    fun onProductPurchased(productId: String) {
        setInAppStatus(InAppStatus.PURCHASED)
        purchaseManager.addInAppPurchase(productId)
        ltoManager.onProductPurchased(productId)
    }

    /**
     * Persists the status and passes it to the campaign and LTO managers; the analytics tracker is
     * not given this status.
     */
    fun setAuthorizationStatus(value: AuthorizationStatus) {
        settings.setAuthorizationStatus(value.stringValue)

        campaignManager.setAuthorizationStatus(value)
        ltoManager.setAuthorizationStatus(value)
    }

    /**
     * Returns early when the environment is unchanged. The new reward type reaches authManager,
     * tracker and loader before the environment is stored; before start() no reload happens, and
     * the first load then uses the new environment.
     */
    fun setEnvironment(newEnvironment: Environment) {
        if (settings.environment() == newEnvironment) return

        val rewardType = PlayableRewardType(newEnvironment)

        authManager.setPlayableRewardType(rewardType)

        analyticsTracker.setPlayableRewardType(rewardType)
        campaignsLoader.setPlayableRewardType(rewardType)

        settings.setEnvironment(newEnvironment)

        authManager.refresh()

        if (isStarted) loadCampaigns()
    }

    /**
     * No equality check: every call persists the value and pushes it to all three receivers, even
     * when the status is unchanged.
     */
    fun setInAppStatus(newInAppStatus: InAppStatus) {
        inAppStatus = newInAppStatus

        settings.setInAppStatus(newInAppStatus.stringValue)

        campaignManager.setInAppStatus(newInAppStatus)
        analyticsTracker.setInAppStatus(newInAppStatus)
        ltoManager.setInAppStatus(newInAppStatus)
    }

    fun setAnalyticsDebug(debug: Boolean) {
        Logger.setDebug(debug)
    }

    fun setSubscriptionState(newSubscriptionState: SubscriptionState) {
        settings.setSubscriptionState(newSubscriptionState.stringValue)

        campaignManager.setSubscriptionState(newSubscriptionState)
        analyticsTracker.setSubscriptionState(newSubscriptionState)
        ltoManager.setSubscriptionState(newSubscriptionState)
    }

    fun setPremium(isEnabled: Boolean) {
        // The early return keeps an unchanged flag from triggering a refresh and a campaign
        // reload.
        if (settings.isPremium() == isEnabled) return

        settings.setPremium(isEnabled)
        authManager.config().setPremium(isEnabled)

        authManager.refresh()
        loadCampaigns()
    }

    fun trackAdsClick(type: CampaignType) {
        trackClickEvent(Event.ADS_CLICK, type)
    }

    /**
     * Non-ads types only log a warning. A params map containing the AD_UNIT_ID key, even mapped to
     * null, selects the APPLOVIN event; nested types go through the nested path, which sends one
     * event without child fan-out.
     */
    fun trackAdsImpression(type: CampaignType, params: Map<String, Any?>) {
        if (!type.isAdsCampaign) {
            Logger.warn("Can't track ads impression. Invalid campaign type: $type")
            return
        }

        val event = if (params.containsKey(ImpressionDataParam.AD_UNIT_ID.key)) {
            Event.APPLOVIN_ADS_IMPRESSION
        } else {
            Event.ADS_IMPRESSION
        }

        if (type.supportNestedAdsCampaigns) {
            purchaseManager.onNestedImpression(type)
            trackNestedCampaignImpression(type, event, params)
        } else {
            purchaseManager.onImpression(type)
            trackImpression(event, type, params = params)
        }
    }

    fun trackAdsClickForProduct(type: CampaignType, productId: String) {
        trackClickEvent(Event.ADS_CLICK, type, productId)
    }

    fun flushAnalytics() {
        analyticsTracker.flush()
    }

    /**
     * Does nothing when purchaseManager has no impression for the type. The event is named after
     * the child campaign matching productId, else after the parent; impression events also send
     * one extra event per child. For example, IMPRESSION on a campaign with two children sends
     * three events, while CLICK sends one.
     */
    fun trackImpression(
        eventType: Event,
        type: CampaignType,
        productId: String? = null,
        params: Map<String, Any?>? = null
    ) {
        val campaignImpression = purchaseManager.campaignImpression(type)

        if (campaignImpression == null) return

        val childCampaign = campaignImpression.childCampaign(productId)
        val campaignName = childCampaign?.name ?: campaignImpression.campaign.name

        trackCampaignImpression(campaignImpression, eventType, campaignName, params)

        if (!eventType.isImpression) return

        trackChildCampaignImpressions(campaignImpression, eventType, params)
    }

    private fun trackCampaignImpression(
        impression: CampaignImpression,
        eventType: Event,
        campaignName: String,
        params: Map<String, Any?>?
    ) {
        // Asks purchaseManager for a fresh impression on each call and names it, so every child
        // event carries its own campaign name.
        val newImpression = purchaseManager.impression(
            impression.campaign,
            impression.isDefaultCampaign,
            impression.eventName,
            impression.parameters
        ).updateWithName(campaignName)

        analyticsTracker.track(eventType, newImpression, params)
    }

    private fun trackChildCampaignImpressions(
        impression: CampaignImpression,
        eventType: Event,
        params: Map<String, Any?>?
    ) {
        // A campaign without child campaigns sends no extra events.
        val childCampaigns = impression.childCampaigns ?: return

        for (child in childCampaigns) {
            trackCampaignImpression(impression, eventType, child.name, params)
        }
    }

    fun trackClick(type: CampaignType) {
        trackClickEvent(Event.CLICK, type)
    }

    fun trackClickEvent(eventType: Event, type: CampaignType, productId: String? = null) {
        // The click is recorded with the same productId that then picks the child campaign name
        // for the event.
        purchaseManager.onClick(type, productId)

        trackImpression(eventType, type, productId)
    }

    fun trackEvent(eventName: String, params: Map<String, Any?>?) {
        analyticsTracker.trackEvent(eventName, params)
    }

    // Persists the received context in the background.
    @SuppressLint("CheckResult")
    private fun handleCampaignsContext(context: CampaignsContext) {
        // The saved copy is what setupCampaigns restores on the next construction.
        u_2.p {
            campaignStorage.save(context)
        }
            .D(tq.a_2.c())
            .u(vp.a_2.a())
            .z()
    }

    /**
     * Tracks the IN_APP event with purchaseManager's in-app impression directly, so no child
     * campaign events are sent, then records the purchase.
     */
    fun trackPurchaseIap(productId: String, price: String, currency: String) {
        val info = mapOf("product_info" to ProductInfo(productId, price, currency))
        analyticsTracker.track(
            Event.IN_APP,
            purchaseManager.inAppImpression(),
            info
        )

        onProductPurchased(productId)
    }

    fun trackImpressionEvent(type: CampaignType) {
        purchaseManager.onImpression(type)
        trackImpression(Event.IMPRESSION, type)
    }

    /**
     * When no campaign matches, the event and its parameter keys are checked against
     * nativeElements; a matched default campaign is marked as used before its campaign is
     * returned.
     */
    fun campaignForEvent(eventName: String, params: Map<String, Any?>?): Campaign? {
        val impression = campaignManager.campaignImpression(eventName, params)

        if (impression == null) {
            checkNativeElement(eventName, params?.keys)
        }

        if (impression?.isDefaultCampaign == true) {
            markDefaultCampaignUsed(impression.campaign.type)
        }

        return impression?.campaign
    }

    fun trackImpressionFail(type: CampaignType, reason: String) {
        trackImpression(Event.IMPRESSION_FAIL, type, params = mapOf("reason" to reason))
    }

    /**
     * Only upgrades: recorded in-app purchases with a different status set PURCHASED, and the
     * status is never downgraded here.
     */
    private fun syncPurchaseStatus() {
        if (purchaseManager.inAppPurchases().isNotEmpty() && inAppStatus != InAppStatus.PURCHASED) {
            setInAppStatus(InAppStatus.PURCHASED)
        }
    }

    /**
     * The price is turned into a string with toString, so 4.99 becomes "4.99" and 5.0 becomes
     * "5.0".
     */
    fun trackInAppPurchase(productId: String, price: Double, currency: String) {
        trackInAppPurchase(productId, price.toString(), currency)
    }

    /**
     * Valid when the event is listed and the keys are null or a subset of its allowed keys. With
     * nativeElements {"open": ["title", "color"]}, keys {"title"} pass, {"title", "size"} are
     * reported, and an unlisted event is always reported, even with null keys.
     */
    private fun checkNativeElement(eventName: String, params: Set<String>?) {
        val validParams = nativeElements[eventName]
        if (validParams != null && (params == null || validParams.containsAll(params))) {
            return
        }

        analyticsTracker.trackInvalidNativeElement(eventName, params)

        Logger.warn("Invalid native element found event=$eventName params=$params")
    }

    /**
     * The product context, not the product id, is passed to trackImpression to choose the child
     * campaign name; the purchase is recorded after tracking.
     */
    fun trackInAppPurchase(productId: String, price: String, currency: String) {
        val inAppCampaignType = purchaseManager.inAppCampaignType()
        val productContext = purchaseManager.productContext(inAppCampaignType)
        val params = mapOf("product_info" to ProductInfo(productId, price, currency))
        trackImpression(Event.IN_APP, inAppCampaignType, productContext, params)
        onProductPurchased(productId)
    }

    fun markCampaignShown(campaignName: String) {
        ltoManager.markCampaignShown(campaignName)
    }

    private fun trackNestedCampaignImpression(
        type: CampaignType,
        eventType: Event,
        params: Map<String, Any?>?
    ) {
        // Both the child campaign found by the product context and the type's nested campaign type
        // are required; if either is missing, only a warning is logged.
        val campaignImpression = purchaseManager.campaignImpression(type)

        if (campaignImpression == null) return

        val activeChild = campaignImpression.childCampaign(purchaseManager.productContext(type))
        val campaignName = activeChild?.name
        val nestedCampaignType = type.nestedCampaignType

        if (campaignName != null && nestedCampaignType != null) {
            val newImpression = purchaseManager.nestedImpression(
                nestedCampaignType,
                campaignName,
                campaignImpression.isDefaultCampaign,
                campaignImpression.eventName,
                campaignImpression.parameters
            )

            analyticsTracker.track(
                eventType,
                newImpression,
                params
            )
        } else {
            Logger.warn(
                "Can't track nested campaign impression event. Nested campaign was not found: " +
                        "campaignName=$campaignName, nestedCampaignType=$nestedCampaignType"
            )
        }
    }

    fun trackClickForProduct(type: CampaignType, productId: String) {
        trackClickEvent(Event.CLICK, type, productId)
    }

    fun setAnalyticsParams(params: Map<String, Any>? = null) {
        analyticsTracker.setParams(params)
    }

    fun trackSubscription(isTrial: Boolean, productId: String, price: Double, currency: String) {
        trackSubscription(isTrial, productId, price.toString(), currency)
    }

    /**
     * The trial flag picks the event. Unlike in-app purchases, the in-app status is left
     * unchanged; the subscription is recorded and the LTO manager notified before tracking, and
     * productId picks the child campaign name.
     */
    fun trackSubscription(isTrial: Boolean, productId: String, price: String, currency: String) {
        val event = if (isTrial) Event.TRIAL_ACTIVATION else Event.PAID_SUBSCRIPTION_ACTIVATION
        val inAppCampaignType = purchaseManager.subscriptionCampaignType()
        purchaseManager.addSubscription(productId)
        ltoManager.onProductPurchased(productId)
        val params = mapOf("product_info" to ProductInfo(productId, price, currency))
        trackImpression(
            event,
            inAppCampaignType,
            productId,
            params
        )
    }

    fun environment(): Environment = settings.environment()

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the reference is cleared in both cases so the next onActive registers a new one.
     */
    private fun unregisterPackageReceiver() {
        packageReceiver?.let {
            try {
                androidApp.unregisterReceiver(it)
                packageReceiver = null
            } catch (e: IllegalArgumentException) {
                packageReceiver = null
                Logger.error("Error while unregister receiver", e)
            }
        }
    }

    /**
     * The result is not returned here; it arrives through the loaded listener set in
     * setupCampaigns.
     */
    private fun loadCampaigns() {
        campaignsLoader.load()
    }
}
