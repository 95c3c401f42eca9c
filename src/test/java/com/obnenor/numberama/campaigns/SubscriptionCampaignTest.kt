/*
 * Starts the app and answers with a shop campaign that has a subs row at position 0, plus a
 * subscription campaign for shop_subscription_nontrial. It then stores product details for
 * premium_month in the preferences. The walk goes menu → shop → btn_subscribe → the subs_dialog
 * fragment → btn_activate. After that, it waits until a fragment tagged NoInternetDialog is shown
 * and checks that billingManager grants no premium.
 */
package com.obnenor.numberama.campaigns

import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SubscriptionDialogFragment
import com.obnenor.numberama.campaigns.ShopRewardedPackTest.Companion.findAll
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.login.NoInternetDialog
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.shop.ShopFragment
import galadriel.WithGameServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.obnenor.numberama.app.App

// The shop's subscription row sends shop_subscription_nontrial: a subscription campaign opens its
// dialog for the campaign's product; its Activate starts the store's subscription purchase, which the
// store answers unpaid: the purchase-error dialog opens and no premium is granted.
@RunWith(RobolectricTestRunner::class)
class SubscriptionCampaignTest : WithGameServer() {
    /**
     * Unlike ShopRewardedPackTest.SHOP, the customs hold a subs entry with a month
     * subscriptionType, and no rewardeds.
     */
    private val shop = CampaignServer.campaign("menu_shop", "inapp", "shop_menu_click",
        """"info": {"creative": {"type": "screen", "info": {"key": "shop_screen", "customs": {
            "subs": {"position": 0, "subscriptionType": "month"}}}}},
        "nested_campaigns": [{"name": "hints_pack", "product_id": "hints_small", "type": "consumable_product_id",
            "product_context": {"items": [{"bonus": "hints", "count": 5}]}}]""")
    /**
     * product_id premium_month ties the campaign to the details stored below. The empty
     * product_context lists no items.
     */
    private val subscription = CampaignServer.campaign("premium", "subscription", "shop_subscription_nontrial",
        """"nested_campaigns": [{"name": "premium_month", "product_id": "premium_month", "type": "subscription_product_id",
            "product_context": {}}]""")

    @Test
    fun `the shop's subscription row opens the subscription dialog, whose Activate ends unpaid in the purchase-error dialog`() {
        val activity = StartedApp.start()
        CampaignServer.answer("""{"campaigns": [$shop, $subscription]}""")
        // Play's product details for the subscription, as the store answers them.
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        // The key is "info_" followed by the product id. It is written before the shop opens, so
        // the details are stored before the subscription dialog opens. In the raw string, "$4"
        // stays literal, because a Kotlin template needs a name after $.
        graph.notificationRepository.prefsDataSource.prefs
            .stringEntry("info_premium_month").set("""{"id":"premium_month","pf":"$4.99","pm":4990000,"cur":"USD"}""")
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(2)
        // findAll comes from ShopRewardedPackTest, and single() requires exactly one subscribe
        // button in the shop's tree.
        StartedApp.tap((activity.top as ShopFragment).requireView().findAll(R.id.btn_subscribe).single())
        StartedApp.idle(2)
        val dialog = activity.supportFragmentManager.findFragmentByTag("subs_dialog")
        assertTrue("${activity.supportFragmentManager.fragments}", dialog is SubscriptionDialogFragment && dialog.isAdded)
        StartedApp.tap(dialog!!.requireView().findViewById(R.id.btn_activate))
        // until keeps checking the condition, and the first lambda supplies the failure message:
        // the activity's fragment list.
        GameScreen.until({ "${activity.supportFragmentManager.fragments}" }) {
            activity.supportFragmentManager.findFragmentByTag("NoInternetDialog") is NoInternetDialog }
        // Checked only after the error dialog has appeared, so the unpaid store answer has been
        // handled before premium is read.
        assertFalse(graph.billingManager.isPremium())
    }
}
