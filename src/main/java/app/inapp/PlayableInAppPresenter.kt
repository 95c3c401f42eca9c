/*
 * Presents an in-app campaign whose creative is a playable page, either as a full screen or as a
 * dialog. When hasLto is set it builds screen parameters from the creative and the active offer
 * with the same campaign name, then navigates to the triple playable screen with all items.
 * Otherwise it dismisses any previous playable dialog, opens a new one for the first product,
 * wires its action, page, error and close listeners and tracks it as shown. An empty item list
 * stops both paths before anything is shown.
 */
package app.inapp

import androidx.appcompat.app.AppCompatActivity
import app.campaign.CampaignEvent
import logging.Logger2
import app.lto.isLtoActive
import app.navigation.MultiPlayableInAppFactory
import app.router.ScreenCommand
import app.shop.ShopProduct
import app.shop.ShopProductInApp
import app.util.ui.dismissSafely
import app.util.ui.showImmersive
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableCreativeAttributes
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableDialog
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableScreenParams
import com.obnenor.numberama.activity.campaigns.inapps.playable.toColorInt
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.internal.PlayableCreative

class PlayableInAppPresenter(
    private val items: ArrayList<ShopProduct>,
    private val campaign: InAppCampaign,
    private val hasLto: Boolean,
    private val controller: InAppScreenController,
    private val event: CampaignEvent,
    private val state: ScreenState?,
    private val creative: PlayableCreative,
    private val activity: AppCompatActivity,
    private val products: ArrayList<ShopProductInApp>
) : (Boolean) -> Unit {
    override fun invoke(inAppEnabled: Boolean) {
        if (items.isEmpty()) {
            Logger2.e("Skip inapp campaign with playable creative: ${campaign.name}. Product was not found.")
            return
        }
        if (hasLto) {
            val screenId = state?.screenId
            // A missing screen id only logs a warning; the screen still opens with an empty
            // screenId.
            if (screenId == null) {
                Logger2.w("Creative id was not present for campaign: ${campaign.name}.")
            }
            // Without a matching active offer both times are 0 and no timer is shown.
            val campaignInstanceParams =
                controller.ltoRepository.activeOffers.find { it.campaignName == campaign.name }
            // The background is converted only when it has a color; otherwise bgColor stays null.
            val campaignColor =
                if (creative.background?.color != null) creative.background!!.toColorInt() else null
            // A missing or non-Boolean saveState attribute means the screen is not restorable.
            val saveState = (creative.attributes["saveState"] as? Boolean) ?: false
            val creativeId = screenId ?: ""
            val playableScreenParams = PlayableScreenParams(
                screenId = creativeId,
                url = creative.url,
                products = items,
                startOfferMillis = campaignInstanceParams?.startTimeMillis ?: 0L,
                endOfferMillis = campaignInstanceParams?.endTimeMillis ?: 0L,
                hasTimer = campaignInstanceParams?.isLtoActive() ?: false,
                lastMinutesTimer = campaignInstanceParams?.badgeCreative?.lastMinutesTimer,
                isRestorable = saveState,
                bgColor = campaignColor
            )
            val factory = MultiPlayableInAppFactory(
                event,
                playableScreenParams,
                campaign.type,
                campaign.name
            )
            controller.navigator.navigate(
                ScreenCommand(
                    "triple_playable_screen",
                    factory,
                    true
                )
            )
        } else {
            // This path expects products to hold at least one entry; the emptiness check above
            // covers items, a separate list.
            val product = products.firstOrNull()!!
            val campaignEvent = event
            val campaignInApp = campaign.type
            val campaignId = campaign.name
            // Any earlier playable dialog is dismissed before the controller's reference is
            // replaced with the new one below.
            controller.playableDialog?.dismissSafely()
            controller.loaderController.show2()
            PlayableDialog(
                activity = activity,
                offer = product,
                productInfo = controller.productInfoProvider.getProductInfo(product.id),
                pageUrl = creative.url,
                closeButtonTimeout = creative.showButtonTimeout,
                attributes = PlayableCreativeAttributes(
                    state?.hiddenPrice ?: false,
                    state?.hiddenDiscount ?: false
                ),
                background = creative.background
            ).also { dialog ->
                controller.playableDialog = dialog
                dialog.onActionListener = PlayableActionListener(controller, activity, product, campaignEvent, campaignInApp)
                dialog.onPageFinished = PlayablePageFinishedListener(controller, 0)
                dialog.onErrorCallback = PlayableErrorListener(controller, 0)
                dialog.onCloseListener = PlayableCloseListener(controller, campaignEvent, campaignId)
                dialog.showImmersive()
                // Shown is tracked right after showImmersive, not when the page finishes loading.
                controller.campaignAnalytics.trackShown(campaignInApp)
            }
        }
    }
}
