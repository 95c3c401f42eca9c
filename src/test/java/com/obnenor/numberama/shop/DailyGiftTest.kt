package com.obnenor.numberama.shop

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.campaigns.CampaignServer
import com.obnenor.numberama.campaigns.ShopRewardedPackTest
import com.obnenor.numberama.databinding.ShopItemFreeBonusSmallBinding
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

// The shop's free daily gifts: the violet gift opens its box and its claim grants the tools it
// holds; the golden gift asks for a rewarded video through its campaign (gift_golden_claim_rewarded)
// and, once the video has played, its box grants them. Each gift then waits its cooldown.
@RunWith(RobolectricTestRunner::class)
class DailyGiftTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false; ShadowChoreographer.setPaused(false) }

    private val boosters get() = (RuntimeEnvironment.getApplication() as App).appComponent.boosterManager

    @Test
    fun `the violet gift opens its box and the claim grants its hints once`() {
        val activity = StartedApp.start()
        val shop = openShop(activity, emptyList())
        val hints = boosters.getStatus().hints
        StartedApp.tap(shop.gift(BonusType.VIOLET))
        StartedApp.tap(activity.openedBox(R.id.tapToOpen))
        StartedApp.idle(5)
        assertEquals(hints + 2, boosters.getStatus().hints)
        assertNull(activity.giftBox())

        // The gift now waits its cooldown (the row says so): the row opens nothing.
        ShopScreensTest.assertReadable(shop.gift(BonusType.VIOLET))
        StartedApp.tap(shop.gift(BonusType.VIOLET))
        StartedApp.idle(2)
        assertNull(activity.giftBox())
        assertEquals(hints + 2, boosters.getStatus().hints)
    }

    @Test
    fun `the golden gift plays its rewarded video, then its box grants its bombs once`() {
        val activity = StartedApp.start()
        val shop = openShop(activity, listOf(CampaignServer.campaign("golden_video", "rewarded_video", "gift_golden_claim_rewarded",
            """"nested_campaigns": [{"name": "golden_video", "product_id": "golden_video", "type": "rewarded_product_id", "count": 1,
                "product_context": {"items": []}}]""")))
        FilledAds.graph()
        val bombs = boosters.getStatus().bombs
        StartedApp.tap(shop.gift(BonusType.GOLDEN))
        FilledAds.settle()
        StartedApp.tap(activity.openedBox(R.id.btnClaimX2))
        StartedApp.idle(5)
        assertEquals(bombs + 3, boosters.getStatus().bombs)
        assertNull(activity.giftBox())

        StartedApp.tap(shop.gift(BonusType.GOLDEN))
        FilledAds.settle()
        StartedApp.idle(2)
        assertNull(activity.giftBox())
        assertEquals(bombs + 3, boosters.getStatus().bombs)
    }

    @Test
    fun `with ads removed, a shop whose one pack removes ads still lists its gifts, and the violet one grants its hints`() {
        val activity = StartedApp.start()
        // The player has bought the removal of ads: the shop leaves out its one pack, which removes them.
        (RuntimeEnvironment.getApplication() as App).appComponent.appInfoRepository.shouldHideAdsPref().set(true)
        val shop = openShop(activity, emptyList(), CampaignServer.campaign("menu_shop", "inapp", "shop_menu_click",
            """"info": {"creative": {"type": "screen", "info": {"key": "shop_screen", "customs": {}}}},
            "nested_campaigns": [{"name": "no_ads_pack", "product_id": "no_ads", "type": "consumable_product_id",
                "product_context": {"items": [{"bonus": "noads", "count": 1}, {"bonus": "hints", "count": 5}]}}]"""))
        val hints = boosters.getStatus().hints
        StartedApp.tap(shop.gift(BonusType.VIOLET))
        StartedApp.tap(activity.openedBox(R.id.tapToOpen))
        StartedApp.idle(5)
        assertNull(activity.giftBox())
        assertEquals(hints + 2, boosters.getStatus().hints)
    }

    @Test
    fun `a violet gift of four tools opens its box and its claim grants all four`() {
        val activity = StartedApp.start()
        CampaignServer.answer("""{"campaigns": [${ShopRewardedPackTest.SHOP}], "app_features": {"free_violet_gift": {"default":
            "[{\"type\": \"hint\", \"quantity\": 1}, {\"type\": \"undo\", \"quantity\": 1}, {\"type\": \"bomb\", \"quantity\": 1}, {\"type\": \"swap\", \"quantity\": 1}]"},
            "free_violet_gift_countdown_hrs": {"default": 24}}}""")
        ShadowChoreographer.setPaused(true)
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(2)
        val shop = activity.top as ShopFragment
        shop.requireView().findViewById<RecyclerView>(R.id.shop_recycler).itemAnimator = null
        val before = boosters.getStatus()
        StartedApp.tap(shop.gift(BonusType.VIOLET))
        StartedApp.tap(activity.openedBox(R.id.tapToOpen))
        StartedApp.idle(5)
        assertNull(activity.giftBox())
        val after = boosters.getStatus()
        assertEquals(listOf(before.hints + 1, before.undos + 1, before.bombs + 1, before.swaps + 1),
            listOf(after.hints, after.undos, after.bombs, after.swaps))
    }

    companion object {
        /** The gifts the remote settings give: 2 hints (violet) and 3 bombs (golden), each once a day. */
        private const val GIFTS = """"app_features": {
            "free_violet_gift": {"default": "[{\"type\": \"hint\", \"quantity\": 2}]"},
            "free_golden_gift": {"default": "[{\"type\": \"bomb\", \"quantity\": 3}]"},
            "free_violet_gift_countdown_hrs": {"default": 24},
            "free_golden_gift_countdown_hrs": {"default": 24}}"""

        /**
         * The shop from the menu's button, with the gifts and [campaigns]. A waiting gift bounces
         * without end: frames come only as the test's waits move the clock, not at each posted frame.
         */
        fun openShop(activity: MainActivity, campaigns: List<String>, shop: String = ShopRewardedPackTest.SHOP): ShopFragment {
            CampaignServer.answer("""{"campaigns": [${(listOf(shop) + campaigns).joinToString()}], $GIFTS}""")
            ShadowChoreographer.setPaused(true)
            StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
            StartedApp.idle(2)
            // A changed row cross-fades from its old view to a new one; with frames paused both would stay.
            return (activity.top as ShopFragment).also { it.requireView().findViewById<RecyclerView>(R.id.shop_recycler).itemAnimator = null }
        }

        /** The shop's row of the gift of [type]. */
        fun ShopFragment.gift(type: BonusType): View {
            val recycler = requireView().findViewById<RecyclerView>(R.id.shop_recycler)
            return (0 until recycler.childCount).map { recycler.getChildAt(it) }.single {
                (DataBindingUtil.getBinding<ViewDataBinding>(it) as? ShopItemFreeBonusSmallBinding)?.item?.tier == type
            }
        }

        fun MainActivity.giftBox() =
            supportFragmentManager.findFragmentByTag(FreeDailyBonusDialogFragment.TAG) as FreeDailyBonusDialogFragment?

        /** The gift's box once it has opened (waits at most 15 s), its controls and texts readable; its [claim] button. */
        fun MainActivity.openedBox(claim: Int): View {
            val button = { giftBox()?.view?.findViewById<View>(claim) }
            GameScreen.until({ "the box did not open" }) { button()?.run { isShown && alpha == 1f } == true }
            StartedApp.idle(2)
            ShopScreensTest.assertReadable(giftBox()!!.dialog!!.window!!.decorView)
            return button()!!
        }
    }
}
