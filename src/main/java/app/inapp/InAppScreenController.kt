/*
 * Keeps the in-app offer screen's campaign state and handles purchases made from it. At
 * construction it subscribes to billing in three ways: it restores purchases on each combined
 * emission of the purchase list and the client's readiness, it matches incoming purchases by
 * product id against rewardSlots, and it reposts billing errors to purchaseResultEvent. A matched
 * purchase grants its reward, is announced through bonusGivenEvent when consent is granted, and is
 * then either consumed or marked owned. Callers set the attributed campaign through updateCampaign
 * or onCampaignPresented before purchases arrive, since processPurchase reads the campaign name
 * and event stored there.
 */
package app.inapp

import androidx.core.content.edit
import billing.PrefsStore
import billing.Purchase as Purchase2
import app.billing2.BillingProvider
import app.billing.runOnMainThread
import app.billing2.BillingManager
import app.billing2.PurchaseErrorInfo
import app.billing2.PurchaseInappInteractor
import app.billing2.PurchaseTracker
import app.billing2.PurchaseConsumedCallback
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.consent2.GdprConsent
import app.consent4.EventTracker
import logging.Logger2
import app.navigation.ScreenRouter
import waitprice.WaitingPriceHelper
import app.shop.ShopProduct
import app.shop.ShopProductInApp
import app.shop.christmas.AdsInteractor
import app.shop2.ShopRepository
import app.sound.SoundManager
import app.store.AppEventsRepository
import app.support.ActiveRequestCounter
import app.support.LoadingState
import client.TalvotixClient
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableDialog
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.talvotix.sdk.model.PromoCampaign
import com.obnenor.numberama.game.dialogs.pause.PromoData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import remoteconfig.FeaturesRepository

class InAppScreenController @Inject constructor(
    val router: ScreenRouter,
    private val mapper: CampaignProductsMapper,
    private val billingManager: BillingManager,
    private val grantRewardInteractor: GrantRewardInteractor,
    private val campaignsRepository: CampaignFinder,

    val appAnalytics: EventTracker,

    val trackCampaignsInteractor: TrackCampaignsInteractor,
    val adsInteractor: AdsInteractor,
    private val appEventsRepository: AppEventsRepository,
    private val waitPriceHelper: WaitingPriceHelper,
    val purchaseInappInteractor: PurchaseInappInteractor,
    private val consumeInappInteractor: PurchaseTracker,
    private val shopRepository: ShopRepository,
    private val fullscreenLoaderManager: FullscreenLoaderController,
    val soundEffectPlayer: SoundManager,
    private val promoObserver: LoadingState,
    val gdpr: GdprConsent,
    val dialogObserver: ActiveRequestCounter,

    val talvotix: TalvotixClient,
    val featuresRepository: FeaturesRepository
) : RewardEventsHandler {

    private val disposables = CompositeDisposable()

    var isRewardedFlow = false
    var isDialogShown = false

    override val bonusGivenEvent = SingleLiveEvent<AppEvent>()
    val purchaseResultEvent = SingleLiveEvent<PurchaseErrorInfo>()
    val showPurchaseErrorDialog get() = purchaseResultEvent
    val promoCampaignEvent = SingleLiveEvent<PromoCampaign>()

    /** The pause screen's in-app offer, posted by the presenter for the pause offer campaigns. */
    val inAppPromoSectionData = SingleLiveEvent<PromoData>()

    /**
     * Products whose purchases this screen accepts; a purchase for an id outside this list is
     * logged as illegal rather than granted.
     */
    var rewardSlots: ArrayList<ShopProductInApp> = ArrayList()
    /**
     * The campaign that purchases are attributed to; it stays null until one of the setters below
     * runs.
     */
    private var campaignEvent: CampaignEvent? = null
    private var campaignName: String? = null

    private var isPurchaseFlow = false
    var playableDialog: PlayableDialog? = null

    /** The collaborators by the names the playable offer's presenter reads them. */
    val navigator get() = router
    val loaderController get() = fullscreenLoaderManager
    val productInfoProvider get() = shopRepository
    val campaignAnalytics get() = trackCampaignsInteractor
    /**
     * The getter calls getSpotsManager on every read rather than keeping the result.
     */
    internal val ltoRepository get() = talvotix.getSpotsManager()

    init {
        // combineLatest emits only after both sources have emitted once, then on every emission of
        // either, so restorePurchases may run repeatedly; the values in the pair are unused.
        val constants = Observables.combineLatest(
            billingManager.settings.billingManager().listObservable,
            talvotix.readySubject
        ) { purchases, isReady -> purchases to isReady }
        disposables.add(
            constants.subscribeBy(onNext = {
                billingManager.restorePurchases()
            })
        )

        disposables.add(
            billingManager.purchaseStatesView
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { purchase ->
                    val product = rewardSlots.find { slot -> slot.id == purchase.getFirstProductId() }
                    if (product != null) {
                        // Purchases arriving here count as in-app, neither external nor silent
                        // restores, so they carry campaign attribution.
                        processPurchase(purchase, product, false, false, campaignName, campaignEvent)
                    } else {
                        logIllegalPurchase(purchase, rewardSlots, false)
                    }
                })
        )
        // Billing errors go to the purchase result event.
        disposables.add(
            billingManager.purchaseEventsView
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { info -> purchaseResultEvent.postValue(info) })
        )
    }

    /**
     * Only in-app products that remove ads are filtered, and they are kept only while
     * adsInteractor reports ads available; products that are not ShopProductInApp always pass.
     */
    fun filterAvailableProducts(products: ArrayList<ShopProduct>): ArrayList<ShopProduct> {
        return products.filterTo(arrayListOf()) {
            val product = it as? ShopProductInApp
            when (product?.reward?.hasNoAds) {
                true -> adsInteractor.isAvailable()
                else -> true
            }
        }
    }

    private fun processPurchase(
        purchase: Purchase2,
        product: ShopProductInApp,
        isExternal: Boolean,
        isSilent: Boolean,
        promoName: String?,
        campaignEvent: CampaignEvent?
    ) {
        // The reward is applied first and regardless of consent; only the announcement below
        // depends on consent.
        grantRewardInteractor.applyReward(product.reward, source = CampaignBannerType.INAPP)
        val event = if (!isExternal) CampaignEvent.PURCHASE_MADE else null
        // A missing promo name or source is sent as an empty string, unlike the fallback in
        // sendPromoClosed.
        val extraParams = when {
            isExternal -> null
            else -> hashMapOf(
                "promoName" to (promoName ?: ""),
                "promoSource" to (campaignEvent?.source ?: ""),
                "productPurchased" to product.id,
            )
        }

        // Without consent no AppEvent is posted, so bonusGivenEvent observers hear nothing about
        // this purchase.
        if (gdpr.isGranted) {
            val appEvent = AppEvent(
                product.reward,
                CampaignBannerType.INAPP,
                campaignEvent = event,
                extraParams = extraParams,
                isBillingRestored = isSilent
            )
            bonusGivenEvent.postValue(appEvent)
        }

        if (product.consumable) {
            // Remember the token as consumed before asking billing to consume the purchase
            val provider = billingManager.settings.billingManager()
            // The same token keys the stored flag through PrefsStore.keyFor and is what the store
            // is asked to consume.
            val token = purchase.purchaseToken
            provider.helper.prefs.edit {
                putBoolean(PrefsStore.keyFor(token), true)
            }
            // Once the store consumed it, the product is queried again and the purchase flow
            // forgets its pending purchase (PurchaseConsumedCallback).
            billingManager.billingClient.consume(token).subscribe {
                billingManager.queryProducts(listOf(purchase.getFirstProductId())) {
                    PurchaseConsumedCallback(consumeInappInteractor, purchase)(it)
                }
            }
        }
        if (!product.consumable) {
            // A bought non-consumable stays owned (ShopProductChecker marks it purchased).
            shopRepository.setProductOwned(product.id)
        }
    }

    /**
     * The fallback source "emptyPromoSource" marks a closed promo that has no event.
     */
    fun sendPromoClosed(event: CampaignEvent?, campaignName: String) {
        val params = hashMapOf(
            "promoName" to campaignName,
            "promoSource" to (event?.source ?: "emptyPromoSource"),
        )
        campaignsRepository.trackEvent(
            CampaignEvent.PROMO_CLOSED,
            params
        )
    }

    /** A promo campaign on screen: its purchases are attributed to it. */
    fun onCampaignPresented(event: CampaignEvent, campaign: String) {
        this.campaignName = campaign
        this.campaignEvent = event
    }

    fun updateCampaign(
        campaign: String,
        event: CampaignEvent,
        rewardSlots: List<ShopProductInApp>,
        isPurchaseFlow: Boolean = false,
        isRewardedFlow: Boolean = false,
    ) {
        // Overwrites the attribution and both flow flags; the flags default to false, so leaving
        // them out clears earlier values.
        this.campaignName = campaign
        this.campaignEvent = event
        this.isPurchaseFlow = isPurchaseFlow
        this.isRewardedFlow = isRewardedFlow
        // New slots go first and distinct() drops later equal entries, so the list grows across
        // campaigns: old [A, B] plus new [B, C] gives [B, C, A].
        this.rewardSlots = ArrayList((rewardSlots + this.rewardSlots).distinct())
    }

    /**
     * Passes the event on to the app's menu events stream.
     */
    override fun onRewardGivenContinueClick(info: AppEvent) {
        Logger2.log("reward given dialog closed stream ${info.reward}")
        appEventsRepository.menuEvents.onNext(info)
    }

    companion object {
        /**
         * After logging the purchase and the known product ids, it records an
         * IllegalArgumentException built from them without throwing it.
         */
        private fun logIllegalPurchase(product: Purchase2, products: List<ShopProductInApp>, isExternal: Boolean) {
            Logger2.log("Purchase: $product")
            Logger2.log("External purchase: $isExternal")
            Logger2.log("Products list: ${products.map { it.id }}")
            Logger2.recordException(IllegalArgumentException("Illegal purchase found for product: $product, inapps = $products"))
        }
    }
}
