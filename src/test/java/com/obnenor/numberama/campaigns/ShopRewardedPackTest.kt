/*
 * Each test starts the app and answers with SHOP, optionally followed by a rewarded_video campaign
 * for shop_bomb_reward. It then opens the shop from the menu and taps the only btn_get in the
 * shop's view tree. Progress is read from the rewarded row's adBadge text and the booster
 * manager's bomb count. FilledAds.graph turns ad filling on after the shop is open, and tearDown
 * turns it off again. The timeout test wraps the rewarded ad's listener so that reward and close
 * come 5000 ms after display, while the answer's reward_loading_cancel_time is only 2.
 */
package com.obnenor.numberama.campaigns

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.databinding.ShopItemRewardedBinding
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.shop.ShopFragment
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

// The shop's rewarded pack asks for each video through the campaign lookup (shop_bomb_reward): a
// rewarded-video campaign plays the ad; the pack takes two videos, its row counts them down, the
// second lands the pack's bombs once and the row starts over (the shop opened again grants them no
// second time); with no campaign the shop says so.
@RunWith(RobolectricTestRunner::class)
class ShopRewardedPackTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false }

    /**
     * listOfNotNull drops a null rewardedCampaign, so the campaigns array holds SHOP alone.
     * Otherwise it holds both entries, joined by joinToString's ", ". The final cast throws if the
     * tap did not bring a ShopFragment to the top.
     */
    private fun openShop(rewardedCampaign: String?): ShopFragment {
        val activity = StartedApp.start()
        CampaignServer.answer("""{"campaigns": [${listOfNotNull(SHOP, rewardedCampaign).joinToString()}]}""")
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(2)
        return activity.top as ShopFragment
    }

    @Test
    fun `the two-video pack counts its videos down and grants its bombs once, on the second`() {
        val shop = openShop(CampaignServer.campaign("bombs_video", "rewarded_video", "shop_bomb_reward",
            """"nested_campaigns": [{"name": "bombs_video", "product_id": "bombs_video", "type": "rewarded_product_id", "count": 1,
                "product_context": {"items": [{"bonus": "bombs", "count": 2}]}}]"""))
        // Taken after the shop is open; its bomb count is the baseline every later gain is
        // measured from.
        val graph = FilledAds.graph()
        val bombs = graph.boosterManager.getStatus().bombs
        // With no item animator, a changed row is rebound in place. No outgoing copy of it stays
        // among the children that left reads.
        val rows = shop.requireView().findViewById<RecyclerView>(R.id.shop_recycler).apply { itemAnimator = null }
        // Scans the laid-out children for the first one bound as ShopItemRewardedBinding.
        // firstNotNullOf throws if there is none.
        val left = { (0 until rows.childCount).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(rows.getChildAt(it)) as? ShopItemRewardedBinding }.adBadge.text.toString() }
        val counted = mutableListOf(left())
        repeat(2) {
            StartedApp.tap(shop.requireView().findRewardedButton())
            FilledAds.settle()
            StartedApp.idle(3)
            // Each entry is the badge text, a space, and the bombs gained since the baseline.
            counted += "${left()} ${graph.boosterManager.getStatus().bombs - bombs}"
        }
        // Worked through: before any video the badge reads "x2 AD". After the first video it reads
        // "AD" with 0 bombs gained. After the second the pack's 2 bombs have landed and the badge
        // is back at "x2 AD".
        assertEquals(listOf("x2 AD", "AD 0", "x2 AD 2"), counted)

        // The thank-you's OK, back to the menu and into the shop again: no bombs without a video.
        val thanks = shop.childFragmentManager.fragments.filterIsInstance<PurchasedRewardGivenDialogFragment>().single()
        StartedApp.tap(thanks.requireView().findViewById(R.id.ok_btn))
        StartedApp.idle(2)
        val activity = shop.requireActivity() as MainActivity
        StartedApp.tap(shop.requireView().findViewById(R.id.back_button))
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(3)
        val again = activity.top as ShopFragment
        // again !== shop proves a new ShopFragment was made. The count staying at baseline + 2
        // shows the reopened shop granted nothing more.
        assertEquals(listOf(true, bombs + 2), listOf(again !== shop && again.childFragmentManager.fragments.none {
            it is PurchasedRewardGivenDialogFragment }, graph.boosterManager.getStatus().bombs))
    }

    @Test
    fun `without a rewarded campaign the shop shows that no video is available`() {
        // With null, only SHOP is answered, so the rewarded button's lookup finds no campaign.
        // FilledAds.graph is not called here.
        val shop = openShop(null)
        StartedApp.tap(shop.requireView().findRewardedButton())
        StartedApp.idle(2)
        assertTrue(shop.childFragmentManager.fragments.toString(),
            shop.childFragmentManager.fragments.any { it is RewardedErrorDialogFragment })
    }

    @Test
    fun `a video still playing when the loading timeout passes counts once it has played`() {
        val activity = StartedApp.start()
        // Inline rather than through openShop, because the answer also carries app_features.
        // reward_loading_cancel_time is set to 2, so the timeout passes while the delayed
        // callbacks below are still pending.
        CampaignServer.answer("""{"campaigns": [$SHOP, ${CampaignServer.campaign("bombs_video", "rewarded_video", "shop_bomb_reward",
            """"nested_campaigns": [{"name": "bombs_video", "product_id": "bombs_video", "type": "rewarded_product_id", "count": 1,
                "product_context": {"items": [{"bonus": "bombs", "count": 2}]}}]""")}],
            "app_features": {"reward_loading_cancel_time": {"default": 2}}}""")
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(2)
        val shop = activity.top as ShopFragment
        val graph = FilledAds.graph()
        // The network's video plays 5 s: shown at once, its reward and close come 5 s later.
        val rewarded = ReflectionHelpers.callInstanceMethod<Any>(graph.advertizer, "getRewarded")
        val video = ReflectionHelpers.getField<MaxRewardedAd>(rewarded, "ad")
        val network = ReflectionHelpers.getField<MaxRewardedAdListener>(video, "listener")
        val later = Handler(Looper.getMainLooper())
        var shown = false
        // Kotlin delegation with `by network` forwards every callback not overridden, unchanged.
        // Only display, reward and hide are changed.
        video.setListener(object : MaxRewardedAdListener by network {
            override fun onAdDisplayed(ad: MaxAd) { shown = true; network.onAdDisplayed(ad) }
            // The reward and the hide are posted 5000 ms later on the main looper. They run only
            // once that looper's clock passes the delay, which is after the loading timeout of 2.
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) { later.postDelayed({ network.onUserRewarded(ad, reward) }, 5000) }
            override fun onAdHidden(ad: MaxAd) { later.postDelayed({ network.onAdHidden(ad) }, 5000) }
        })
        val rows = shop.requireView().findViewById<RecyclerView>(R.id.shop_recycler).apply { itemAnimator = null }
        val left = { (0 until rows.childCount).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(rows.getChildAt(it)) as? ShopItemRewardedBinding }.adBadge.text.toString() }
        StartedApp.tap(shop.requireView().findRewardedButton())
        // The load answers on background threads: wait for the show before the clock moves on.
        repeat(100) { if (!shown) FilledAds.settle() }
        StartedApp.idle(8)
        // "AD" is the badge after one of the pack's two videos, as in the first test. So the
        // reward that came after the timeout was still counted.
        assertEquals("AD", left())
    }

    companion object {
        /** The shop for the menu's button, with one in-app pack and a rewarded pack of 2 bombs for two videos. */
        val SHOP = CampaignServer.campaign("menu_shop", "inapp", "shop_menu_click",
            """"info": {"creative": {"type": "screen", "info": {"key": "shop_screen", "customs": {
                "rewardeds": [{"position": 1, "rewardedsAmount": 2, "context": {"items": [{"bonus": "bombs", "count": 2}]}}]}}}},
            "nested_campaigns": [{"name": "hints_pack", "product_id": "hints_small", "type": "consumable_product_id",
                "product_context": {"items": [{"bonus": "hints", "count": 5}]}}]""")

        /**
         * single() throws unless exactly one btn_get is found, so a second rewarded row also fails
         * the test.
         */
        fun View.findRewardedButton(): View = findAll(R.id.btn_get).single()

        /**
         * Depth-first and in child order, including the view itself. Unlike findViewById, which
         * stops at the first match, this collects every match, so callers can require exactly one.
         */
        fun View.findAll(id: Int): List<View> = (if (this.id == id) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).findAll(id) } } ?: emptyList())
    }
}
