package app.inapp

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.campaign.CampaignEvent
import app.category.EventCategoryMapper
import app.shop.ShopProductInApp
import com.talvotix.sdk.model.CampaignType

// The playable dialog's listeners, as PlayableInAppPresenter sets them. The page-finished and
// error listeners take a kind, 0 from the presenter, the only value there is.

/** The page's buy button: the product joins the reward slots and its store purchase starts. */
class PlayableActionListener(
    private val controller: InAppScreenController,
    private val activity: AppCompatActivity,
    private val product: ShopProductInApp,
    private val event: CampaignEvent,
    private val type: CampaignType
) : (Activity) -> Unit {
    override fun invoke(from: Activity) {
        if (controller.rewardSlots.none { it.id == product.id }) controller.rewardSlots.add(product)
        controller.purchaseInappInteractor.launchPurchase(
            activity, product.id, "Promo", EventCategoryMapper.toCategory(event), product.reward, product.consumable, false
        )
        controller.campaignAnalytics.trackProductClick(type, product.id)
    }
}

/** The page has loaded: the loader shown while it loaded goes (after its shortest time on screen). */
class PlayablePageFinishedListener(private val controller: InAppScreenController, private val kind: Int) : () -> Unit {
    override fun invoke() = controller.loaderController.scheduleHide()
}

/** The page failed to load (the dialog's page client closes the dialog): the loader goes. */
class PlayableErrorListener(private val controller: InAppScreenController, private val kind: Int) : () -> Unit {
    override fun invoke() = controller.loaderController.hide()
}

/** The page's close button: the campaign's close is tracked (the dialog dismisses itself). */
class PlayableCloseListener(
    private val controller: InAppScreenController,
    private val event: CampaignEvent,
    private val campaignName: String
) : (Activity) -> Unit {
    override fun invoke(from: Activity) = controller.sendPromoClosed(event, campaignName)
}
