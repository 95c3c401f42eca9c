/*
 * Presents an in-app campaign creative when invoked, picking the presentation by screenId. The
 * shop id filters the shop items and navigates to the shop screen, the offer-dialog id launches
 * the first product's purchase without UI, three ids show dialog fragments and the two pause ids
 * publish promo data through the controller. Each of these branches except the shop tracks an
 * impression for campaign.type.
 */
package app.inapp

import androidx.appcompat.app.AppCompatActivity
import analytics.ShopOpenedSource
import app.campaign.CampaignEvent
import app.category.EventCategoryMapper
import app.consent4.EventFactory
import logging.Logger2
import app.navigation.ShopFactory
import app.router.ScreenCommand
import app.shop.ShopProduct
import app.shop.ShopProductBonus
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop.ShopProductSub
import app.sound.SoundEffect
import app.util.ui.setFragmentArguments
import com.obnenor.numberama.activity.campaigns.inapps.buytool.ShopInappArgsWriter
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SimpleRefillDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.chooseinapp.ArgumentsBundler
import com.obnenor.numberama.activity.campaigns.inapps.chooseinapp.ChooseInappDialogFragment
import com.obnenor.numberama.activity.campaigns.no_ads.CampaignArgsInitializer
import com.obnenor.numberama.activity.campaigns.no_ads.NoAdsDialog
import com.obnenor.numberama.game.dialogs.pause.PromoData
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.InAppCampaign

class InAppScreenPresenter(
    private val event: CampaignEvent,
    private val controller: InAppScreenController,
    private val screenId: ScreenId?,
    private val state: ScreenState,
    private val activity: AppCompatActivity,
    private val products: ArrayList<ShopProductInApp>,
    private val rewardedProduct: ShopProductRewarded,
    private val campaign: InAppCampaign,
    private val items: ArrayList<ShopProduct>,
    private val params: Map<String, Any?>?
) : (Boolean) -> Unit {
    override fun invoke(inAppPurchaseEnabled: Boolean) {
        // The eight booster events (hint, undo, bomb and swap, each on zero-click or last-used)
        // play the offer sound before the screen switch, so it plays even when screenId is unknown
        // and nothing is shown.
        if (event == CampaignEvent.HINT_TOOL_ZERO_CLICK || event == CampaignEvent.UNDO_TOOL_ZERO_CLICK ||
            event == CampaignEvent.BOMB_TOOL_ZERO_CLICK || event == CampaignEvent.SWAP_TOOL_ZERO_CLICK ||
            event == CampaignEvent.HINT_TOOL_LAST_USED || event == CampaignEvent.UNDO_TOOL_LAST_USED ||
            event == CampaignEvent.BOMB_TOOL_LAST_USED || event == CampaignEvent.SWAP_TOOL_LAST_USED
        ) {
            controller.soundEffectPlayer.play(SoundEffect.PopupOffer)
        }
        when (screenId) {
            ScreenId.SHOP -> {
                // A null params map, a missing key or a non-Boolean value all count as false, so
                // the impression is tracked by default.
                val skipImpression = params?.get("PARAM_SKIP_EVENT_IMPRESSION") as? Boolean ?: false
                // Maps the event to the analytics source; for example SHOP_MENU_CLICK gives
                // MAIN_MENU, and a DAILY_BONUS_BUNDLE whose params lack a ShopOpenedSource under
                // ARG_DAILY_BONUS_SOURCE gives GAME_SCREEN. Only the hint and undo zero-click
                // events have booster sources, so bomb and swap give UNKNOWN.
                val source = when (event) {
                    CampaignEvent.MAIN_MENU_SHOP, CampaignEvent.SHOP_MENU_CLICK -> ShopOpenedSource.MAIN_MENU
                    CampaignEvent.DAILY_BONUS_BUNDLE -> params?.get("ARG_DAILY_BONUS_SOURCE") as? ShopOpenedSource
                        ?: ShopOpenedSource.GAME_SCREEN

                    CampaignEvent.HINT_TOOL_ZERO_CLICK -> ShopOpenedSource.HINT_ZERO_BOOSTER
                    CampaignEvent.UNDO_TOOL_ZERO_CLICK -> ShopOpenedSource.UNDO_ZERO_BOOSTER
                    else -> ShopOpenedSource.UNKNOWN
                }
                // This local shadows the items property. With ads disabled, in-app, rewarded and
                // bonus items whose reward grants no-ads are dropped while every subscription is
                // kept; the when has no else branch, so a new ShopProduct subtype must be handled
                // here for this to compile.
                val items = if (controller.adsInteractor.isAdsEnabled()) items else items.filter {
                    when (it) {
                        is ShopProductInApp -> !it.reward.hasNoAds
                        is ShopProductSub -> true
                        is ShopProductRewarded -> !it.reward.hasNoAds
                        is ShopProductBonus -> !it.reward.hasNoAds
                    }
                }
                val factory = ShopFactory(items, source)
                controller.router.navigate(
                    ScreenCommand(
                        "shop_screen",
                        factory,
                        true
                    )
                )
                // Skipping only suppresses the impression and the Shop Open event; navigation
                // above has already happened.
                if (!skipImpression) {
                    controller.trackCampaignsInteractor.trackImpression(CampaignType.INAPP)
                    // Sent to analytics and logged by the tracker.
                    controller.appAnalytics.trackEvent("Shop Open", "Source" to source.analyticsName)
                }
            }

            ScreenId.SHOP_OFFER_DIALOG -> {
                // No dialog here: the first product's impression and click are tracked and its
                // purchase is launched directly under the name Promo. An empty products list does
                // nothing, including no tracking.
                products.firstOrNull()?.let { campaignProduct ->
                    controller.trackCampaignsInteractor.trackImpression(campaign.type)
                    controller.trackCampaignsInteractor.trackProductClick(campaign.type, campaignProduct.id)
                    controller.purchaseInappInteractor.launchPurchase(
                        activity,
                        campaignProduct.id,
                        "Promo",
                        EventCategoryMapper.toCategory(event),
                        campaignProduct.reward,
                        campaignProduct.consumable,
                        false
                    )
                }
            }

            ScreenId.CHOOSE_INAPP_DIALOG, ScreenId.CHOOSE_INAPP_DIALOG_NEW -> {
                // Both dialog ids share this branch; the new-layout flag is read from
                // state.screenType, not from the matched screenId.
                val isNewCampaign = state.screenType == ScreenId.CHOOSE_INAPP_DIALOG_NEW
                val offerConfig = state.buttonTypeEnum
                Logger2.d("Choose Inapps: products = $products")
                // Unlike the single-product branches, this one does not check products, so the
                // dialog is shown and the impression tracked even for an empty list.
                ChooseInappDialogFragment().apply {
                    setFragmentArguments(
                        ArgumentsBundler(
                            products,
                            isNewCampaign,
                            offerConfig,
                            event,
                            campaign.type,
                            campaign.name,
                            rewardedProduct
                        )
                    )
                }.run {
                    // The label is needed because inside run the receiver is the fragment, whose
                    // own activity property would otherwise be used.
                    show(this@InAppScreenPresenter.activity.supportFragmentManager, "choose_inapp_dlg")
                }
                controller.trackCampaignsInteractor.trackImpression(campaign.type)
            }

            ScreenId.SIMPLE_REFILL_POPUP -> {
                // Shows a refill dialog for the first product together with the rewarded product;
                // nothing is shown or tracked when products is empty.
                products.firstOrNull()?.let { product ->
                    SimpleRefillDialogFragment().apply {
                        setFragmentArguments(
                            ShopInappArgsWriter(
                                product,
                                rewardedProduct,
                                event,
                                campaign.name,
                                campaign.type
                            )
                        )
                    }.run {
                        show(this@InAppScreenPresenter.activity.supportFragmentManager, "simple_refill_popup")
                    }
                    controller.trackCampaignsInteractor.trackImpression(campaign.type)
                }
            }

            ScreenId.PAUSE_LTO_POPUP -> {
                // The pause popups create no dialog; they hand the first product to the
                // controller's promo section as data, InAppPromo here and InAppRefillPromo for the
                // sale popup.
                products.firstOrNull()?.let { product ->
                    controller.inAppPromoSectionData.postValue(
                        PromoData.InAppPromo(product, event, campaign.type)
                    )
                    controller.trackCampaignsInteractor.trackImpression(campaign.type)
                }
            }

            ScreenId.PAUSE_SALE_POPUP -> {
                products.firstOrNull()?.let { product ->
                    controller.inAppPromoSectionData.postValue(
                        PromoData.InAppRefillPromo(product, event, campaign.type)
                    )
                    controller.trackCampaignsInteractor.trackImpression(campaign.type)
                }
            }

            ScreenId.NO_ADS_OFFER_DIALOG -> {
                products.firstOrNull()?.let { product ->
                    NoAdsDialog().apply {
                        setFragmentArguments(
                            CampaignArgsInitializer(
                                product,
                                event,
                                campaign.name,
                                campaign.type
                            )
                        )
                    }.run {
                        show(this@InAppScreenPresenter.activity.supportFragmentManager, "NoAdsDialog")
                    }
                    controller.trackCampaignsInteractor.trackImpression(campaign.type)
                }
            }

            else -> Logger2.e("Can't present inapp screen creative. Unknown screenId=${state.screenId}")
        }
    }
}
